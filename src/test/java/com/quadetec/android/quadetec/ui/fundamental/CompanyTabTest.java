package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Job 1: the basic-data tab of a stock opens its company profile with the profile, board, holders, products and transfer pages. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTabTest {

	@Test
	public void companyTabShowsTheProfilePagesOfTheSymbol() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			// an active watch-list row opens the stock tabs; the "Basic" tab starts on the company page ("2:0")
			PortfolioManager.addSymbol("2330:TW", true);
			PortfolioManager.setCurrentSymbol("2330:TW");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "2:0");
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			ShadowLooper.idleMainLooper();

			ViewPager pages = (ViewPager) screen.findViewById(ViewIds.companyPage);
			// a listed TW stock: profile, board ratio/holding/pledge, holders, products and transfers in five pages
			assertEquals(5, pages.getAdapter().getCount());
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
