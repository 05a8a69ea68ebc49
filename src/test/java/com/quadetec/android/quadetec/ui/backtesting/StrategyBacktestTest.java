package com.quadetec.android.quadetec.ui.backtesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository2;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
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

/** Back-testing: the Taiwan edition's shipped tactic (BackTesting.db), its target picked, run on the device from the stand-in's daily bars; a tactic slot from the shipped database, its target picked, run on the strategy server over a custom range and over one year (US dates), the result and its range shown. */
@RunWith(RobolectricTestRunner.class)
public class StrategyBacktestTest {

	@Test
	public void tacticRunsOnTheStrategyServerAndShowsItsResult() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("strategy_url", "http://127.0.0.1:" + server.port + "/sforce").commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			AppPreferences.getInstance(context).setNeedToRegister(false);
			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get(); // Q98_K_TW, which logs in
			assertTrue(waitFor(Client::isLoggedIn));

			// a swipe to the stock market page, whose back-testing cell opens the shipped tactic of BackTesting.db in slot 1
			org.robolectric.android.controller.ActivityController<BackTesting> localScreen =
					Robolectric.buildActivity(BackTesting.class, MainPages.reach(main, MenuFunction.BackTesting)).setup();
			BackTesting local = localScreen.get();
			ListView localSlots = (ListView) local.findViewById(ViewIds.listview);
			assertEquals(10, localSlots.getAdapter().getCount());
			ShadowLooper.idleMainLooper(); // its rows laid out
			View slot = localSlots.getChildAt(0); // the row shown
			assertEquals("均線買賣策略", ((TextView) slot.findViewById(ViewIds.textView1)).getText().toString());
			assertEquals(local.getString(com.quadetec.android.resources.ResourceIds2.buyTactics) + "週線突破月線",
					((TextView) slot.findViewById(ViewIds.textView2)).getText().toString());

