package com.quadetec.android.quadetec.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.quadetec.ui.chart.WarrantChartFragment;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.viewpager.QuotationWatchListActivity;
import com.quadetec.android.quadetec.ui.viewpager.StockQuotationActivity;
import com.quadetec.android.quadetec.ui.warrant.WarrantActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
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

/** The stock tabs of a quote row show the quote info panel of that stock: its pages, and the last price with its change from the server's reference; a warrant's realtime page shows its underlying's and its own panels. */
@RunWith(RobolectricTestRunner.class)
public class InfoPanelTest {

	@Test
	public void stockTabsShowTheQuoteInfoPanel() throws Exception {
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
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			StockQuotationActivity quotes = Robolectric.buildActivity(StockQuotationActivity.class, MainPages.reach(home, MenuFunction.Stocks_market)).setup().get(); // next: the stock page's quotes cell
			assertTrue(waitFor(() -> !Sector.getSelectedCodes().isEmpty())); // the index group's members arrive
			MainPages.click(quotes.findViewById(ViewIds.onMarket)); // "listed" again shows them
			ShadowLooper.idleMainLooper();
			ListView index = (ListView) quotes.findViewById(ViewIds.mlistview);
			MainPages.clickItem(index, 0);
			QuotationWatchListActivity sector = Robolectric.buildActivity(QuotationWatchListActivity.class,
					shadowOf(quotes).getNextStartedActivity()).setup().get();
			ListView rows = (ListView) sector.findViewById(ViewIds.mlistview);
			assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3));

			// the TSMC row opens the stock tabs (FragmentTabActivity) on TSMC
			MainPages.clickItem(rows, 2);
			FragmentTabActivity tabs = Robolectric.buildActivity(FragmentTabActivity.class, shadowOf(sector).getNextStartedActivity()).setup().get();
			// the realtime page's info panel (InfoMsg): open/high/low, bid/ask, 52 weeks, best five and sectors of TSMC
			InfoMsg info = (InfoMsg) tabs.findViewById(ViewIds.realtime_info);
			assertEquals(5, info.getViews().size());
			View page = (View) info.getViews().get(0);
			TextView last = (TextView) page.findViewById(ViewIds.info_label02); // the first page (open/high/low): label01 the open, label02 the last price
			TextView change = (TextView) page.findViewById(ViewIds.info_label05);
			assertTrue(waitFor(() -> last.getText().toString().matches("\\d+\\.\\d+")));
			float price = Float.parseFloat(last.getText().toString());
			assertEquals(585, price, 585 * 0.05); // the stand-in's TSMC moves around its reference 585.00
			assertEquals(price - 585, Float.parseFloat(change.getText().toString()), 0.006);
			assertSame(RealtimeChartFragment.infoPager, page.getParent()); // shown in the tab's info pager
			// a double tap on it opens its page picker: TSMC's four pages; the third, 52 weeks, is taken
			AlertDialog stockPicker = doubleTap(info);
			assertEquals("[Bid / Ask / Deal, Open / High / Low, 52-Week High / Low, Best 5]", items(stockPicker));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickItem(stockPicker.getListView(), 2);
			assertFalse(stockPicker.isShowing());
			assertEquals(ChartType.W52_STOCK.getIndex(), info.getShowTypeID());

			// a warrant picked in the warrant search: its realtime page shows the underlying's panel (InfoMsgWC) and the warrant's (InfoMsg_Wm)
			WarrantActivity search = Robolectric.buildActivity(WarrantActivity.class, MainPages.reach(home, MenuFunction.Warrant_Search)).setup().get(); // next: the futures and options page's warrant cell, then the search's
			ListView warrants = (ListView) search.findViewById(ViewIds.warrrant_ListView_new);
			assertTrue(waitFor(() -> warrants.getAdapter() != null && warrants.getAdapter().getCount() == 4));
			MainPages.clickItem(warrants, 0);
			Intent toWarrant = shadowOf(search).getNextStartedActivity();
			FragmentTabActivity warrantTabs = Robolectric.buildActivity(FragmentTabActivity.class, toWarrant).setup().get();
			assertTrue(waitFor(() -> warrantTabs.findViewById(ViewIds.realtime_info1) instanceof InfoMsgWC
					&& warrantTabs.findViewById(ViewIds.realtime_info2) instanceof InfoMsg_Wm && WarrantChartFragment.wmInfoItems.size() == 2));
			assertEquals(1, WarrantChartFragment.wcInfoItems.size());
			assertEquals("TSMC", ((TextView) warrantTabs.findViewById(ViewIds.stock_number)).getText().toString());
			assertEquals(CommodityData.securitiesStore.get(toWarrant.getStringExtra("Id")).getName(),
					((TextView) warrantTabs.findViewById(ViewIds.warrant_name)).getText().toString());

			// a double tap on the warrant's panel opens its page picker, which lists the four pages its listener maps; the
			// third, the warrant info page, is taken
			InfoMsg_Wm warrantInfo = (InfoMsg_Wm) warrantTabs.findViewById(ViewIds.realtime_info2);
			AlertDialog picker = doubleTap(warrantInfo);
			assertEquals("[Bid / Ask / Deal, Open / High / Low, Warrant Info, Best 5]", items(picker));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickItem(picker.getListView(), 2);
			assertFalse(picker.isShowing());
			assertEquals(ChartType.INFO_WARRANT.getIndex(), warrantInfo.getShowTypeID());
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** Two taps (the panels track a touch from its first move) and the page picker they open. */
	private static AlertDialog doubleTap(View panel) {
		for (int tap = 0; tap < 2; tap++) {
			panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
			panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		}
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String items(AlertDialog picker) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < picker.getListView().getAdapter().getCount(); i++)
			items.add(picker.getListView().getAdapter().getItem(i).toString());
		return items.toString();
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
