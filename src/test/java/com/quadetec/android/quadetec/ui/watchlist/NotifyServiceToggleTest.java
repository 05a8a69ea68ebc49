/*
 * Robolectric test that logs into a local quote server, adds 2330:TW to the first watch-list
 * group, opens the watch list's alert settings, and checks that ticking the alert checkbox starts
 * WiselyNotifyService and unticking it stops it. The server's port is written into the app's
 * preferences so the client connects to it. waitFor polls the main looper until the login data has
 * arrived, and find walks the window's view tree to reach the checkbox by its label.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ResourceIds2;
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

/** The alert toggle on the watch list's alert settings starts the notify service and stops it again. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceToggleTest {

	@Test
	public void alertToggleStartsAndStopsTheNotifyService() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Application context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// These preferences must be committed before the home screen starts, because they
			// supply the server address the client connects to.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// The symbol must already be in the store before the next line adds it to the
			// portfolio.
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			PortfolioManager.portfolios.get(0).addItem("2330:TW");

			PortfolioActivity screen = Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(home, MenuFunction.Watch_list)).setup().get(); // the home's watch-list button
			MainPages.click(screen.findViewById(ViewIds.setting_button)); // the alert settings
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			// The checkbox has no view id here, so it is looked up by its localized label,
			// starting from the window's root view.
			CheckBox toggle = find(screen.getWindow().getDecorView(), context.getString(ResourceIds2.Alert_status_ALERT));
			assertNotNull(toggle);

			MainPages.click(toggle); // alerts on
			// Robolectric records service starts and stops on the application, and each getNext
			// call removes the entry it returns.
			assertEquals(WiselyNotifyService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
			MainPages.click(toggle); // alerts off
			assertEquals(WiselyNotifyService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
		} finally {
			// This runs even when an assertion fails, so a failure does not leave the client
			// logged in or the server open.
			Client.logout();
			server.close();
		}
	}

	/**
	 * A depth-first search that tests the view itself before its children and returns the first
	 * CheckBox, in child order, whose text equals the label, or null if there is none.
	 */
	private static CheckBox find(View view, String text) {
		if (view instanceof CheckBox && text.equals(((CheckBox) view).getText().toString()))
			return (CheckBox) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CheckBox found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Runs at most 300 rounds, idling the main looper and then checking the condition, with 100 ms
	 * sleeps in between. That gives about 30 s before it returns false, and results posted to the
	 * main thread are counted.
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
