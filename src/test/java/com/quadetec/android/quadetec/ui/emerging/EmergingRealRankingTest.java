package com.quadetec.android.quadetec.ui.emerging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The emerging-market real-time ranking the menu opens ranks the 興櫃 market's stocks from the quote server's movers. */
@RunWith(RobolectricTestRunner.class)
public class EmergingRealRankingTest {

	@Test
	public void ranksTheEmergingStocks() throws Exception {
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
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("6865:TW")));

			EmergingRealRankingActivity screen = Robolectric.buildActivity(EmergingRealRankingActivity.class, MainPages.reach(home, MenuFunction.Emerging_RealRanking)).setup().get(); // two swipes to the futures and options page: its emerging cell, then the real-time ranking's
			ListView list = (ListView) screen.findViewById(ViewIds.real_ListView_new);
			// the movers of the stand-in's 興櫃 market (its three stocks), each with its bid below its ask
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
			Set<String> names = new HashSet<>();
			for (int i = 0; i < 3; i++) {
				View row = list.getAdapter().getView(i, null, list);
				names.add(text(row, ViewIds.emerging_real_tv1));
				assertTrue(Double.parseDouble(text(row, ViewIds.emerging_real_tv2)) < Double.parseDouble(text(row, ViewIds.emerging_real_tv3)));
			}
			assertEquals(new HashSet<>(Arrays.asList("高端疫苗", "長廣", "偉康科技")), names);

			// the first row's day, as its stock's tabs (the row's tap) list the trades: its price and volume are one listed trade's price
			// and the day's volume up to it, its high and low the top and bottom price of the trades up to it
			View row = list.getAdapter().getView(0, null, list);
			double price = number(text(row, ViewIds.emerging_real_tv4)), high = number(text(row, ViewIds.emerging_real_tv5)),
					low = number(text(row, ViewIds.emerging_real_tv6)), volume = number(text(row, ViewIds.emerging_real_tv11));
			MainPages.clickItem(list, 0);
			Intent tabs = shadowOf(screen).getNextStartedActivity();
			assertEquals(FragmentTabActivity.class.getName(), tabs.getComponent().getClassName());
			Robolectric.buildActivity(FragmentTabActivity.class, tabs).setup();
			StockRecord stock = PortfolioManager.symbolCache.get(tabs.getStringExtra("Id")).quoteHolder;
			// the day's trades up to the subscription come in one batch (the morning's 90 at least); a stock in no watch group keeps
			// no live trade after it (QuoteHandler.updateTrade), and the row's trade came before
			assertTrue(waitFor(() -> stock.getItemsSynced().size() >= 90));
			double top = 0, bottom = Double.MAX_VALUE, total = 0;
			for (Object trade : stock.getItemsSynced()) {
				top = Math.max(top, ((TickView) trade).getPrice());
				bottom = Math.min(bottom, ((TickView) trade).getPrice());
				total += ((TickView) trade).getVolume();
				if (total == volume && Math.abs(((TickView) trade).getPrice() - price) < 0.001)
					break;
			}
			assertTrue(price + " | " + volume + " not listed", total == volume);
			String range = high + " | " + low + " shown, listed " + (float) top + " | " + (float) bottom;
			assertEquals(range, top, high, 0.001);
			assertEquals(range, bottom, low, 0.001);
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static double number(String text) {
		return Double.parseDouble(text.replace(",", ""));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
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
