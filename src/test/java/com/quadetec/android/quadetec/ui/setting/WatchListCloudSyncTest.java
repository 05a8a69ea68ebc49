/*
 * Checks that the watch-list groups survive a cloud save and load started from the preferences
 * screen. After login, the test fills the first two groups and an alert gain, then reaches
 * Q98_PreferencesSetting through the settings grid. A load before anything is saved must end with
 * the error toast. The test then saves, reads the stored object straight from the server, changes
 * the first group and loads again. Both groups' items, the gain and the group names must be back
 * as they were at the save.
 */
package com.quadetec.android.quadetec.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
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
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Arrays;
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
import org.robolectric.shadows.ShadowToast;

import quoteserver.QuoteServer;

/** The watch-list groups saved to the cloud from the preferences come back from it after they changed. */
@RunWith(RobolectricTestRunner.class)
public class WatchListCloudSyncTest {

	@Test
	public void savesTheWatchGroupsToTheCloudAndLoadsThemBack() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// A single base URL serves as both portfolio_url and sync_url, so the save and the
			// load reach the same local server.
			String here = "http://127.0.0.1:" + server.port;
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).putString("portfolio_url", here).putString("sync_url", here).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Asserted, unlike a bare wait: the groups are filled only after login and after 2317
			// is in the securities store.
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2317:TW")));
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.portfolios.get(1).addItem("2317:TW");
			WatchListConditionStore conditions = SdPortfolioTest.gain600(context); // 2330's alert gain is 600
			// The names are captured now and compared at the end, so the load must leave them
			// unchanged.
			List<String> names = Arrays.asList(PortfolioManager.portfolios.get(0).getName(), PortfolioManager.portfolios.get(1).getName());
			// read() URL-decodes the stored body, and this guard makes sure the round trip covers
			// a name containing a space.
			assertTrue(names.get(0).contains(" ")); // names with spaces

			MainPages.click(Quadetec.getMenuView().getview().findViewById(ViewIds.ib_setting)); // the home's settings button
			SettingGridActivity hub = Robolectric.buildActivity(SettingGridActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			MainPages.clickItem(((GridView) hub.findViewById(ViewIds.gridview)), 2);
			Q98_PreferencesSetting prefs = Robolectric.buildActivity(Q98_PreferencesSetting.class, shadowOf(hub).getNextStartedActivity()).setup().get();
			// nothing saved yet: the cloud answers 404, and the load ends at once with its error
			tapAndConfirm(prefs, "loadCloudPortfolio");
			String error = context.getString(ResourceIds2.portfolio_erro);
			// The null check comes first because getLatestToast() returns null until a toast has
			// been shown.
			assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null && error.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString())));
			tapAndConfirm(prefs, "sendCloudPortfolio");
			// The stored object sits at storage/<account>/portfolio_<region>/, with the region
			// chosen by the app's region flags. For example, the saved account in the Taiwan
			// region gives here + "/storage/demo/portfolio_tw/".
			String stored = here + "/storage/demo/portfolio_" + (Quadetec.isTaiwanRegion() ? "tw" : Quadetec.isChinaRegion() ? "cn" : "us") + "/";
			// read() returns "" on any error, so the wait keeps polling until the object exists
			// and holds 2317:TW.
			assertTrue(waitFor(() -> read(stored).contains("2317:TW")));

			// the groups change afterwards: 2330 leaves group 1, 0050 joins it
			PortfolioManager.portfolios.get(0).removeItem("2330:TW");
			PortfolioManager.portfolios.get(0).addItem("0050:TW");
			tapAndConfirm(prefs, "loadCloudPortfolio");
			// Waits until 2330 is back. The next checks compare whole lists, so 0050 must be gone,
			// and order and duplicates count as well.
			assertTrue(waitFor(() -> PortfolioManager.portfolios.get(0).items.contains("2330:TW")));
			assertEquals(Arrays.asList("2330:TW"), PortfolioManager.portfolios.get(0).items);
			assertEquals(Arrays.asList("2317:TW"), PortfolioManager.portfolios.get(1).items);
			assertTrue(waitFor(() -> "600".equals(SdPortfolioTest.gain(conditions, "2330:TW")))); // and the alert levels
			assertEquals(names, Arrays.asList(PortfolioManager.portfolios.get(0).getName(), PortfolioManager.portfolios.get(1).getName()));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** Taps the preference row and presses its dialog's OK. */
	private static void tapAndConfirm(Q98_PreferencesSetting screen, String key) {
		Preference preference = screen.findPreference(key);
		MainPages.clickPreference(screen.getListView(), preference);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
		// BUTTON_NEGATIVE is pressed as the confirming button of these dialogs.
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
	}

	/**
	 * Reads the whole body using the \A delimiter and URL-decodes it. Any exception, such as the
	 * stream failing on a 404 before the first save, yields "".
	 */
	private static String read(String url) {
		try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
			return java.net.URLDecoder.decode(in.useDelimiter("\\A").next(), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls 150 rounds of 100 ms, about 15 s, draining the main looper before each check. It
		// returns false on timeout.
		for (int i = 0; i < 150; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
