package com.quadetec.android.q98.ui.recommendationOfSecurity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 3: the menu opens the security ratings with the cached option lists; a query without a stock is refused. */
@RunWith(RobolectricTestRunner.class)
public class SecurityRatingTest {

	@Test
	public void showsTheOptionsAndRefusesAQueryWithoutAStock() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		// The option query goes to this machine (nothing listens there): the cached options stay.
		Client.setServerAddress("127.0.0.1", 1);
		Files.copy(Paths.get("src/main/assets/available_option.xml"), context.getFileStreamPath("available_option.xml").toPath(),
				StandardCopyOption.REPLACE_EXISTING);

		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		Q98MenuConfig.launchItem(home, MenuFunction.Brokerage_rating);
		ActivityRecommendationOfSecurity ratings = Robolectric
				.buildActivity(ActivityRecommendationOfSecurity.class, shadowOf(home).getNextStartedActivity()).setup().get();

		assertEquals("1 week", ((Button) ratings.findViewById(ViewIds.selectDate)).getText().toString());
		assertEquals("All", ((Button) ratings.findViewById(ViewIds.selectSuggestion)).getText().toString());
		assertEquals("All", ((Button) ratings.findViewById(ViewIds.selectInstitute)).getText().toString());

		ratings.findViewById(ViewIds.search).performClick();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message);
		assertEquals(context.getString(ResourceIds2.error_tip), toast.getText().toString());
	}
}
