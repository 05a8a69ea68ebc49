package com.quadetec.android.quadetec.ui.equationscreener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Candlestick.TrackListActivity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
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

/** Equation screener: pick a preset condition, shown as the condition it runs, run it on the quote server, see the hits and the search's time on the result screen. */
@RunWith(RobolectricTestRunner.class)
public class EquationScreenerRunTest {

	@Test
	public void presetConditionRunsOnTheServerAndListsItsHits() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's clock (Robolectric's starts in 1970)
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			equationscreener list = Robolectric.buildActivity(equationscreener.class, MainPages.reach(home, MenuFunction.Equation_Screener)).setup().get(); // a swipe to the stock market page: its equation screener cell
			ListView conditions = (ListView) list.findViewById(ViewIds.lv_condition);
			assertEquals(15, conditions.getAdapter().getCount()); // the preset conditions

			MainPages.clickItem(conditions, 3); // preset 4: daily RSI golden cross (D0RSI5 - D0RSI10 > 8 and D5RSI10 - D5RSI5 > 1)
			eq_editorActivity editor = Robolectric.buildActivity(eq_editorActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks(); // the editor lays out the preset's panels after resuming
			// its panels show the RSI condition it runs (they showed preset 3's moving averages: the presets' tokens were numbered against other presets)
			String shown = shadowOf((WebView) editor.findViewById(ViewIds.area)).getLastLoadDataWithBaseURL().data;
			assertTrue(shown, shown.contains("RSI") && !shown.contains("PRC_MA"));
			MainPages.click(editor.findViewById(ViewIds.bt_search));
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0); // "search"
			// the server evaluates the condition on each listed symbol's daily bars (those its chart is sent): 2317 only
			assertTrue(waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null || clickOk()));
			Intent toResult = shadowOf(editor).getNextStartedActivity();
			assertEquals(eq_result.class.getName(), toResult.getComponent().getClassName());

			eq_result result = Robolectric.buildActivity(eq_result.class, toResult).setup().get();
			GridView hits = (GridView) result.findViewById(ViewIds.gv_result);
			assertEquals(1, hits.getAdapter().getCount());
			assertEquals("Hon Hai", ((TextView) hits.getAdapter().getView(0, null, hits).findViewById(ViewIds.iv_bt)).getText().toString());
			assertTrue(((TextView) result.findViewById(ViewIds.tv_result)).getText().toString().contains("1"));
			// the time of the search (it read "Eq result time1970/01/01 00:00")
			String searched = ((TextView) result.findViewById(ViewIds.tv_time)).getText().toString();
			assertTrue(searched, searched.startsWith("Last search: " + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))));

			// the hit pressed long and dragged onto the tracking pane below the hits (gridView1, 320x0 there) is tracked in it
			GridView tracking = (GridView) result.findViewById(ViewIds.gridView1);
			View hit = hits.getChildAt(0).findViewById(ViewIds.iv_bt);
			MainPages.longClick(hit);
			int[] from = new int[2], to = new int[2];
			hit.getLocationOnScreen(from);
			tracking.getLocationOnScreen(to);
			View screen = result.getWindow().getDecorView();
			long t = SystemClock.uptimeMillis();
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0] + hit.getWidth() / 2, from[1] + hit.getHeight() / 2, 0));
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to[0] + tracking.getWidth() / 2, to[1] + tracking.getHeight() / 2, 0));
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to[0] + tracking.getWidth() / 2, to[1] + tracking.getHeight() / 2, 0));
			MainPages.checkScreen(tracking);
			assertEquals("Hon Hai", ((TextView) tracking.getChildAt(0).findViewById(ViewIds.iv_bt)).getText().toString());

			// the editor's track button opens the condition's track list, whose five sort headers stand worded side by side over
			// its columns (they stood in one column, 320 px wide and unworded), its row the tracked hit; the return's header sorts by it
			MainPages.click(editor.findViewById(ViewIds.bt_track));
			TrackListActivity tracks = Robolectric.buildActivity(TrackListActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
			// the list asks the quote server (query/track) for the row's current price and its high and low since the search's date
			String updated = tracks.getString(ResourceIds2.server_respond_update);
			assertTrue(waitFor(() -> toast().equals(updated) || toast().equals(tracks.getString(ResourceIds2.server_respond_error))));
			assertEquals(updated, toast()); // not the error's toast
			ShadowLooper.idleMainLooper(); // the list laid out again
			View tracked = ((ListView) tracks.findViewById(ViewIds.mlistview)).getChildAt(0);
			CommodityData honHai = CommodityData.securitiesStore.get("2317:TW");
			assertEquals(Formatter.formatPriceForStock(honHai, QuoteServer.price("2317:TW")), ((TextView) tracked.findViewById(ViewIds.textView4)).getText().toString());
			String high = ((TextView) tracked.findViewById(ViewIds.textView6)).getText().toString(), low = ((TextView) tracked.findViewById(ViewIds.textView7)).getText().toString();
			assertTrue(high + " " + low, !(high + low).contains("-") && Float.parseFloat(high) >= Float.parseFloat(low) && Float.parseFloat(low) > 0); // "-----" for 0
			MainPages.click(tracks.findViewById(ViewIds.textView19));
			assertTrue(tracks.findViewById(ViewIds.textView19).isSelected());
			ListView rows = (ListView) tracks.findViewById(ViewIds.mlistview);
			assertEquals(1, rows.getChildCount()); // the one hit tracked: sorted, it stays alone
			assertEquals("Hon Hai", ((TextView) rows.getChildAt(0).findViewById(ViewIds.textView2)).getText().toString());
			for (int id : new int[] { ViewIds.textView17, ViewIds.textView18, ViewIds.textView19, ViewIds.textView20, ViewIds.textView21 }) {
				TextView header = (TextView) tracks.findViewById(id);
				assertTrue(header.getWidth() + " " + header.getText(), header.getWidth() <= 320 / 5 && header.getText().length() > 0);
			}

			// preset 3 (the daily moving averages' golden cross) opens in the editor, whose keypad lists the tokens to build a condition with;
			// renamed there and saved, it keeps its new name when the list is read again
			MainPages.clickItem(conditions, 2);
			eq_editorActivity crossEditor = Robolectric.buildActivity(eq_editorActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks(); // the editor lays out the preset's panels after resuming
			assertTrue(((GridView) crossEditor.findViewById(ViewIds.gv_token)).getAdapter().getCount() > 0);
			MainPages.click(crossEditor.findViewById(ViewIds.bt_editer));
			ShadowLooper.idleMainLooper(); // the dialog laid out
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)); // edit, resetting its tracking
			ShadowLooper.idleMainLooper();
			MainPages.click(crossEditor.changeTitleButton);
			AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(rename).getView()).setText("Renamed");
			ShadowLooper.idleMainLooper(); // the dialog laid out
			MainPages.click(rename.getButton(DialogInterface.BUTTON_NEGATIVE));
			ShadowLooper.idleMainLooper();
			MainPages.click(crossEditor.findViewById(ViewIds.bt_store));
			crossEditor.finish();
			equationscreener reloaded = Robolectric.buildActivity(equationscreener.class, MainPages.reach(home, MenuFunction.Equation_Screener)).setup().get(); // its cell again
			ListView presets = (ListView) reloaded.findViewById(ViewIds.lv_condition);
			assertEquals("Renamed", ((TextView) presets.getAdapter().getView(2, null, presets).findViewById(ViewIds.tv_title)).getText().toString());
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString();
	}

	/** Presses OK on the result-count dialog once it is up; not on the search's progress dialog, whose button stops the search. */
	private static boolean clickOk() {
		android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing() && d.getButton(android.content.DialogInterface.BUTTON_POSITIVE) != null
				&& d.getListView() == null && !(d instanceof android.app.ProgressDialog)) {
			MainPages.click(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		}
		return false;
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
