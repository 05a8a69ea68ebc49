/*
 * Robolectric test that starts a local quote server, points the app's saved server address at it
 * and logs in as a saved returning user. It then opens the emerging recommendations screen and
 * waits for its list, and taps the branch button. It builds the branch picker from the intent that
 * tap started and clicks the picker's second grid cell. It feeds the picker's result back by hand
 * and checks the new branch id, the button's label and the one remaining row. Static picks and the
 * login are shared across tests, so the finally block clears them.
 */
package com.quadetec.android.quadetec.ui.emerging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The branch picker of the broker recommendations lists the recommending branches, and the branch picked shows its own picks. */
@RunWith(RobolectricTestRunner.class)
public class RecommendStockTest {

	@Test
	public void pickedBranchShowsItsPicks() throws Exception {
		// The real listening port is read back from server.port when the address below is written.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// Written before the home screen is built, so the login that screen starts goes to
			// this local server.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// 2330:TW in the securities store shows the symbol list has arrived; the row check at
			// the end looks up 2317:TW in that same store.
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			BrokerBranchCache.requestBrokerBranches();
			// Branch 9200 must be cached, because its name is compared with the picker's entry and
			// the button's text below.
			assertTrue(waitFor(() -> BrokerBranchCache.getByCode("9200") != null));

			EmergingRecommendActivity screen = Robolectric.buildActivity(EmergingRecommendActivity.class, MainPages.reach(home, MenuFunction.Emerging_Recommend)).setup().get(); // two swipes to the futures and options page: its emerging cell, then the recommendations'
			ListView list = (ListView) screen.findViewById(ViewIds.recommend_ListView_new);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));

			// the branch button opens the picker: the stand-in's three recommending branches by name
			Button branch = (Button) screen.findViewById(ViewIds.emerging_recommand_name);
			MainPages.click(branch);
			// Robolectric only records the started intent, so the picker is built from it by hand.
			ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
			RecommendStockActivity picker = Robolectric.buildActivity(RecommendStockActivity.class, request.intent).setup().get();
			assertTrue(waitFor(() -> picker.stockGrid.getAdapter().getCount() == 3));
			String name = BrokerBranchCache.getByCode("9200").getName();
			// Position 1 is the grid cell clicked next.
			assertEquals(name, picker.suggestions.get(1));
			GridView grid = picker.stockGrid;
			MainPages.clickItem(grid, 1);
			assertTrue(picker.isFinishing());
			// The picker's result is passed back to the recommendations screen by hand, which
			// triggers its result handling.
			shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

			// branch 9201 picks the stocks of even symbol id: 2317 only
			assertEquals("9201", EmergingRecommendActivity.recommendId);
			assertEquals(name, branch.getText().toString());
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
			View row = list.getAdapter().getView(0, null, list);
			assertEquals(CommodityData.securitiesStore.get("2317:TW").getName(), ((TextView) row.findViewById(ViewIds.recommend_item_tv01)).getText().toString());
		} finally {
			// These static fields outlive the activity, so they are cleared to keep the pick from
			// reaching later tests.
			EmergingRecommendActivity.recommendId = "";
			EmergingRecommendActivity.recommendName = null;
			Client.logout();
			server.close();
		}
	}

	/**
	 * Polls up to 300 times, draining the main looper before each check and sleeping 100 ms after
	 * a miss, so about 30 s in all. Returns false on timeout, which makes the calling assertTrue
	 * fail.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
