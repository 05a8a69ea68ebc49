/*
 * Checks the special-state screen against a local QuoteServer. After login, SpecialStataActivity
 * is opened through the home menu. The list must fill to four rows with TSMC and Hon Hai in set
 * rows. Picking the second state in the dialog must then shrink it to one TSMC row. Logout and
 * server shutdown run in finally whatever the outcome.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The special-state list loads the stand-in's stocks, one row per state, and picking a state narrows it to that state's stocks. */
@RunWith(RobolectricTestRunner.class)
public class SpecialStataTest {

	@Test
	public void loadsTheStatesAndFiltersByOne() throws Exception {
		// Port 0 takes a free port, and the client is pointed at it through server_url.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			// Sector 650 being loaded is taken as the point where the menu and list data can be
			// used.
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			SpecialStataActivity screen = Robolectric.buildActivity(SpecialStataActivity.class, MainPages.reach(home, MenuFunction.Special_status)).setup().get(); // page 2's grid -> Special status
			ListView list = (ListView) screen.findViewById(ViewIds.Special_ListView_new);
			// The list is polled because rows arrive from the server; four rows are expected
			// because one stock appears once per state it is in.
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 4)); // TSMC twice (disposition, unusual), Hon Hai, the ETF
			assertEquals("TSMC", cell(list, 0, ViewIds.specialItem_tv1));
			assertEquals("Hon Hai", cell(list, 2, ViewIds.specialItem_tv1));

			MainPages.click(screen.stateButton); // the state picker: the second choice is the disposition state
			// The looper runs before and after the dialog is fetched, so its list view has
			// laid-out children when item 1 is clicked.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			// getLatestDialog returns the dialog most recently shown, which is the picker the
			// button just opened.
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickItem(dialog.getListView(), 1);
			// Filtering fills the list asynchronously, so the single remaining row is polled for.
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
			assertEquals("TSMC", cell(list, 0, ViewIds.specialItem_tv1));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Builds the given row fresh from the adapter and returns the text of one of its TextViews.
	 */
	private static String cell(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Up to 300 rounds of running the main looper, testing, then sleeping 100 ms; returns false
	 * after about 30 seconds.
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
