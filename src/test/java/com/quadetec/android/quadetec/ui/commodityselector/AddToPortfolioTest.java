package com.quadetec.android.quadetec.ui.commodityselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Job 9 (issue 5): the watch list's add screen lists the Taiwan market's symbols from the stand-in; a tap adds one to the group, whose row then gets its quote. */
@RunWith(RobolectricTestRunner.class)
public class AddToPortfolioTest {

	@Test
	public void taiwanSectorListsSymbolsAndTapAddsToGroup() throws Exception {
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
			assertTrue(waitFor(() -> CommodityData.securitiesStore.get("2317:TW") != null && "Hon Hai".equals(CommodityData.securitiesStore.get("2317:TW").getName())));

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			ActivityController<PortfolioActivity> list = Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(home, MenuFunction.Watch_list)).setup(); // the home's watch-list button
			PortfolioActivity watch = list.get();
			watch.findViewById(ViewIds.add_portfolio).performClick();
			ManagePortfolio_add_q98k add = Robolectric.buildActivity(ManagePortfolio_add_q98k.class, shadowOf(watch).getNextStartedActivity()).setup().get();
			ShadowLooper.idleMainLooper();

			LinearLayout groups = (LinearLayout) add.findViewById(ViewIds.Linear_group1);
			for (int i = 0; i < groups.getChildCount(); i++) // the listed market, "集中市場" (shown by its first two characters)
				if ("集中".equals(((TextView) groups.getChildAt(i)).getText().toString()))
					groups.getChildAt(i).performClick();
			GridView grid = (GridView) add.findViewById(ViewIds.gv_portfolioitem);
			assertTrue(waitFor(() -> grid.getAdapter().getCount() == 3));
			TextView tsmc = null;
			for (int i = 0; i < 3; i++) {
				TextView cell = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(ViewIds.iv_bt);
				if ("TSMC".equals(cell.getText().toString()))
					tsmc = cell;
			}
			tsmc.performClick();
			assertTrue(PortfolioManager.portfolios.get(0).items.contains("2330:TW"));
			assertTrue(tsmc.isSelected());

			// a US edition's add screen searches the US stocks (the login's US sector): its search finds MSFT, a tap adds it
			Quadetec.setProduct("TREND_TRADER_US");
			watch.findViewById(ViewIds.add_portfolio).performClick();
			ManagePortfolio_add_q98k us = Robolectric.buildActivity(ManagePortfolio_add_q98k.class, shadowOf(watch).getNextStartedActivity()).setup().get();
			ShadowLooper.idleMainLooper();
			((TextView) us.findViewById(ViewIds.autoCompleteSearch)).setText("MSFT");
			us.findViewById(ViewIds.search_btn).performClick();
			GridView found = (GridView) us.findViewById(ViewIds.gv_portfolioitem);
			assertTrue(waitFor(() -> found.getAdapter().getCount() == 1));
			found.getAdapter().getView(0, null, found).findViewById(ViewIds.iv_bt).performClick();
			assertTrue(PortfolioManager.portfolios.get(0).items.contains("MSFT:US"));
			// a code with no match: nothing found, and the notice says so
			((TextView) us.findViewById(ViewIds.autoCompleteSearch)).setText("ZZZZ");
			us.findViewById(ViewIds.search_btn).performClick();
			TextView notice = (TextView) us.findViewById(ViewIds.tv_showrwsult);
			assertTrue(waitFor(() -> found.getAdapter().getCount() == 0 && notice.getVisibility() == View.VISIBLE));
			assertEquals("No results", notice.getText().toString());
			// back on the list (the trend edition subscribes only symbols with an alert condition), MSFT's row gets its quote
			us.onBackPressed();
			list.pause().resume();
			ListView rows = (ListView) watch.findViewById(ViewIds.watchlist_1c1r_ListView);
			assertTrue(waitFor(() -> !"----".equals(cell(rows, 1, ViewIds.WL2_TextView04))));
			assertEquals("MSFT", cell(rows, 1, ViewIds.WL2_TextView01));
			assertTrue(cell(rows, 1, ViewIds.WL2_TextView04), Double.parseDouble(cell(rows, 1, ViewIds.WL2_TextView04)) > 0);
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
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
