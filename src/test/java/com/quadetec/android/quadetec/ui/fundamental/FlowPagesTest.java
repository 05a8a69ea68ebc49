/*
 * Starts a local quote server, points the app's server preference at it, logs in with the saved
 * demo account and waits until the client knows 2330:TW. It then makes 2330:TW the current symbol
 * and opens three separate tab screens, each by its Location extra alone. For each screen it polls
 * one list or text view until the server's reply has filled it. The client, portfolio and symbol
 * store are static and shared by all three screens, so the finally block logs out and closes the
 * server even when an assertion fails.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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

/** The other flow pages of a stock's tabs: today's institutional trades, the three institutions' days and the brokers' buy/sell from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class FlowPagesTest {

	@Test
	public void flowPagesShowTheServersTables() throws Exception {
		// Port 0 lets the server take any free port; server.port is read back just below to build
		// the server_url the app connects to.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// commit() writes the preferences synchronously, so the address is stored before
			// resetToDefaultServer and startConnect run on the next lines.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			// Each screen opened below gets only a Location extra, so the stock it shows comes
			// from this current symbol.
			PortfolioManager.setCurrentSymbol("2330:TW");

			// "Inventory" (3:0): today's buy, sell and net of the foreign investors
			Activity today = open(context, "3:0");
			TextView net = (TextView) today.findViewById(ViewIds.fa_2_4_textview02_4);
			// The pattern needs an optional sign and a first digit that is not zero, so an empty
			// or "0" text keeps the poll going; "-1520" passes.
			assertTrue(waitFor(() -> net.getText().toString().matches("[+-]?[1-9]\\d*")));

			// "Three main" (3:2): the institutions' net per day
			Activity three = open(context, "3:2");
			ListView days = (ListView) three.findViewById(ViewIds.threeMain_linear).findViewById(ViewIds.FA_ListView);
			assertTrue(waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() > 200));

			// brokers' buy/sell (3:3): one row per broker of the stand-in, its name first
			Activity brokers = open(context, "3:3");
			ListView rows = (ListView) brokers.findViewById(ViewIds.main_linear).findViewById(ViewIds.FA_ListView);
			// getView(0, null, rows) asks the adapter for a fresh row view, so the check does not
			// depend on the list having laid out its children.
			assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3));
			String name = ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(ViewIds.fa_textview01)).getText().toString();
			assertTrue(name.matches("元大|凱基|合庫"));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Runs the activity through setup (create, start, resume, visible) and returns it at once;
	 * callers must poll, since the server's data arrives later.
	 */
	private static Activity open(Context context, String location) {
		Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", location);
		return Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
	}

	/**
	 * Idles the main looper before each check so replies posted to it are applied. After 300 tries
	 * of 100 ms, about 30 seconds, it returns false, and the caller's assertTrue fails.
	 */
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