			// its target (2454, which the stand-in doesn't list) set to 2330 from the picker, then run over the last year
			MainPages.click(slot.findViewById(ViewIds.button3));
			Commodityselector_q98 localPicker = Robolectric.buildActivity(Commodityselector_q98.class, shadowOf(local).getNextStartedActivity()).setup().get();
			MainPages.click(localPicker.findViewById(ViewIds.bt_search));
			((EditText) localPicker.findViewById(ViewIds.autocompletetv)).setText("2330");
			GridView localFound = (GridView) localPicker.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> localFound.getAdapter().getCount() == 1));
			ShadowLooper.idleMainLooper();
			MainPages.click(localFound.getChildAt(0).findViewById(ViewIds.iv_bt));
			ShadowLooper.idleMainLooper();
			localScreen.pause().resume();
			ShadowLooper.idleMainLooper();
			slot = localSlots.getChildAt(0);
			assertEquals("TSMC\n2330", ((TextView) slot.findViewById(ViewIds.button3)).getText().toString());
			MainPages.click(slot.findViewById(ViewIds.button1));
			BackTestingRange localRange = Robolectric.buildActivity(BackTestingRange.class, shadowOf(local).getNextStartedActivity()).setup().get();
			MainPages.click(localRange.findViewById(ViewIds.radio01));
			// a first run may ask for the bars before the server has given 2330 its id (its subscription answer): the
			// screen then says the data isn't complete yet, and the user runs it again
			for (int run = 0; run < 2 && shadowOf(localRange).peekNextStartedActivity() == null; run++) {
				ShadowToast.reset();
				MainPages.click(localRange.findViewById(ViewIds.ok_btn));
				assertTrue(waitFor(() -> shadowOf(localRange).peekNextStartedActivity() != null || latestToast() != null));
			}
			Intent toLocalResult = shadowOf(localRange).getNextStartedActivity();
			assertNotNull(toLocalResult);
			BackTestingResult localResult = Robolectric.buildActivity(BackTestingResult.class, toLocalResult).setup().get();
			assertEquals("TSMC", ((TextView) localResult.findViewById(ViewIds.backtesting_stock)).getText().toString());
			// the stand-in's daily bars from the last trading day on or before the first of this month a year ago, to today's
			Calendar from = Calendar.getInstance();
			from.add(Calendar.YEAR, -1);
			from.set(Calendar.DATE, 1);
			while (from.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || from.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
				from.add(Calendar.DATE, -1);
			assertEquals(String.format("%tY%<tm%<td~%tY%<tm%<td", from, Calendar.getInstance()),
					((TextView) localResult.findViewById(ViewIds.textView6)).getText().toString());
			// its K-line button, below the figures (it was 320x0 at the bottom edge), opens the target's chart; its close button closes it
			MainPages.click(localResult.findViewById(ViewIds.backresult_kline));
			Intent localChart = shadowOf(localResult).getNextStartedActivity();
			assertEquals(FragmentTabActivity.class.getName(), localChart.getComponent().getClassName());
			assertEquals("2330:TW", localChart.getStringExtra("Id"));
			MainPages.click(localResult.findViewById(ViewIds.backresult_reset));
			assertTrue(localResult.isFinishing());
			// logged in through the Taiwan edition's quote login (the stand-in has no V2 auth server); back-testing
			// is on the strategy edition's main menu: its home's back-testing button
			Quadetec.setProduct("STRATEGY_US");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			ShadowLooper.idleMainLooper();
			MainPages.click(Quadetec.getMenuView().getview().findViewById(ViewIds.imageView2));
			org.robolectric.android.controller.ActivityController<BackTestingActivity> screen =
					Robolectric.buildActivity(BackTestingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
			BackTestingActivity tactics = screen.get();
			ListView slots = (ListView) tactics.findViewById(ViewIds.listview);
			assertEquals(10, slots.getAdapter().getCount()); // the slots of BackTestingV2.db
			ShadowLooper.idleMainLooper(); // its rows laid out

			// slot 1's target: 2330 from the picker
			MainPages.click(slots.getChildAt(0).findViewById(ViewIds.tv_target));
			Commodityselector_q98 picker = Robolectric.buildActivity(Commodityselector_q98.class, shadowOf(tactics).getNextStartedActivity()).setup().get();
			MainPages.click(picker.findViewById(ViewIds.bt_search));
			((EditText) picker.findViewById(ViewIds.autocompletetv)).setText("2330");
			GridView found = (GridView) picker.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> found.getAdapter().getCount() == 1));
			ShadowLooper.idleMainLooper();
			MainPages.click(found.getChildAt(0).findViewById(ViewIds.iv_bt));
			ShadowLooper.idleMainLooper();

			screen.pause().resume(); // back from the picker
			ShadowLooper.idleMainLooper();
			MainPages.click(slots.getChildAt(0).findViewById(ViewIds.bt_backtesting));
			BackTestingRange2 range = Robolectric.buildActivity(BackTestingRange2.class, shadowOf(tactics).getNextStartedActivity()).setup().get();
			MainPages.click(range.findViewById(ViewIds.radio02)); // the custom range, from today to today
			MainPages.click(range.findViewById(ViewIds.ok_btn));
			assertTrue(waitFor(() -> shadowOf(range).peekNextStartedActivity() != null));
			Intent toResult = shadowOf(range).getNextStartedActivity();
			BackTestingResultV2 result = Robolectric.buildActivity(BackTestingResultV2.class, toResult).setup().get();
			// the server's answer for a slot without rules: no trades, no position left open
			assertEquals("0", ((TextView) result.findViewById(ViewIds.backresult_tv4)).getText().toString());
			assertEquals(result.getString(com.quadetec.android.resources.ResourceIds2.backtesting_stay_no),
					((TextView) result.findViewById(ViewIds.backresult_tv15)).getText().toString());
			// the range the strategy server was asked for, as the US edition writes dates (mmddyyyy)
			Calendar today = Calendar.getInstance();
			String day = String.format("%02d%02d%d", today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE), today.get(Calendar.YEAR));
			assertEquals(day + "~" + day, ((TextView) result.findViewById(ViewIds.textView6)).getText().toString());

			// slot 1's buy condition set in the tactic editor: daily change above 1%
			MainPages.click(slots.getChildAt(0).findViewById(ViewIds.bt_setting));
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1); // the tactic's conditions
			BackTestingTacticsActivity tactic = Robolectric.buildActivity(BackTestingTacticsActivity.class, shadowOf(tactics).getNextStartedActivity()).setup().get();
			MainPages.click(tactic.findViewById(ViewIds.textView1));
			BackTestingEditerActivity2 editor = Robolectric.buildActivity(BackTestingEditerActivity2.class, shadowOf(tactic).getNextStartedActivity()).setup().get();
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks(); // the editor lays out its panels after resuming
			GridView tokens = (GridView) editor.findViewById(ViewIds.gv_token);
			scrollTo(tokens); // the keypad, below the screen's bottom: the editor scrolled down to its token list
			for (int i = 0; i < tokens.getAdapter().getCount(); i++)
				if (((TextView) tokens.getAdapter().getView(i, null, tokens).findViewById(ViewIds.item)).getText().toString().equals("PCT_CHG")) {
					tokens.setSelection(i); // the token's cell, scrolled to
					ShadowLooper.idleMainLooper();
					MainPages.click(tokens.getChildAt(i - tokens.getFirstVisiblePosition()).findViewById(ViewIds.item));
				}
			ShadowLooper.idleMainLooper(); // the dialog laid out
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)); // its day unit, confirmed
			ShadowLooper.idleMainLooper();
			scrollTo(editor.findViewById(ViewIds.radio5));
			MainPages.click(editor.findViewById(ViewIds.radio5)); // the keys' tab
			scrollTo(editor.findViewById(ViewIds.bt_6));
			MainPages.click(editor.findViewById(ViewIds.bt_6)); // >
			scrollTo(editor.findViewById(ViewIds.bt_01));
			MainPages.click(editor.findViewById(ViewIds.bt_01)); // 1
			scrollTo(editor.findViewById(ViewIds.bt_store));
			MainPages.click(editor.findViewById(ViewIds.bt_store));
			ShadowLooper.idleMainLooper();

			// the one-year range: from the first of this month a year ago to today
			MainPages.click(slots.getChildAt(0).findViewById(ViewIds.bt_backtesting));
			BackTestingRange2 oneYear = Robolectric.buildActivity(BackTestingRange2.class, shadowOf(tactics).getNextStartedActivity()).setup().get();
			MainPages.click(oneYear.findViewById(ViewIds.radio01));
			MainPages.click(oneYear.findViewById(ViewIds.ok_btn));
			assertTrue(waitFor(() -> shadowOf(oneYear).peekNextStartedActivity() != null));
			BackTestingResultV2 yearResult = Robolectric.buildActivity(BackTestingResultV2.class, shadowOf(oneYear).getNextStartedActivity()).setup().get();
			String yearAgo = String.format("%02d01%d", today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR) - 1);
			assertEquals(yearAgo + "~" + day, ((TextView) yearResult.findViewById(ViewIds.textView6)).getText().toString());
			// the buy condition held on a day of the year: one trade counted
			assertEquals("1", ((TextView) yearResult.findViewById(ViewIds.backresult_tv4)).getText().toString());
			// and that trade read from the answer, for the chart's trade marks and profit lines
			assertEquals(1, TacticsRepository2.settings.getTrades().size());
			MainPages.click(yearResult.findViewById(ViewIds.backresult_kline)); // the chart of its target
			assertEquals("TSMC", shadowOf(yearResult).getNextStartedActivity().getStringExtra("StockName"));
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static String latestToast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString();
	}

	/** Scrolls the screen to view as a user's drag does (the ScrollView that holds it brings it into sight). */
	private static void scrollTo(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		ShadowLooper.idleMainLooper();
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
