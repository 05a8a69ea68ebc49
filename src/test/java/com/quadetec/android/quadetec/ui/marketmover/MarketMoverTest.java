package com.quadetec.android.quadetec.ui.marketmover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Market movers rank the central market's stocks by the chosen mover type; a tap opens the stock tabs; by change ratio each stock shows its change, highest or lowest first; the special movers keep the stocks their condition holds for. */
@RunWith(RobolectricTestRunner.class)
public class MarketMoverTest {

	@Test
	public void ranksByMoverTypeAndOpensThePick() throws Exception {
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
			Q98_MarketMoverActivity screen = Robolectric.buildActivity(Q98_MarketMoverActivity.class, MainPages.reach(home, MenuFunction.MarketMover)).setup().get(); // a swipe to the stock market page: its ranking cell, then the movers' cell
			ListView list = (ListView) screen.findViewById(ViewIds.marketmover_ListView_new);

			MainPages.click(screen.sortButton); // mover type "price", highest first: the central market's three stocks
			ShadowLooper.idleMainLooper(); // the dialog laid out
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 14);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3 && "TSMC".equals(cell(list, 0, ViewIds.MarketMover_Item_TV01_new))));
			assertEquals("Taiwan 50 ETF", cell(list, 1, ViewIds.MarketMover_Item_TV01_new));
			assertEquals("Hon Hai", cell(list, 2, ViewIds.MarketMover_Item_TV01_new));
			assertTrue(Double.parseDouble(cell(list, 0, ViewIds.MarketMover_Item_TV04_new).replace(",", "")) > 500); // its price

			String price = cell(list, 1, ViewIds.MarketMover_Item_TV04_new), volume = cell(list, 1, ViewIds.MarketMover_Item_TV10_new);
			MainPages.clickItem(list, 1);
			Intent tabs = shadowOf(screen).getNextStartedActivity();
			assertEquals(FragmentTabActivity.class.getName(), tabs.getComponent().getClassName());
			assertEquals("0050:TW", tabs.getStringExtra("Id"));
			// the row's price and volume are a trade the stock's tabs list (its price, the day's volume up to it): the ETF's tabs
			// get the day's trades up to its subscription by the tick query (the morning's 90 at least; a stock in no watch group keeps no live trade after it)
			Robolectric.buildActivity(FragmentTabActivity.class, tabs).setup();
			StockRecord etf = PortfolioManager.symbolCache.get("0050:TW").quoteHolder;
			assertTrue(waitFor(() -> etf.getItemsSynced().size() >= 90));
			assertTrue(price + " | " + volume + "; tabs " + etf.getLastPrice() + " | " + (long) etf.getVolumeTotal(), listed(etf, number(price), number(volume)));

			int picks = 0;
			do { // the ETF's walk (a tick a second) back at its reference changes 0: asked again a tick later
				if (picks > 0)
					Thread.sleep(1000);
				MainPages.click(screen.sortButton); // mover type "change ratio", highest first: each stock's change from its reference
				ShadowLooper.idleMainLooper(); // the dialog laid out
				MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 11);
				assertTrue(waitFor(() -> list.getAdapter().getCount() == 3 && ordered(list, -1)));
			} while (unchanged(list) && ++picks < 10);
			for (int row = 0; row < 3; row++)
				assertNotEquals(0.0, value(list, row, ViewIds.MarketMover_Item_TV07_new), 0.001);

			MainPages.click(screen.sortButton); // mover type "change ratio", lowest first: the other order (of the prices at that query: the ticks move them)
			ShadowLooper.idleMainLooper(); // the dialog laid out
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 12);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3 && ordered(list, 1)));

			// the special movers keep the stocks their condition holds for: continuous buying those traded more at the ask than at
			// the bid (TSMC, the ETF), continuous selling the others (Hon Hai)
			MainPages.click(screen.sortButton);
			ShadowLooper.idleMainLooper(); // the dialog laid out
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 2);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
			assertNotEquals("Hon Hai", cell(list, 0, ViewIds.MarketMover_Item_TV01_new));
			assertNotEquals("Hon Hai", cell(list, 1, ViewIds.MarketMover_Item_TV01_new));
			MainPages.click(screen.sortButton);
			ShadowLooper.idleMainLooper(); // the dialog laid out
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 3);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 && "Hon Hai".equals(cell(list, 0, ViewIds.MarketMover_Item_TV01_new))));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** Whether a trade of the record's list has that price with the day's volume up to it (the listed trades' running total) at that volume. */
	private static boolean listed(StockRecord record, double price, double volume) {
		long total = 0;
		for (Object trade : record.getItemsSynced()) {
			total += ((TickView) trade).getVolume();
			if (total == volume && Math.abs(((TickView) trade).getPrice() - price) < 0.001)
				return true;
		}
		return false;
	}

	/** Whether a row shows no change. */
	private static boolean unchanged(ListView list) {
		for (int row = 0; row < list.getAdapter().getCount(); row++)
			if (Math.abs(value(list, row, ViewIds.MarketMover_Item_TV07_new)) < 0.001)
				return true;
		return false;
	}

	private static double number(String text) {
		return Double.parseDouble(text.replace(",", ""));
	}

	/** Whether the rows' change ratios rise (sign 1) or fall (-1) row by row. */
	private static boolean ordered(ListView list, int sign) {
		for (int row = 1; row < list.getAdapter().getCount(); row++)
			if (sign * Double.compare(value(list, row, ViewIds.MarketMover_Item_TV08_new), value(list, row - 1, ViewIds.MarketMover_Item_TV08_new)) < 0)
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
