/*
 * Logs in against a local quote server, opens TSMC's technical chart, changes RSI1's daily length
 * from 5 to 14 in the indicator settings dialog, then checks that the daily chart's RSI sub-chart
 * is titled with the new length. After each tap the test advances the paused main looper's clock
 * so frames, dialogs and server replies get processed. waitFor polls static state that the chart
 * and settings views expose: loaded bars, the settings adapter and the stored indicator value.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ViewIds;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The indicator settings list (assets/taterm.xml) edits RSI1's daily length and the daily chart's RSI uses it. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorSettingsTest {

	@Test
	public void rsiLengthSetInSettingsIsUsedByTheDailyChart() throws Exception {
		// With the choreographer paused, a frame runs only when the test advances the main
		// looper's clock, which is why idleFor calls follow the taps below.
		ShadowChoreographer.setPaused(true);
		// The port the server listens on is read back from server.port for the server_url
		// preference.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// commit() writes synchronously, so the local server address is stored before the
			// client is reset and connects.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			// Both the login and TSMC's quote must arrive before the symbol is put in a portfolio.
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "1:0");
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			ShadowLooper.idleMainLooper();
			// At least 500 daily bars must be loaded before the parameter button is tapped.
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 500));

			// the parameter button opens the settings page; its list is the terms of the bundled taterm.xml
			MainPages.click(screen.findViewById(ViewIds.parameter));
			ShadowLooper.idleMainLooper();
			// The wait ends only once the settings adapter exists and lists 34 terms; if the
			// bundled list changes size, the wait times out.
			assertTrue(waitFor(() -> TaSettingsView.adapter != null && TaSettingsView.adapter.getCount() == 34));
			ListView list = settingsPage(screen.getFragmentManager()).secondList;
			// The row index is RSI1's enum ordinal, so the test relies on the list rows following
			// TaIndicator's declaration order.
			int row = TaIndicator.RSI1.ordinal();
			MainPages.clickItem(list, row);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("RSI1", shadowOf(dialog).getTitle().toString());
			EditText daily = (EditText) dialog.findViewById(ViewIds.daily_edit);
			assertEquals("5", daily.getText().toString());
			daily.setText("14");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)); // save
			// waitFor returns false after 300 rounds if the stored daily value never becomes 14,
			// and the assertion then fails.
			assertTrue(waitFor(() -> TaIndicator.RSI1.getValue(com.quadetec.android.quadetec.data.cache.Period.DAILY) == 14));

			// back on the daily chart the user picks RSI (technical group, second row) for the first sub-chart: it runs over 14 days
			MainPages.click(screen.findViewById(ViewIds.daychart));
			ShadowLooper.idleMainLooper();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			TechnicalChartTabTest.reveal(screen.findViewById(ViewIds.subValueView1)); // the chart scrolled down to it
			MainPages.click(screen.findViewById(ViewIds.subValueView1));
			ExpandableListView picker = (ExpandableListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
			picker.expandGroup(0);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame draws the picker's rows
			// In an ExpandableListView the expanded group's header is flat position 0, so position
			// 2 is the group's second child row.
			MainPages.clickItem(picker, 2);
			SubChart rsiChart = (SubChart) screen.findViewById(ViewIds.subChart1);
			assertEquals(IndicatorType2.RSI, rsiChart.getIndicatorType());
			// The title "RSI14:" shows that the sub-chart took the length saved in the settings,
			// not the default 5.
			assertEquals("RSI14:", rsiChart.titleView1.getText().toString());
		} finally {
			// Logout and server close run in finally so a failed assertion does not leave the
			// session or the port open for the next test.
			Client.logout();
			server.close();
		}
	}

	/**
	 * Depth-first search through a fragment manager and each fragment's child manager; returns the
	 * first TechnicalFragment found, or null when the tree has none.
	 */
	private static TechnicalFragment settingsPage(android.app.FragmentManager fm) {
		for (android.app.Fragment f : fm.getFragments()) {
			TechnicalFragment page = f instanceof TechnicalFragment ? (TechnicalFragment) f : settingsPage(f.getChildFragmentManager());
			if (page != null)
				return page;
		}
		return null;
	}

	/**
	 * Polls up to 300 times. Each round advances the main looper's clock by 100 ms to run due
	 * tasks and frames, checks the condition, then sleeps 100 ms of real time so the client's
	 * network threads can make progress.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
