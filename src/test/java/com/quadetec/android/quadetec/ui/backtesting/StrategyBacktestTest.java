package com.quadetec.android.quadetec.ui.backtesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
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

import quoteserver.QuoteServer;

/** Job 6 (issue 14): back-testing: a tactic slot from the shipped database, its target picked, run on the strategy server over a custom range and over one year (US dates), the result and its range shown. */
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
			Client.startConnect(true);
			assertTrue(waitFor(Client::isLoggedIn));
			Activity home = Robolectric.buildActivity(Activity.class).setup().get();

			// the Taiwan editions' back-testing cell: the shipped tactic of BackTesting.db in slot 1
			Q98MenuConfig.launchItem(home, MenuFunction.BackTesting);
			BackTesting local = Robolectric.buildActivity(BackTesting.class, shadowOf(home).getNextStartedActivity()).setup().get();
			ListView localSlots = (ListView) local.findViewById(ViewIds.listview);
			assertEquals(10, localSlots.getAdapter().getCount());
			View slot = localSlots.getAdapter().getView(0, null, localSlots);
			assertEquals("均線買賣策略", ((TextView) slot.findViewById(ViewIds.textView1)).getText().toString());
			assertEquals(local.getString(com.quadetec.android.resources.ResourceIds2.buyTactics) + "週線突破月線",
					((TextView) slot.findViewById(ViewIds.textView2)).getText().toString());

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
