package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.alert2.AlertStore;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.R;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Server alerts: the alert list synced at login, the watch list's alert history asks the server's alerts for 2330 and marks its buy and sell signals. */
@RunWith(RobolectricTestRunner.class)
public class ServerAlertTest {

	@Test
	public void serverAlertsOfWatchedSymbolAreMarkedInAlertHistory() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("QUADETEC_APP"); // a Taiwan edition that syncs the alert list after login
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));
			// the alert list file (Command/19) synced at login replaces the bundled one
			assertTrue(waitFor(() -> context.getFileStreamPath("alert.xml").exists() && AlertStore.getAlerts().size() == 30));
			assertTrue(waitFor(() -> CommodityData.securitiesStore.get("2330:TW") != null && "TSMC".equals(CommodityData.securitiesStore.get("2330:TW").getName())));
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.portfolios.get(0).addItem("2317:TW"); // its alerts flip on small moves of its live price

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			PortfolioActivity screen = Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(home, MenuFunction.Watch_list)).setup().get(); // the home's watch-list button
			MainPages.click(screen.findViewById(ViewIds.Portfolio_Button_Alert)); // the alert history asks the server's alerts (Securities/21)
			ListView history = (ListView) screen.findViewById(ViewIds.NotifyHistory_ListView);
			assertTrue(waitFor(() -> history.getAdapter().getCount() == 2 && icon(history, ViewIds.alert_count6) == R.drawable.alert_buy));
			// sell signals fill from count5 outward, buy signals from count6
			assertEquals(R.drawable.alert_sell, icon(history, ViewIds.alert_count5));
			assertEquals(R.drawable.alert_none, icon(history, ViewIds.alert_count1));
			// the alerts the server then pushes as the live price moves (RT/21) reach the watched symbol's alert item: the
			// answer holds one signal of each buy/sell pair (k odd, k + 1 its opposite), a pushed change brings the other
			assertTrue(waitFor(() -> IntStream.rangeClosed(0, 14).anyMatch(k -> WiselyNotifySetting.alertItems.get("2317:TW").getSelected().contains(2 * k + 1)
					&& WiselyNotifySetting.alertItems.get("2317:TW").getSelected().contains(2 * k + 2))));
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static int icon(ListView list, int id) {
		View row = list.getAdapter().getView(0, null, list);
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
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
