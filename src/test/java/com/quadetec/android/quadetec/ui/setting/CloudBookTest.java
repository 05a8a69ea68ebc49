/*
 * Checks the cloud portfolio round trip against a local QuoteServer. After login it writes a cash
 * deposit and a buy of 2 of 2330:TW at 500 into the trade and summary stores. It sends them
 * through the settings row with a password, then checks that the account's storage URL answers 200
 * and that the update toast was shown. It then deletes the symbol locally and loads from the cloud
 * with the same password. It expects exactly one summary with the original symbol, quantity and
 * average cost, and one trade for that symbol. The helpers confirm a preference's password dialog,
 * scan shown toasts, read an HTTP status, and poll while pumping the main looper.
 */
package com.quadetec.android.quadetec.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio.PositionSummary;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The book sent to the cloud storage with a password comes back from it after it was wiped. */
@RunWith(RobolectricTestRunner.class)
public class CloudBookTest {

	@Test
	public void sendsTheBookToTheCloudAndRestoresIt() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// Set before the home activity is built, so the settings it reaches offer the cloud
			// portfolio rows.
			Quadetec.setProduct("QUADETEC_APP"); // the edition whose settings offer the cloud portfolio
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));
			// the book: a deposit and 2 lots of 2330 at 500
			TradeManager deals = new TradeManager(context, "stockmanage_details", 0);
			// The deposit has a null symbol and zero quantity, so deleting by 2330:TW leaves it in
			// place and the final lookup by symbol counts only the buy.
			deals.addTrade(DataUtils.packDate(2026, 1, 5), null, TradeAction.Cash, 0, 2000000d);
			deals.addTrade(DataUtils.packDate(2026, 1, 6), "2330:TW", TradeAction.Buy, 2, 500.0);
			TradeSummaryStore sums = new TradeSummaryStore(context, "stockmanage_sum", 0);
			// Mirrors the buy with quantity 2 at 500. These are the values asserted after the
			// restore.
			sums.insertSummaryBatch("2330:TW", 2, 500.0, 0, 0, 0);

			SettingPreferences prefs = Robolectric.buildActivity(SettingPreferences.class, MainPages.reach(home, MenuFunction.Cloud_Protfolio)).setup().get(); // six taps on next to the service page: its cloud portfolio cell
			tap(prefs, "sendCloudPortfolio", "pw1234");
			// The folder suffix follows the region: tw for Taiwan, cn for China, otherwise us. The
			// path also carries the account name demo.
			String stored = "http://127.0.0.1:" + server.port + "/storage/demo/positionsdiary_" + (Quadetec.isTaiwanRegion() ? "tw" : Quadetec.isChinaRegion() ? "cn" : "us") + "/";
			// status gives -1 on any connection error, so the poll continues until the stored path
			// answers 200.
			assertTrue(waitFor(() -> status(stored) == 200));
			assertTrue(waitFor(() -> toastShown(context.getString(ResourceIds2.portfolio_update))));

			deals.deleteTradesBySymbol("2330:TW");
			sums.deleteBySymbol("2330:TW");
			// Proves the wipe emptied the summaries, so the later count of 1 can only come from
			// the cloud load.
			assertEquals(0, sums.getSummaries().size());
			tap(prefs, "loadCloudPortfolio", "pw1234");
			assertTrue(waitFor(() -> sums.getSummaries().size() == 1));
			PositionSummary held = (PositionSummary) sums.getSummaries().get(0);
			assertEquals("2330:TW", held.getSymbol());
			assertEquals(2, held.getQuantity());
			assertEquals(500.0, held.getAvgCost(), 0.001);
			// The selection binds the symbol as an argument, so only rows for 2330:TW are counted.
			List buys = deals.getTrades("symbol=?", new String[] { "2330:TW" });
			assertEquals(1, buys.size());
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** Taps the preference row, types the password into its dialog and presses OK. */
	private static void tap(SettingPreferences screen, String key, String password) {
		Preference preference = screen.findPreference(key);
		MainPages.clickPreference(screen.getListView(), preference);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(password);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
		MainPages.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)); // its OK button
	}

	private static boolean toastShown(String text) {
		// Compares the text view with id message inside each shown toast's view, and matches only
		// exact text.
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
			if (text.equals(((TextView) toast.getView().findViewById(ViewIds.message)).getText().toString()))
				return true;
		return false;
	}

	private static int status(String url) {
		try {
			// A refused connection or any other exception falls through to -1 rather than failing
			// the poll.
			return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
		} catch (Exception e) {
			return -1;
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Makes up to 150 rounds of idle, check and 100 ms sleep, about 15 seconds, before
		// returning false.
		for (int i = 0; i < 150; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
