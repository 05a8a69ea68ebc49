package com.quadetec.android.quadetec.ui.technicalanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.warrant.WarrantActivity;
import com.quadetec.android.resources.ViewIds;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import quoteserver.QuoteServer;

/** A warrant picked in the warrant search opens its chart tab with the warrant's and its underlying's daily bars from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WarrantChartTest {

	@Test
	public void warrantChartShowsTheWarrantAndUnderlyingBars() throws Exception {
		ShadowChoreographer.setPaused(true); // the chart relayouts each frame (as ConsultancyChartTest)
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

			// the warrant search lists 2330's warrants; a tap opens the stock tabs on the first
			WarrantActivity search = Robolectric.buildActivity(WarrantActivity.class, MainPages.reach(home, MenuFunction.Warrant_Search)).setup().get(); // two swipes to the futures and options page: its warrant cell, then the search's
			ListView list = (ListView) search.findViewById(ViewIds.warrrant_ListView_new);
			assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
			MainPages.clickItem(list, 0);
			Intent tabs = shadowOf(search).getNextStartedActivity();
			String warrant = tabs.getStringExtra("Id");
			assertEquals(ProductType.Warrant, CommodityData.securitiesStore.get(warrant).getType());
			// the warrant is not in the watch list: the chart it shows has it quoted

			// its chart tab ("1:0"): the warrant chart, fed with the warrant's and 2330's daily bars
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, tabs.putExtra("Location", "1:0")).setup().get();
			assertTrue(waitFor(() -> screen.findViewById(ViewIds.mainChart) instanceof WarrntMainContentChart));
			WarrntChartFragment chart = ((WarrntMainContentChart) screen.findViewById(ViewIds.mainChart)).host;
			assertTrue(waitFor(() -> chart.getMainPriceList().size() > 100 && chart.getWarrantPriceList().size() > 100));
			assertEquals("2330:TW", PortfolioManager.getCurrentIndex()); // the underlying, from the warrant's legs
			assertEquals(585.0, chart.getWarrantPriceList().get(chart.getWarrantPriceList().size() - 1).getClose(), 50);
			assertTrue(chart.getMainPriceList().get(chart.getMainPriceList().size() - 1).getClose() < 100); // the warrant's own price
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
