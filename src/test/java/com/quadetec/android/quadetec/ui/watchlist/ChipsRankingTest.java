package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The chips ranking loads the central market's stocks from the quote server ordered by the selected column, a second tap on the sort column reverses it, a row tap opens the stock tabs; "change market" shows the OTC market's stocks. */
@RunWith(RobolectricTestRunner.class)
public class ChipsRankingTest {

	@Test
	public void loadsTheRankingAndOpensThePick() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			ChipsRankingActivity screen = Robolectric.buildActivity(ChipsRankingActivity.class, MainPages.reach(home, MenuFunction.ChipsRanking)).setup().get(); // page 2's grid -> Ranking -> Chips ranking
			ListView list = (ListView) screen.findViewById(ViewIds.ChipsRanking_ListView_new);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3)); // the central market's three stocks
			assertTrue(ordered(list, -1)); // by the selected column (the first, chipsItem_tv2), highest first
			String first = cell(list, 0, ViewIds.chipsItem_tv1), last = cell(list, 2, ViewIds.chipsItem_tv1);

			MainPages.click(screen.selectedView); // the sorted column again: the other direction
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3 && last.equals(cell(list, 0, ViewIds.chipsItem_tv1))));
			assertEquals(first, cell(list, 2, ViewIds.chipsItem_tv1));
			assertTrue(ordered(list, 1));

			MainPages.clickItem(list, 0);
			Intent tabs = shadowOf(screen).getNextStartedActivity();
			assertEquals(FragmentTabActivity.class.getName(), tabs.getComponent().getClassName());
			assertEquals(CODES.get(last), tabs.getStringExtra("Id"));

			MainPages.click(screen.publicButton); // change market: the OTC market's stocks
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3 && !CODES.containsKey(cell(list, 0, ViewIds.chipsItem_tv1))
					&& !CODES.containsKey(cell(list, 1, ViewIds.chipsItem_tv1)) && !CODES.containsKey(cell(list, 2, ViewIds.chipsItem_tv1))));
			assertTrue(ordered(list, 1));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** The central market's stocks, name to symbol. */
	private static final Map<String, String> CODES = Map.of("TSMC", "2330:TW", "Hon Hai", "2317:TW", "Taiwan 50 ETF", "0050:TW");

	/** Whether the rows' values of the first column (a percentage) rise (sign 1) or fall (-1) row by row. */
	private static boolean ordered(ListView list, int sign) {
		for (int row = 1; row < list.getAdapter().getCount(); row++)
			if (sign * Double.compare(value(list, row), value(list, row - 1)) < 0)
				return false;
		return true;
	}

	private static double value(ListView list, int row) {
		return Double.parseDouble(cell(list, row, ViewIds.chipsItem_tv2).replaceAll("[^0-9.-]", ""));
	}

	private static String cell(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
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
