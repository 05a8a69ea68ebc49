/*
 * Checks the emerging-market ranking end to end against a local quote server. After logging in as
 * a returning user, it waits until the stock of the second sub-sector is in the securities store.
 * It then opens the ranking from the menu's intent and waits until the first sub-sector's two rows
 * have positive bids. Each row's name, bid, high and low are checked against the portfolio cache.
 * It then picks the other sub-sector from the button's dialog and waits for its single row.
 */
package com.quadetec.android.quadetec.ui.emerging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The emerging-market ranking the menu opens quotes the first 興櫃 sub-sector's stocks live; picking the other sub-sector lists its stock. */
@RunWith(RobolectricTestRunner.class)
public class EmergingRankingTest {

	@Test
	public void quotesTheEmergingSubSectors() throws Exception {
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
			// 6865:TW is the stock listed after the second sub-sector is picked, so it must be
			// known before that pick.
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("6865:TW")));

			EmergingRankingActivity screen = Robolectric.buildActivity(EmergingRankingActivity.class, MainPages.reach(home, MenuFunction.Emerging_Ranking)).setup().get(); // two swipes to the futures and options page: its emerging cell, then the ranking's
			assertEquals("興櫃生技", ((Button) screen.findViewById(ViewIds.emerging_bt)).getText().toString());
			ListView list = (ListView) screen.findViewById(ViewIds.emering_ListView_new);
			// 6547 and 7795 of the stand-in's 興櫃生技, with their bids (the stand-in's last price - 0.5)
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 2 && bid("6547:TW") > 0 && bid("7795:TW") > 0));
			// names[i] is the expected row name for keys[i], so the rows must come in this order.
			String[] names = { "高端疫苗", "長廣" };
			String[] keys = { "6547:TW", "7795:TW" };
			for (int i = 0; i < 2; i++) {
				// Sampling the bid on both sides of getView brackets the value the row drew. For
				// example, if the bid moves from 20.0 to 20.5 while the row is built, a shown 20.5
				// still passes.
				float before = bid(keys[i]);
				View row = list.getAdapter().getView(i, null, list);
				float after = bid(keys[i]);
				assertEquals(names[i], text(row, ViewIds.emerging_item_tv01));
				float shown = Float.parseFloat(text(row, ViewIds.emerging_item_tv02).trim());
				assertTrue(shown + " vs " + before + "/" + after, Math.abs(shown - before) < 0.01 || Math.abs(shown - after) < 0.01);
				// the day's high and low: a positive low under the high, both within the day's limits (10%) of the bid
				String high = text(row, ViewIds.emerging_item_tv05).trim(), low = text(row, ViewIds.emerging_item_tv06).trim();
				// The row can show "----" instead of a price, so that text is ruled out before it
				// is parsed.
				assertTrue(high + " | " + low, !"----".equals(high) && !"----".equals(low));
				float h = Float.parseFloat(high), l = Float.parseFloat(low);
				// For example, a shown bid of 40 allows a high and a low strictly between 36 and
				// 44.
				assertTrue(high + " | " + low + " | " + shown, l > 0 && l <= h && Math.abs(h - shown) < shown * 0.1 && Math.abs(l - shown) < shown * 0.1);
			}

			MainPages.click(screen.findViewById(ViewIds.emerging_bt));
			ShadowLooper.idleMainLooper();
			AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
			// The dialog must list exactly two sub-sectors.
			assertEquals(2, types.getListView().getAdapter().getCount());
			MainPages.clickItem(types.getListView(), 1); // 興櫃電子
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && bid("6865:TW") > 0));
			assertEquals("偉康科技", text(list.getAdapter().getView(0, null, list), ViewIds.emerging_item_tv01));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Returns 0 while the symbol has no cache entry, so each bid(...) > 0 wait keeps polling until
	 * an entry with a positive bid exists.
	 */
	private static float bid(String key) {
		PortfolioEntry entry = PortfolioManager.symbolCache.get(key);
		return entry == null ? 0 : entry.quoteHolder.getBidPrice();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Idles the main looper and then checks, for up to 300 rounds with a 100 ms sleep after each
	 * failed check.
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
