package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 5 (issue 9): stock order entry from the stock order page stops at the certificate check, which tells the user to manage the certificate first. */
@RunWith(RobolectricTestRunner.class)
public class StockOrderEntryTest {

	@Test
	public void orderButtonAnswersWithTheCertificateCheck() throws Exception {
		Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
		Quadetec.setProduct("Q98_FS"); // the MEGA broker's edition (basic order pages)
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		Q98MenuConfig.launchItem(home, MenuFunction.Order_stock);
		Q98StockQueryActivity page = Robolectric.buildActivity(Q98StockQueryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

		// no certificate is kept for the login: the order button gives the check's notice and the entry screen does not open
		page.findViewById(ViewIds.order).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getLatestToast() != null);
		assertEquals(page.getString(ResourceIds2.ca_mgt_before_order),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
