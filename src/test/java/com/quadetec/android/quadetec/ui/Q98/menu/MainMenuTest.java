package com.quadetec.android.quadetec.ui.Q98.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.futures.FutureGroupActivity;
import com.quadetec.android.quadetec.ui.viewpager.StockQuotationActivity;
import com.quadetec.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Main menu: a menu entry opens its sub-menu page (stockmenuActivity) whose grid lists the config's functions, and each tapped function opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void subMenuGridOpensEachFunctionsScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		AppPreferences.getInstance(context).setNeedToRegister(false);
		Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();

		for (MenuFunction page : new MenuFunction[] { MenuFunction.Ranking, MenuFunction.Warrant }) {
			Intent toMenu = MainPages.reach(main, page); // a swipe to the stock market page: its ranking cell; two, the futures and options page's warrant cell
			assertEquals(stockmenuActivity.class.getName(), toMenu.getComponent().getClassName());
			stockmenuActivity menu = Robolectric.buildActivity(stockmenuActivity.class, toMenu).setup().get();
			ShadowLooper.idleMainLooper();

			// The sub-menu's title frame and grid (MenuGridFragment) show the page's functions.
			assertEquals(Q98MenuConfig.getTitle(menu, page), ((TextView) menu.findViewById(ViewIds.textView1)).getText().toString());
			GridView grid = (GridView) menu.findViewById(ViewIds.q98_grid_view);
			java.util.List<?> functions = new Q98MenuConfig(page).currentItems;
			assertEquals(functions.size(), grid.getAdapter().getCount());
			for (int i = 0; i < functions.size(); i++) {
				MenuFunction function = (MenuFunction) grid.getAdapter().getItem(i);
				assertEquals(functions.get(i), function);
				MainPages.clickItem(grid, i);
				Intent screen = shadowOf(menu).getNextStartedActivity();
				assertNotNull(function + " opened nothing", screen);
				// The screen is declared, so the system can start it.
				assertNotNull(function + " -> " + screen.getComponent(), context.getPackageManager().resolveActivity(screen, 0));
			}
		}
	}

	/** The main screen's pages: the title frame's next button pages through them, each titled, and a later page's cell opens its function. */
	@Test
	public void nextButtonPagesToAGridWhoseCellOpensItsFunction() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("Q98_F"); // a Taiwan edition whose title frame has the previous/next buttons
			AppPreferences.getInstance(context).setNeedToRegister(false);
			Client.resetToDefaultServer(); // the main screen logs in to the stand-in
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			TextView title = (TextView) main.findViewById(ViewIds.q98_function_title);

			// home, stock market, futures & options: two taps on next
			MainPages.click(main.findViewById(ViewIds.imageButton2));
			assertEquals(Q98MenuConfig.getTitle(main, MenuFunction.TAIWAN_STOCKMARKET), title.getText().toString());
			ShadowLooper.idleMainLooper();

			// the stock market grid's lists, once the login's symbols are in: the strip chart (page 1 outside the square
			// editions, built with the screen) quotes the listed market's index at once
			for (int i = 0; i < 300 && !(Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			GridView market = (GridView) Quadetec.getViewContainer().getChildAt(Quadetec.getViewContainer().getCurScreen())
					.findViewById(ViewIds.q98_grid_view);
			int lists = new Q98MenuConfig(MenuFunction.TAIWAN_STOCKMARKET).currentItems.indexOf(MenuFunction.Stocks_market);
			MainPages.clickItem(market, lists);
			StockQuotationActivity quotes = Robolectric.buildActivity(StockQuotationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			((ViewPager) quotes.findViewById(ViewIds.pager)).setCurrentItem(1);
			ShadowLooper.idleMainLooper();
			assertEquals("Taiex", ((TextView) quotes.findViewById(ViewIds.StockName_)).getText().toString());

			// the grid's last cell, below those the page shows at first: scrolled to, it opens its function's screen
			int last = market.getAdapter().getCount() - 1;
			while (market.getAdapter().getItem(last) == null)
				last--;
			MainPages.clickItem(market, last);
			Intent lastScreen = shadowOf(main).getNextStartedActivity();
			assertNotNull(market.getAdapter().getItem(last) + " opened nothing", lastScreen);
			assertNotNull(lastScreen.getComponent().toString(), context.getPackageManager().resolveActivity(lastScreen, 0));

			MainPages.click(main.findViewById(ViewIds.imageButton2));
			assertEquals(Q98MenuConfig.getTitle(main, MenuFunction.Financial_Options), title.getText().toString());
			ShadowLooper.idleMainLooper();

			GridView grid = (GridView) Quadetec.getViewContainer().getChildAt(Quadetec.getViewContainer().getCurScreen())
					.findViewById(ViewIds.q98_grid_view);
			int futures = new Q98MenuConfig(MenuFunction.Financial_Options).currentItems.indexOf(MenuFunction.Futures);
			View cell = grid.getChildAt(futures);
			assertEquals(Q98MenuConfig.getTitle(main, MenuFunction.Futures), ((TextView) cell.findViewById(ViewIds.grid_label)).getText().toString());
			// the cell fills its column, its word across the cell
			assertEquals(grid.getColumnWidth(), cell.getWidth());
			assertEquals(cell.getWidth(), cell.findViewById(ViewIds.grid_label).getWidth());
			MainPages.clickItem(grid, futures);
			assertEquals(FutureGroupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}
}
