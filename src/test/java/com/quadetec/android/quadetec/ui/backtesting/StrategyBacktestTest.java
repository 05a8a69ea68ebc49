package com.quadetec.android.quadetec.ui.backtesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ViewContainer;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuView2;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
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

/** Job 6 (issue 14): back-testing: the Taiwan edition's shipped tactic (BackTesting.db), its target picked, run on the device from the stand-in's daily bars; a tactic slot from the shipped database, its target picked, run on the strategy server over a custom range and over one year (US dates), the result and its range shown. */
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
			ViewContainer pages = Quadetec.getViewContainer();
			for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1 }, { MotionEvent.ACTION_MOVE, 2 }, { MotionEvent.ACTION_UP, 3 } })
				pages.dispatchTouchEvent(MotionEvent.obtain(0, step[1] * 50, step[0], pages.getWidth() * (4 - step[1]) / 4 - 1, 100, 0));
			assertEquals(1, pages.getCurScreen());
			GridView cells = (GridView) pages.getChildAt(1).findViewById(ViewIds.q98_grid_view);
			int cell = new Q98MenuConfig(MenuFunction.TAIWAN_STOCKMARKET).currentItems.indexOf(MenuFunction.BackTesting);
			cells.performItemClick(cells.getChildAt(cell), cell, cell);
			org.robolectric.android.controller.ActivityController<BackTesting> localScreen =
					Robolectric.buildActivity(BackTesting.class, shadowOf(main).getNextStartedActivity()).setup();
			BackTesting local = localScreen.get();
			ListView localSlots = (ListView) local.findViewById(ViewIds.listview);
			assertEquals(10, localSlots.getAdapter().getCount());
			View slot = localSlots.getAdapter().getView(0, null, localSlots);
			assertEquals("均線買賣策略", ((TextView) slot.findViewById(ViewIds.textView1)).getText().toString());
			assertEquals(local.getString(com.quadetec.android.resources.ResourceIds2.buyTactics) + "週線突破月線",
					((TextView) slot.findViewById(ViewIds.textView2)).getText().toString());

			// its target (2454, which the stand-in doesn't list) set to 2330 from the picker, then run over the last year
			slot.findViewById(ViewIds.button3).performClick();
			Commodityselector_q98 localPicker = Robolectric.buildActivity(Commodityselector_q98.class, shadowOf(local).getNextStartedActivity()).setup().get();
			localPicker.findViewById(ViewIds.bt_search).performClick();
			((EditText) localPicker.findViewById(ViewIds.autocompletetv)).setText("2330");
			GridView localFound = (GridView) localPicker.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> localFound.getAdapter().getCount() == 1));
			localFound.getAdapter().getView(0, null, localFound).findViewById(ViewIds.iv_bt).performClick();
			ShadowLooper.idleMainLooper();
			localScreen.pause().resume();
			slot = localSlots.getAdapter().getView(0, null, localSlots);
			assertEquals("TSMC\n2330", ((TextView) slot.findViewById(ViewIds.button3)).getText().toString());
			slot.findViewById(ViewIds.button1).performClick();
			BackTestingRange localRange = Robolectric.buildActivity(BackTestingRange.class, shadowOf(local).getNextStartedActivity()).setup().get();
			localRange.findViewById(ViewIds.radio01).performClick();
			// a first run may ask for the bars before the server has given 2330 its id (its subscription answer): the
			// screen then says the data isn't complete yet, and the user runs it again
			for (int run = 0; run < 2 && shadowOf(localRange).peekNextStartedActivity() == null; run++) {
				ShadowToast.reset();
				localRange.findViewById(ViewIds.ok_btn).performClick();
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
			Activity home = Robolectric.buildActivity(Activity.class).setup().get();

			// logged in through the Taiwan edition's quote login (the stand-in has no V2 auth server); back-testing
			// is on the strategy edition's main menu
			Quadetec.setProduct("STRATEGY_US");

			new MenuView2(home).getview().findViewById(ViewIds.imageView2).performClick();
			org.robolectric.android.controller.ActivityController<BackTestingActivity> screen =
					Robolectric.buildActivity(BackTestingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
			BackTestingActivity tactics = screen.get();
			ListView slots = (ListView) tactics.findViewById(ViewIds.listview);
			assertEquals(10, slots.getAdapter().getCount()); // the slots of BackTestingV2.db

			// slot 1's target: 2330 from the picker
			slots.getAdapter().getView(0, null, slots).findViewById(ViewIds.tv_target).performClick();
			Commodityselector_q98 picker = Robolectric.buildActivity(Commodityselector_q98.class, shadowOf(tactics).getNextStartedActivity()).setup().get();
			picker.findViewById(ViewIds.bt_search).performClick();
			((EditText) picker.findViewById(ViewIds.autocompletetv)).setText("2330");
			GridView found = (GridView) picker.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> found.getAdapter().getCount() == 1));
			found.getAdapter().getView(0, null, found).findViewById(ViewIds.iv_bt).performClick();
			ShadowLooper.idleMainLooper();

			screen.pause().resume(); // back from the picker
			slots.getAdapter().getView(0, null, slots).findViewById(ViewIds.bt_backtesting).performClick();
			BackTestingRange2 range = Robolectric.buildActivity(BackTestingRange2.class, shadowOf(tactics).getNextStartedActivity()).setup().get();
			range.findViewById(ViewIds.radio02).performClick(); // the custom range, from today to today
			range.findViewById(ViewIds.ok_btn).performClick();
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
			slots.getAdapter().getView(0, null, slots).findViewById(ViewIds.bt_setting).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // the tactic's conditions
			BackTestingTacticsActivity tactic = Robolectric.buildActivity(BackTestingTacticsActivity.class, shadowOf(tactics).getNextStartedActivity()).setup().get();
			tactic.findViewById(ViewIds.textView1).performClick();
			BackTestingEditerActivity2 editor = Robolectric.buildActivity(BackTestingEditerActivity2.class, shadowOf(tactic).getNextStartedActivity()).setup().get();
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks(); // the editor lays out its panels after resuming
			GridView tokens = (GridView) editor.findViewById(ViewIds.gv_token);
			for (int i = 0; i < tokens.getAdapter().getCount(); i++) {
				TextView token = (TextView) tokens.getAdapter().getView(i, null, tokens).findViewById(ViewIds.item);
				if (token.getText().toString().equals("PCT_CHG"))
					token.performClick();
			}
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // its day unit, confirmed
			ShadowLooper.idleMainLooper();
			editor.findViewById(ViewIds.bt_6).performClick(); // >
			editor.findViewById(ViewIds.bt_01).performClick(); // 1
			editor.findViewById(ViewIds.bt_store).performClick();
			ShadowLooper.idleMainLooper();

			// the one-year range: from the first of this month a year ago to today
			slots.getAdapter().getView(0, null, slots).findViewById(ViewIds.bt_backtesting).performClick();
			BackTestingRange2 oneYear = Robolectric.buildActivity(BackTestingRange2.class, shadowOf(tactics).getNextStartedActivity()).setup().get();
			oneYear.findViewById(ViewIds.radio01).performClick();
			oneYear.findViewById(ViewIds.ok_btn).performClick();
			assertTrue(waitFor(() -> shadowOf(oneYear).peekNextStartedActivity() != null));
			BackTestingResultV2 yearResult = Robolectric.buildActivity(BackTestingResultV2.class, shadowOf(oneYear).getNextStartedActivity()).setup().get();
			String yearAgo = String.format("%02d01%d", today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR) - 1);
			assertEquals(yearAgo + "~" + day, ((TextView) yearResult.findViewById(ViewIds.textView6)).getText().toString());
			// the buy condition held on a day of the year: one trade counted
			assertEquals("1", ((TextView) yearResult.findViewById(ViewIds.backresult_tv4)).getText().toString());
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
