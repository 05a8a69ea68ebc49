package com.quadetec.android.quadetec.ui.warrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.resources.ViewIds;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The warrant analysis the menu opens loads 2330's warrants, works out their implied volatility and leverage, the issuer choice keeps that issuer's warrants, and an underlying picked in the selector is analysed. */
@RunWith(RobolectricTestRunner.class)
public class WarrantAnalyzeTest {

	@Test
	public void analysisPricesTheWarrantsAndFiltersByIssuer() throws Exception {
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
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			// the user looks up 2330's warrants first (the analysis loads only a target the app already quotes)
			WarrantActivity search = Robolectric.buildActivity(WarrantActivity.class, MainPages.reach(home, MenuFunction.Warrant_Search)).setup().get(); // two swipes to the futures and options page: its warrant cell, then the search's
			ListView found = (ListView) search.warrantView.getMyView().findViewById(ViewIds.warrrant_ListView_new);
			assertTrue(waitFor(() -> found.getAdapter().getCount() == 4 && PortfolioManager.symbolCache.containsKey("2330:TW")));
			search.finish();

			ActivityController<WarrantAnalyzeActivity> controller = Robolectric.buildActivity(WarrantAnalyzeActivity.class, MainPages.reach(home, MenuFunction.Warrant_Analyze)).setup();
			WarrantAnalyzeActivity screen = controller.get(); // the warrant cell again, then the analysis'
			// the stand-in's four warrants on 2330, each priced at 30%, 35%, 40% or 45% volatility
			assertTrue(waitFor(() -> WarrantAnalyzeActivity.warrants.size() == 4 && WarrantAnalyzeActivity.quoteCache.size() == 4 && !screen.loading));
			for (WarrantQuote quote : WarrantAnalyzeActivity.warrants) {
				float iv = (Float) WarrantAnalyzeActivity.quoteCache.get(quote.getUnderlying().getExchange());
				assertTrue(iv + "", iv > 0.25f && iv < 0.5f);
				assertTrue(WarrantAnalyzeActivity.analysisCache.containsKey(quote.getUnderlying().getExchange()));
			}
			assertEquals(3, WarrantAnalyzeActivity.brokerNames.length);

			// issuer: the first issuer only
			MainPages.click(screen.brokerButton);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
			assertEquals(WarrantAnalyzeActivity.brokerNames[1], screen.brokerButton.getText().toString());
			assertEquals(2, WarrantAnalyzeActivity.warrants.size());
			for (WarrantQuote quote : WarrantAnalyzeActivity.warrants)
				assertEquals(WarrantAnalyzeActivity.brokerNames[1], quote.getCategory().getBrokerName());

			// another underlying, found in the selector by a typed name: Hon Hai's four warrants
			MainPages.click(screen.warrantButton);
			controller.pause().stop();
			Commodityselector_q98 selector = Robolectric.buildActivity(Commodityselector_q98.class, shadowOf(screen).getNextStartedActivity()).setup().get();
			GridView grid = (GridView) selector.findViewById(ViewIds.gv_commodity);
			MainPages.clickScrolledTo(selector.findViewById(ViewIds.bt_search));
			((EditText) selector.findViewById(ViewIds.autocompletetv)).setText("Hon");
			assertTrue(waitFor(() -> grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1));
			MainPages.clickScrolledTo(grid.getChildAt(0).findViewById(ViewIds.iv_bt));
			controller.restart().resume();
			assertEquals("Hon Hai", screen.warrantButton.getText().toString());
			assertTrue(waitFor(() -> WarrantAnalyzeActivity.warrants.size() == 4 && !screen.loading
					&& WarrantAnalyzeActivity.warrants.get(0).getUnderlying().getName().startsWith("Hon Hai")));
		} finally {
			WarrantSettings.setBroker(0);
			Client.logout();
			server.close();
		}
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
