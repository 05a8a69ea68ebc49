package com.quadetec.android.quadetec.ui.commodityselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The symbol selector (menu "symbol query") finds symbols by code and by name, the pick opening its stock tabs, and on the China market a CN code through the server's search. */
@RunWith(RobolectricTestRunner.class)
public class SymbolSearchTest {

	@Test
	public void searchesByCodeAndByNameAndOpensThePick() throws Exception {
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
			Commodityselector_q98 selector = Robolectric.buildActivity(Commodityselector_q98.class, MainPages.reach(home, MenuFunction.Commodity_Query)).setup().get(); // a swipe to the stock market page: its symbol query cell
			// the Taiwan group's members (with their names) arrive from the server
			assertTrue(waitFor(() -> CommodityData.securitiesStore.get("2330:TW") != null && "TSMC".equals(CommodityData.securitiesStore.get("2330:TW").getName())));
			MainPages.click(selector.findViewById(ViewIds.bt_other)); // the watch list's symbols, under its group's picker
			assertEquals(PortfolioManager.portfolios.get(0).getPortfolioName(), ((TextView) selector.findViewById(ViewIds.sp_Portfoliogroup)).getText().toString());
			MainPages.click(selector.findViewById(ViewIds.bt_tw)); // back to the market's groups
			MainPages.click(scrolledTo(selector.findViewById(ViewIds.bt_search)));
			EditText search = (EditText) selector.findViewById(ViewIds.autocompletetv);
			GridView results = (GridView) selector.findViewById(ViewIds.gv_commodity);

			search.setText("23"); // by code
			assertTrue(waitFor(() -> results.getAdapter().getCount() == 2));
			assertEquals("Hon Hai", cell(results, 0).getText().toString());
			assertEquals("TSMC", cell(results, 1).getText().toString());

			search.setText("TSM"); // by name
			assertTrue(waitFor(() -> results.getAdapter().getCount() == 2));
			assertEquals("TSMC group", cell(results, 1).getText().toString()); // the group sector's index
			assertTrue(waitFor(() -> results.getChildCount() == 2));
			TextView pick = (TextView) results.getChildAt(0).findViewById(ViewIds.iv_bt); // the shown cell
			assertEquals("TSMC", pick.getText().toString());
			MainPages.click(scrolledTo(pick));
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Intent tabs = shadowOf(selector).getNextStartedActivity();
			assertEquals(FragmentTabActivity.class.getName(), tabs.getComponent().getClassName());
			assertEquals("2330:TW", PortfolioManager.getCurrentSymbol());

			// the China market (the Taiwan editions' selector hides its button): the China K edition's symbol query, from its
			// start, searches a CN code through the server
			Quadetec.setProduct("Q98_K_CN");
			Activity cnHome = Robolectric.buildActivity(Quadetec.class).setup().get();
			selector = Robolectric.buildActivity(Commodityselector_q98.class, MainPages.reach(cnHome, MenuFunction.Commodity_Query)).setup().get();
			assertTrue(selector.findViewById(ViewIds.bt_ch).isSelected()); // its market
			MainPages.click(scrolledTo(selector.findViewById(ViewIds.bt_search)));
			EditText cnSearch = (EditText) selector.findViewById(ViewIds.autocompletetv);
			GridView cnResults = (GridView) selector.findViewById(ViewIds.gv_commodity);
			cnSearch.setText("6013");
			assertTrue(waitFor(() -> cnResults.getAdapter().getCount() == 1));
			assertEquals("中国平安", cell(cnResults, 0).getText().toString()); // the China edition shows names in simplified characters (StringCipher)
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static TextView cell(GridView grid, int position) {
		return (TextView) grid.getAdapter().getView(position, null, grid).findViewById(ViewIds.iv_bt);
	}

	/** The screen scrolled (a user's swipe) until the control is on it. */
	private static View scrolledTo(View control) {
		control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
		ShadowLooper.idleMainLooper();
		return control;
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
