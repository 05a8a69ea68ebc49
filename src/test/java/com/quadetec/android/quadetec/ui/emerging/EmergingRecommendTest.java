package com.quadetec.android.quadetec.ui.emerging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The emerging-market broker recommendations the menu opens show the first branch the quote server lists, with its picked stocks and their live prices. */
@RunWith(RobolectricTestRunner.class)
public class EmergingRecommendTest {

	@Test
	public void showsTheBranchsPicksWithTheirPrices() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec.setProduct("Q98_F"); // the futures and options edition, whose Emerging grid opens the recommendations
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			// the broker branch table, which the edition's login asks for
			assertTrue(waitFor(() -> BrokerBranchCache.getByCode("9800") != null));

			EmergingRecommendActivity screen = Robolectric.buildActivity(EmergingRecommendActivity.class, MainPages.reach(home, MenuFunction.Emerging_Recommend)).setup().get(); // two pages on, the futures and options page: its emerging cell, then the recommendations'
			ListView list = (ListView) screen.findViewById(ViewIds.recommend_ListView_new);
			// branch 9801 (of broker 9800) picks 2330 and 0050 in the stand-in
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 2 && PortfolioManager.symbolCache.get("0050:TW") != null
					&& PortfolioManager.symbolCache.get("0050:TW").quoteHolder.getLastPrice() > 0));
			assertEquals("9801", EmergingRecommendActivity.recommendId);
			assertEquals(BrokerBranchCache.getByCode("9800").getName(), ((Button) screen.findViewById(ViewIds.emerging_recommand_name)).getText().toString());
			String[] picks = { "2330:TW", "0050:TW" };
			for (int i = 0; i < 2; i++) {
				// the live price (the stand-in ticks each second: the one before or after the row was drawn)
				float before = PortfolioManager.symbolCache.get(picks[i]).quoteHolder.getLastPrice();
				View row = list.getAdapter().getView(i, null, list);
				float after = PortfolioManager.symbolCache.get(picks[i]).quoteHolder.getLastPrice();
				assertEquals(CommodityData.securitiesStore.get(picks[i]).getName(), text(row, ViewIds.recommend_item_tv01));
				float shown = Float.parseFloat(text(row, ViewIds.recommend_item_tv02));
				assertTrue(shown + " vs " + before + "/" + after, Math.abs(shown - before) < 0.001 || Math.abs(shown - after) < 0.001);
			}
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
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
