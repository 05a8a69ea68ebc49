/*
 * Checks that ToastHelper.showToastById shows, in a toast's message view, the string that a
 * resource id names, after confirming the id resolves to the After_price entry.
 */
package com.quadetec.android.quadetec.ui.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {
	@Test
	public void toastShowsTheStringAGivenIdNames() {
		Context context = RuntimeEnvironment.getApplication();
		// 2131165892 is the number the code gives After_price: the resource apk keeps it.
		assertEquals(2131165892, ResourceIds2.After_price);
		assertEquals("After_price", context.getResources().getResourceEntryName(ResourceIds2.After_price));

		ToastHelper.showToastById(context, ResourceIds2.After_price);

		// Robolectric's ShadowToast keeps the most recently shown toast, so this line fails if
		// showToastById showed none.
		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message);
		assertEquals(context.getString(ResourceIds2.After_price), text.getText().toString());
		// Pins the literal text too, so a wrong string in the resources is also caught.
		assertEquals("After price", text.getText().toString());
	}
}
