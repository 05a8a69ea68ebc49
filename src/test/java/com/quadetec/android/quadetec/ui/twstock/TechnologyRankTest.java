package com.quadetec.android.quadetec.ui.twstock;

import static org.junit.Assert.assertEquals;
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

/** The technical ranking loads the central market's stocks from the quote server ordered by the selected column, another column orders them by its values, a second tap on the sorted column reverses them. */
@RunWith(RobolectricTestRunner.class)
public class TechnologyRankTest {

	@Test
	public void loadsTheRankingAndReversesTheSort() throws Exception {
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
			TechnologyRankActivity screen = Robolectric.buildActivity(TechnologyRankActivity.class, MainPages.reach(home, MenuFunction.TechnologyRank)).setup().get(); // a swipe to the stock market page: its ranking cell, then the technical ranking's cell
			ListView list = (ListView) screen.findViewById(ViewIds.techRanking_ListView_new);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3)); // the central market's three stocks
			assertTrue(ordered(list, ViewIds.techItem_tv2, -1)); // by the selected column, highest first

			MainPages.click(screen.tvColumn2); // another column: the stocks by its values, highest first
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3 && ordered(list, ViewIds.techItem_tv3, -1)));
			String first = cell(list, 0, ViewIds.techItem_tv1), last = cell(list, 2, ViewIds.techItem_tv1);

			MainPages.click(screen.selectedView); // the sorted column again: the other direction
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3 && last.equals(cell(list, 0, ViewIds.techItem_tv1))));
			assertEquals(first, cell(list, 2, ViewIds.techItem_tv1));
			assertTrue(ordered(list, ViewIds.techItem_tv3, 1));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** Whether the rows' values in the column of id rise (sign 1) or fall (-1) row by row. */
	private static boolean ordered(ListView list, int id, int sign) {
		for (int row = 1; row < list.getAdapter().getCount(); row++)
			if (sign * Double.compare(value(list, row, id), value(list, row - 1, id)) < 0)
				return false;
		return true;
	}

	private static double value(ListView list, int row, int id) {
		return Double.parseDouble(cell(list, row, id).replaceAll("[^0-9.-]", ""));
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
