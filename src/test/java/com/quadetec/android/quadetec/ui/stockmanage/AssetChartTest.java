package com.quadetec.android.quadetec.ui.stockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ViewIds;

import java.util.List;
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

/** Taiwan stock management's asset chart values the start cash and a buy on the Taiex's daily bars. */
@RunWith(RobolectricTestRunner.class)
public class AssetChartTest {

	@Test
	public void theAssetChartValuesCashAndHoldings() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			PortfolioManager.portfolios.get(0).addItem("^tse01:TW"); // the Taiex watched: the chart's benchmark
			Q98MenuConfig.launchItem(home, MenuFunction.StockManagement); // only the strategy edition shows it (page 1), and its account is a hidden string: no login on the stand-in
			ActivityController<StockManage_zh_tw_Gate> gate = Robolectric
					.buildActivity(StockManage_zh_tw_Gate.class, shadowOf(home).getNextStartedActivity()).setup();
			MainPages.click(gate.get().findViewById(ViewIds.imageView3)); // add a deal
			ActivityController<StockManage_zh_tw_addPortfolio> addScreen = Robolectric
					.buildActivity(StockManage_zh_tw_addPortfolio.class, shadowOf(gate.get()).getNextStartedActivity()).setup();
			StockManage_zh_tw_addPortfolio add = addScreen.get();
			MainPages.click(add.findViewById(ViewIds.btn_spinner_name)); // the symbol picker answers 2330
			Intent picker = shadowOf(add).getNextStartedActivity();
			PortfolioManager.setCurrentSymbol("2330:TW");
			shadowOf(add).receiveResult(picker, Activity.RESULT_FIRST_USER, new Intent());
			// the price box takes 2330's live price, and again at each of its quotes (a trade or tick a second) while the screen
			// shows (first commit: PortfolioPriceUpdateTask; the pick sets its listener, onPause drops it), so a price typed
			// there stays once the user has left the screen and come back
			EditText priceBox = (EditText) add.findViewById(ViewIds.edit_price);
			assertTrue(waitFor(() -> priceBox.length() > 0));
			addScreen.pause().resume();
			ShadowLooper.idleMainLooper();
			((EditText) add.findViewById(ViewIds.edit_count)).setText("100");
			priceBox.setText("500");
			MainPages.click(add.findViewById(ViewIds.button3));
			ShadowLooper.idleMainLooper();
			gate.pause().resume();

			// the positions page's chart button, then the long side
			MainPages.click(gate.get().portfolioPage.getView().findViewById(ViewIds.view_textView7));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
			StockManageAssestChart chart = Robolectric
					.buildActivity(StockManageAssestChart.class, shadowOf(gate.get()).getNextStartedActivity()).setup().get();
			// one point per benchmark day; the last (today, the buy's day) adds the 100 lots at 2330's close to the start cash
			assertTrue(waitFor(() -> chart.getDailyValues().size() > 500 && !Double.isNaN(last(chart, 0).getLow())
					&& !PortfolioManager.symbolCache.get("2330:TW").chartHolder.getBars(Period.DAILY).isEmpty())); // 2330's bars stored
			List bars = PortfolioManager.symbolCache.get("2330:TW").chartHolder.getBars(Period.DAILY);
			double close = ((Candle) bars.get(bars.size() - 1)).getClose();
			assertEquals(100000.0, last(chart, 1).getLow(), 0.001);
			double held = (last(chart, 0).getLow() - 100000.0) / (100 * 1000) + 500.0; // the close the chart valued the lots at
			assertEquals(close, held, 5.0); // 2330's last bar (live trades move it a little)
			assertEquals(last(chart, 0).getLow() - 100000.0, last(chart, 0).getHigh(), 0.01); // the day's change
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static AssetChartPoint last(StockManageAssestChart chart, int back) {
		return (AssetChartPoint) chart.getDailyValues().get(chart.getDailyValues().size() - 1 - back);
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
