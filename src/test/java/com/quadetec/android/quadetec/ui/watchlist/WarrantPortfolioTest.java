package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.commodityselector.PortfolioAddActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The warrant portfolio's add screen lists 2330's warrants from the stand-in; the one picked is listed in the warrant portfolio with its implied volatility. */
@RunWith(RobolectricTestRunner.class)
public class WarrantPortfolioTest {

	@Test
	public void warrantPickedOnAddScreenIsListed() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("WARRANT"); // the warrant edition, which shows the implied volatility
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			// page 2's grid (the warrant home) -> Warrant portfolio
			ActivityController<WarrantPortfolioActivity> portfolio = Robolectric.buildActivity(WarrantPortfolioActivity.class,
					MainPages.reach(home, MenuFunction.WarrantPortfolioAnalytics)).setup();
			ListView list = (ListView) portfolio.get().findViewById(ViewIds.warrrant_ListView_new);
			assertEquals(0, list.getAdapter().getCount());

			MainPages.click(portfolio.get().findViewById(ViewIds.add_portfolio));
			PortfolioAddActivity add = Robolectric.buildActivity(PortfolioAddActivity.class, shadowOf(portfolio.get()).getNextStartedActivity()).setup().get();
			GridView grid = (GridView) add.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> grid.getAdapter().getCount() == 4)); // the stand-in's four warrants on 2330
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			TextView first = (TextView) grid.getChildAt(0).findViewById(ViewIds.iv_bt);
			String name = first.getText().toString();
			assertTrue(name, name.startsWith("TSMC"));
			MainPages.click(first);
			String code = PortfolioManager.portfolios.get(0).items.get(0);
			assertEquals(name, CommodityData.securitiesStore.get(code).getName());

			portfolio.pause().resume(); // back on the warrant portfolio
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
			assertEquals(name, cell(list, ViewIds.Warrant_Item_TV0));
			assertTrue(waitFor(() -> cell(list, ViewIds.Warrant_Item_TV02).matches("[0-9.]+") && Double.parseDouble(cell(list, ViewIds.Warrant_Item_TV02)) > 0)); // its price from the stand-in's ticks
			// its type and underlying come with its data from the stand-in (2330's warrants)
			assertTrue(waitFor(() -> cell(list, ViewIds.Warrant_Item_TV04).equals("TSMC")));
			assertTrue(cell(list, ViewIds.Warrant_Item_TV01), cell(list, ViewIds.Warrant_Item_TV01).matches("認購|認售"));
			assertTrue(waitFor(() -> cell(list, ViewIds.Warrant_Item_TV05).matches("[0-9.]+"))); // the underlying's price
			// its implied volatility (percent) from its price, the underlying's, strike, ratio and days to its expiry (a
			// packed date after 2024): the stand-in prices 2330's warrants at 30% to 45% (the one listed first, 元大售03, at
			// 40%), and the price it quotes moves with the underlying's ticks
			assertTrue(waitFor(() -> cell(list, ViewIds.Warrant_Item_TV07).matches("[0-9.]+")));
			double vol = Double.parseDouble(cell(list, ViewIds.Warrant_Item_TV07));
			assertTrue(String.valueOf(vol), vol > 25 && vol < 55);
			// the row is shown under the header (the list has the screen below it): a tap makes the warrant the current symbol
			MainPages.clickItem(list, 0);
			assertEquals(code, PortfolioManager.getCurrentSymbol());
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static String cell(ListView list, int id) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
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
