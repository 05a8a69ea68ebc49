package com.quadetec.android.quadetec.ui.commodityselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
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

/** The watch list's add screen lists the Taiwan market's symbols from the stand-in and, by its search, a code's or a name's; a tap adds one to the group, whose row then gets its quote. */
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
			MainPages.click(watch.findViewById(ViewIds.quote_button)); // the list's edit button
			ShadowLooper.idleMainLooper();
			MainPages.click(watch.findViewById(ViewIds.search_btn)); // the edit view's add button (the K editions' edit view)
			ManagePortfolio_add_q98k add = Robolectric.buildActivity(ManagePortfolio_add_q98k.class, shadowOf(watch).getNextStartedActivity()).setup().get();
			ShadowLooper.idleMainLooper();

			LinearLayout groups = (LinearLayout) add.findViewById(ViewIds.Linear_group1);
			View listed = null;
			for (int i = 0; i < groups.getChildCount(); i++) // the listed market, "集中市場" (shown by its first two characters)
				if ("集中".equals(((TextView) groups.getChildAt(i)).getText().toString()))
					listed = groups.getChildAt(i);
			((HorizontalScrollView) add.findViewById(ViewIds.hsview1)).scrollTo(listed.getLeft(), 0); // a swipe along the market row
			ShadowLooper.idleMainLooper();
			MainPages.click(listed);
			GridView grid = (GridView) add.findViewById(ViewIds.gv_portfolioitem);
			assertTrue(waitFor(() -> grid.getAdapter().getCount() == 3));
			TextView tsmc = shown(grid, "TSMC");
			MainPages.click(tsmc);
			assertTrue(PortfolioManager.portfolios.get(0).items.contains("2330:TW"));
			assertTrue(tsmc.isSelected());

			// the search: the search button takes the screen to search mode; a code typed in the box and the button list its rows
			TextView box = (TextView) add.findViewById(ViewIds.autoCompleteSearch);
			View search = add.findViewById(ViewIds.search_btn);
			MainPages.click(search);
			type(box, "2317");
			MainPages.click(search);
			assertTrue(waitFor(() -> grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1));
			assertEquals("Hon Hai", shown(grid, "Hon Hai").getText().toString());
			type(box, "TSM"); // by name
			MainPages.click(search);
			assertTrue(waitFor(() -> grid.getChildCount() > 0 && grid.getChildAt(0).findViewById(ViewIds.iv_bt) != null
					&& "TSMC".equals(((TextView) grid.getChildAt(0).findViewById(ViewIds.iv_bt)).getText().toString())));
			// a code with no match: nothing found, and the notice says so
			type(box, "9999");
			MainPages.click(search);
			TextView notice = (TextView) add.findViewById(ViewIds.tv_showrwsult);
			assertTrue(waitFor(() -> grid.getAdapter().getCount() == 0 && notice.getVisibility() == View.VISIBLE));
			assertTrue(notice.isShown());
			assertEquals("No results", notice.getText().toString());

			// the US trend edition, from its start: the list's edit button, the edit view's add button opens the selector,
			// its search finds MSFT, a tap adds it; back on the list, the "Watch List" button, and MSFT's row gets its quote
			// (that edition subscribes only symbols with an alert condition)
			Quadetec.setProduct("TREND_TRADER_US");
			Activity usHome = Robolectric.buildActivity(Quadetec.class).setup().get();
			ActivityController<PortfolioActivity> usList = Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(usHome, MenuFunction.Watch_list)).setup();
			PortfolioActivity usWatch = usList.get();
			MainPages.click(usWatch.findViewById(ViewIds.quote_button));
			ShadowLooper.idleMainLooper();
			MainPages.click(usWatch.findViewById(ViewIds.bt_add));
			usList.pause();
			Commodityselector_q98 selector = Robolectric.buildActivity(Commodityselector_q98.class, shadowOf(usWatch).getNextStartedActivity()).setup().get();
			ShadowLooper.idleMainLooper();
			MainPages.click(scrolledTo(selector.findViewById(ViewIds.bt_search)));
			((TextView) selector.findViewById(ViewIds.autocompletetv)).setText("MSFT");
			GridView found = (GridView) selector.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> found.getAdapter().getCount() == 1 && found.getChildCount() == 1));
			MainPages.click(scrolledTo(found.getChildAt(0).findViewById(ViewIds.iv_bt)));
			assertTrue(PortfolioManager.portfolios.get(0).items.contains("MSFT:US"));
			selector.onBackPressed();
			usList.resume();
			MainPages.click(usWatch.findViewById(ViewIds.Portfolio_Button_Quote)); // the "Watch List" button
			ListView rows = (ListView) usWatch.findViewById(ViewIds.watchlist_1c1r_ListView);
			int msft = PortfolioManager.portfolios.get(0).items.indexOf("MSFT:US");
			assertTrue(waitFor(() -> !"----".equals(cell(rows, msft, ViewIds.WL2_TextView02))));
			assertEquals("MSFT", cell(rows, msft, ViewIds.WL2_TextView01));
			assertTrue(cell(rows, msft, ViewIds.WL2_TextView02), Double.parseDouble(cell(rows, msft, ViewIds.WL2_TextView02)) > 0);
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	/** The screen scrolled (a user's swipe) until the control is on it. */
	private static View scrolledTo(View control) {
		control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
		ShadowLooper.idleMainLooper();
		return control;
	}

	/** A user's typing in the box the tap focused: its old text cleared, then key by key. */
	private static void type(TextView box, String text) {
		assertTrue(box.requestFocus());
		box.setText("");
		for (char c : text.toCharArray()) {
			box.append(String.valueOf(c));
			ShadowLooper.idleMainLooper();
		}
	}

	/** The grid's shown cell (its button) with that text. */
	private static TextView shown(GridView grid, String text) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView cell = (TextView) grid.getChildAt(i).findViewById(ViewIds.iv_bt);
			if (text.equals(cell.getText().toString()))
				return cell;
		}
		throw new AssertionError(text + " is not shown in the grid (" + grid.getChildCount() + " cells shown)");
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
