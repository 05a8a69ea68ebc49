package com.quadetec.android.quadetec.ui.foreigninfo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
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
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Foreign markets list a forex sector's pairs from the stand-in's snapshot and sort them by price; the Material and Industry tabs list their sectors' members. */
@RunWith(RobolectricTestRunner.class)
public class ForeignMarketsTest {

	@Test
	public void listsForexPairsAndSortsByPrice() throws Exception {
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
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(3031)));

			// main menu -> foreign markets: the forex tab's first currency sector lists its five pairs
			ForeignInfoActivity screen = Robolectric
					.buildActivity(ForeignInfoActivity.class, MainPages.reach(home, MenuFunction.Foreign_Info)).setup().get(); // two swipes to the futures and options page: its foreign markets cell
			ListView list = (ListView) screen.findViewById(ViewIds.listView1);
			assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5 && price(list, 0) > 0));

			// the price column's header sorts the pairs, highest price first
			MainPages.click(screen.findViewById(ViewIds.textView3));
			assertTrue(waitFor(() -> price(list, 0) > price(list, 1) && price(list, 3) > price(list, 4)));

			// the Material tab: its first sector (metals) lists its three contracts; the Industry tab's first sector two indices
			MainPages.click(screen.findViewById(ViewIds.materialBtn));
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3 && name(list, 0).matches("黃金|白銀|銅")));
			MainPages.click(screen.findViewById(ViewIds.industryBtn));
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 2 && name(list, 0).matches("費城半導體|那斯達克")));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** The price cell of a row, as the list's adapter draws it. */
	private static double price(ListView list, int row) {
		String text = ((TextView) list.getAdapter().getView(row, null, list).findViewById(ViewIds.textView3)).getText().toString();
		return Double.parseDouble(text.replace(",", ""));
	}

	/** The name cell of a row, as the list's adapter draws it. */
	private static String name(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(ViewIds.textView2)).getText().toString();
	}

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
