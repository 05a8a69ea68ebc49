/*
 * Tests the warrant ranking screen against a local quote server, using the same login setup as the
 * other warrant tests. It opens the ranking from the menu and waits for twelve rows. Each row is
 * checked against the WarrantParser entry at the same index for name, delta, underlying code and
 * name, and the test checks that traded value never rises down the list. Tapping the put button
 * must reload the list to six rows, each naming a put.
 */
package com.quadetec.android.quadetec.ui.warrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.warrant.WarrantEntry;
import com.quadetec.android.quadetec.data.warrant.WarrantParser;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The warrant ranking the menu opens lists every warrant from the quote server by traded value, with its underlying, and the put tab asks for the puts only. */
@RunWith(RobolectricTestRunner.class)
public class WarrantRankingTest {

	/**
	 * rankType is static, so it is set back to 1 in finally to keep later tests from inheriting
	 * the put tab.
	 */
	@Test
	public void rankingListsWarrantsAndThePutTabReloads() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			WarrantRankingActivity ranking = Robolectric.buildActivity(WarrantRankingActivity.class, MainPages.reach(home, MenuFunction.Warrant_Ranking)).setup().get(); // two swipes to the futures and options page: its warrant cell, then the ranking's
			ListView list = (ListView) ranking.findViewById(ViewIds.warrrant_rank_ListView_new);
			// four warrants on each of the stand-in's three stocks
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 12));
			// Starting at the largest float lets the first entry pass. Each later entry must not
			// exceed the one before, so the list is descending by trade value, with ties allowed.
			float previous = Float.MAX_VALUE;
			for (int i = 0; i < 12; i++) {
				// Rows are matched with the parser's entry list by index, so the adapter must keep
				// the parser's order.
				WarrantEntry entry = (WarrantEntry) WarrantParser.getEntryList().get(i);
				View row = list.getAdapter().getView(i, null, list);
				assertEquals(entry.getQuote().getName(), text(row, ViewIds.WarrantRank_item_tv1));
				// Delta is read back from formatted row text, so it is compared within 0.001.
				assertEquals(entry.getDelta(), Float.parseFloat(text(row, ViewIds.WarrantRank_item_tv3)), 0.001);
				// the underlying's code and name
				assertEquals(entry.getName().split(":")[1], text(row, ViewIds.WarrantRank_item_tv7));
				assertEquals(entry.getCode(), text(row, ViewIds.WarrantRank_item_tv8));
				assertTrue(entry.getTradeValue() <= previous);
				previous = entry.getTradeValue();
			}

			MainPages.click(ranking.pullButton);
			// The count is polled because the put tab reloads from the server rather than
			// filtering the rows already shown.
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 6));
			for (int i = 0; i < 6; i++)
				assertTrue(text(list.getAdapter().getView(i, null, list), ViewIds.WarrantRank_item_tv1).contains("售"));
		} finally {
			WarrantRankingActivity.rankType = 1;
			Client.logout();
			server.close();
		}
	}

	/**
	 * Fails the test through an exception if the row has no view with that id or the view is not a
	 * TextView.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Runs pending main-looper tasks before each check and gives up after about 30 seconds,
	 * returning false so the assertion fails.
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
