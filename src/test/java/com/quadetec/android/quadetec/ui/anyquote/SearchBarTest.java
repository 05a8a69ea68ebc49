package com.quadetec.android.quadetec.ui.anyquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ResourceIds2;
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

/** The main screen's symbol search bar suggests the symbols matching part of a code (of the markets its edition's region supports); the pick opens its chart page. */
@RunWith(RobolectricTestRunner.class)
public class SearchBarTest {

	@Test
	public void partOfCodeSuggestsSymbolsAndPickOpensItsChart() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));

			AutoCompleteTextView input = (AutoCompleteTextView) main.findViewById(ViewIds.autoCompleteSearch);
			input.requestFocus();
			input.setText("23");
			MainPages.click(main.findViewById(ViewIds.btn_search)); // the symbol request; its answer refreshes the suggestions
			assertTrue(waitFor(() -> input.getAdapter() != null && input.getAdapter().getCount() == 2));
			assertEquals("2317:TW  Hon Hai", input.getAdapter().getItem(0));
			assertEquals("2330:TW  TSMC", input.getAdapter().getItem(1));

			input.showDropDown(); // the field opens it itself on a visible window (Robolectric's window visibility stays GONE)
			ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			MainPages.clickItem(list, 1); // the pick: TSMC
			Intent chart = shadowOf(main).getNextStartedActivity();
			assertEquals(FragmentTabActivity.class.getName(), chart.getComponent().getClassName());
			Activity tabs = Robolectric.buildActivity(FragmentTabActivity.class, chart).setup().get();
			assertEquals("2330:TW", RealtimeChartFragment.chartView.primaryData.getStockCode()); // its chart page

			// TSMC is in no watch group: its chips tab, three main, then the brokers page lists the stand-in's three brokers
			MainPages.click(tabs.findViewById(ViewIds.bargaing_chip));
			ShadowLooper.idleMainLooper();
			MainPages.click(tabs.findViewById(ViewIds.main_three));
			ShadowLooper.idleMainLooper();
			MainPages.click(tabs.findViewById(ViewIds.main));
			ShadowLooper.idleMainLooper();
			ListView brokers = (ListView) tabs.findViewById(ViewIds.main_linear).findViewById(ViewIds.FA_ListView);
			assertTrue(waitFor(() -> brokers.getAdapter() != null && brokers.getAdapter().getCount() == 3));
			// and the branches page (stocker) the stand-in's two branches
			MainPages.click(tabs.findViewById(ViewIds.stocker));
			ShadowLooper.idleMainLooper();
			ListView branches = (ListView) tabs.findViewById(ViewIds.mainPlus_linear).findViewById(ViewIds.FA_ListView);
			assertTrue(waitFor(() -> branches.getAdapter() != null && branches.getAdapter().getCount() == 2));

			// picked again, in the US trend edition (the branch table loaded above) its technical tab's parameter button
			// opens the branch tab; the ranking (radio03) asks the net buyers and the net sellers of 2330: the stand-in's
			// two net buyers on the left, its net seller on the right, each once
			input.setText("2330");
			assertTrue(waitFor(() -> input.getAdapter().getCount() == 1));
			input.showDropDown();
			list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			MainPages.clickItem(list, 0);
			Activity tsmc = Robolectric.buildActivity(FragmentTabActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			Quadetec.setProduct("TREND_TRADER_US");
			ShadowChoreographer.setPaused(true); // the technical chart lays out frame by frame: frames run as the clock moves
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out the new screen (the choreographer is paused)
			MainPages.click(tsmc.findViewById(ViewIds.technology));
			ShadowLooper.idleMainLooper();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.click(tsmc.findViewById(ViewIds.parameter));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
			tsmc.getFragmentManager().executePendingTransactions();
			ShadowLooper.idleMainLooper();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.click(tsmc.findViewById(ViewIds.radio03));
			ListView tw = (ListView) tsmc.findViewById(ViewIds.listView);
			for (int i = 0; i < 300 && (tw.getAdapter().getCount() == 0 || cell(tw, 0, ViewIds.fa_textview04).isEmpty()); i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the answers are shown from a delayed refresh
				Thread.sleep(100);
			}
			ShadowLooper.idleMainLooper();
			// each row named from the branch table (a branch coded as its broker: the broker's name), its net in lots,
			// the biggest first (the day decides which of the two buyers)
			assertEquals(2, tw.getAdapter().getCount());
			String buyers = cell(tw, 0, ViewIds.fa_textview01) + "," + cell(tw, 1, ViewIds.fa_textview01);
			assertTrue(buyers, buyers.equals("元大,合庫") || buyers.equals("合庫,元大"));
			int first = Integer.parseInt(cell(tw, 0, ViewIds.fa_textview02)), second = Integer.parseInt(cell(tw, 1, ViewIds.fa_textview02));
			assertTrue(first + " " + second, first >= second && second > 0);
			assertEquals("凱基", cell(tw, 0, ViewIds.fa_textview04));
			assertTrue(Integer.parseInt(cell(tw, 0, ViewIds.fa_textview03)) < 0);
			assertEquals("", cell(tw, 1, ViewIds.fa_textview04)); // the one seller, once
			Quadetec.setProduct("Q98_K_TW");

			// a US stock (the login's US sector), kept in the US table: suggested too, and its pick opens its chart
			input.setText("MSFT");
			assertTrue(waitFor(() -> input.getAdapter().getCount() == 1));
			assertEquals("MSFT:US  Microsoft", input.getAdapter().getItem(0));
			input.showDropDown();
			list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			MainPages.clickItem(list, 0);
			Activity us = Robolectric.buildActivity(FragmentTabActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			assertEquals("MSFT:US", RealtimeChartFragment.chartView.primaryData.getStockCode());

			// in the US trend edition its technical tab's parameter button opens the branch tab (category 1), whose
			// ranking (asked once the day's ticks are in, though MSFT is in no watch group) shows the stand-in's answer for
			// MSFT: no branch, the branches being Taiwan brokers' (the branch table, which the US edition never asks)
			Quadetec.setProduct("TREND_TRADER_US");
			ShadowChoreographer.setPaused(true); // the technical chart lays out frame by frame: frames run as the clock moves
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out the new screen (the choreographer is paused)
			MainPages.click(us.findViewById(ViewIds.technology));
			ShadowLooper.idleMainLooper();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.click(us.findViewById(ViewIds.parameter));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
			us.getFragmentManager().executePendingTransactions();
			ShadowLooper.idleMainLooper();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.click(us.findViewById(ViewIds.radio03));
			ListView ranking = (ListView) us.findViewById(ViewIds.listView);
			TextView date = (TextView) us.findViewById(ViewIds.dateButton);
			String today = context.getString(ResourceIds2.branch_today); // the one-day period's word, until the answer's day (the tap may settle past it)
			for (int i = 0; i < 300 && date.getText().toString().equals(today); i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the answer is shown from a delayed refresh
				Thread.sleep(100);
			}
			assertTrue(!date.getText().toString().equals(today)); // the answer's day
			assertEquals(0, ranking.getAdapter().getCount());

			// the US edition's bar offers no Taiwan code (its region's markets only, as the chart's symbol cache takes them)
			input.setText("2317");
			assertEquals(0, input.getAdapter().getCount());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static String cell(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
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
