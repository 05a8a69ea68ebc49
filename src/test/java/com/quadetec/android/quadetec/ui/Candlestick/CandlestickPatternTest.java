package com.quadetec.android.quadetec.ui.Candlestick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The typed candlestick patterns open their tool page, whose search stops at the pay check for a user who hasn't paid; paying runs it, tells the number found and opens the results screen with the stock found, which pattern tracking counts once dragged to the track pane. */
@RunWith(RobolectricTestRunner.class)
public class CandlestickPatternTest {

	@Test
	public void patternSearchAsksAnUnpaidUserToPay() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		QuoteServer server = QuoteServer.start(0);
		try {
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			Quadetec.setProduct("QUADETEC_APP"); // the edition whose main screen lists the typed candlesticks and pattern tracking (page 1)
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));

			// next: the decision page's typed candlesticks cell: the twelve bullish patterns
			CandlestickActivity patterns = Robolectric.buildActivity(CandlestickActivity.class, MainPages.reach(home, MenuFunction.Typed_candlstick)).setup().get();
			ListView list = (ListView) ((ViewGroup) patterns.localView.getView()).getChildAt(1);
			assertEquals(12, list.getAdapter().getCount());

			// the fourth pattern (three rising red candles) opens its tool page under the pattern's name
			MainPages.clickItem(list, 3);
			Intent toTools = shadowOf(patterns).getNextStartedActivity();
			assertEquals(3, toTools.getIntExtra("Id", -1));
			CandlestickToolsActivity tools = Robolectric.buildActivity(CandlestickToolsActivity.class, toTools).setup().get();
			assertEquals(context.getString(KlineManager.getLabelStringId(3)), ((TextView) tools.findViewById(ViewIds.textView1)).getText().toString());

			// its search asks this unpaid edition to pay coins first, and nothing is sent before the answer
			MainPages.click(tools.pageController.getView().findViewById(ViewIds.button4));
			AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(pay.isShowing());
			assertEquals(context.getString(ResourceIds2.Kline_tip_queryToPayCoin), shadowOf(pay).getMessage().toString());
			assertTrue(!tools.pageController.loadingDialog.isShowing());

			// paying runs the search on the daily bars: the stand-in's answer comes back as a notice of the number of
			// stocks found; TSMC's last four daily bars, as its chart is sent them, rise with higher highs and lows
			ShadowLooper.idleMainLooper(); // the dialog drawn
			MainPages.click(pay.getButton(AlertDialog.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> {
				AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
				CharSequence message = notice == pay ? null : shadowOf(notice).getMessage();
				return message != null && message.toString().startsWith("1 ");
			}));

			// its OK opens the results screen, which lists the stock found
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
			ShadowLooper.idleMainLooper();
			Intent toResults = shadowOf(tools).getNextStartedActivity();
			Candlestick_Result_Activity results = Robolectric.buildActivity(Candlestick_Result_Activity.class, toResults).setup().get();
			assertEquals(1, results.resultGrid.getAdapter().getCount());
			assertEquals("2330:TW", results.resultItems.get(0).getName());

			// dragging it onto the track pane tracks it
			ShadowLooper.idleMainLooper();
			View found = results.resultGrid.getChildAt(0).findViewById(ViewIds.iv_bt);
			MainPages.longClick(found);
			int[] pane = new int[2];
			results.trackGrid.getLocationOnScreen(pane);
			MotionEvent drop = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pane[0] + 1, pane[1] + results.trackGrid.getHeight() / 2, 0);
			results.resultGrid.dispatchTouchEvent(drop);
			assertEquals(1, results.trackGrid.getAdapter().getCount());

			// its pattern tracking cell: the pattern's row counts one daily candidate, and its tap opens the track list
			PartternTrackActivity tracking = Robolectric.buildActivity(PartternTrackActivity.class, MainPages.reach(home, MenuFunction.Parttern_track)).setup().get();
			ListView rows = (ListView) tracking.findViewById(ViewIds.listView1);
			View row = rows.getAdapter().getView(3, null, rows);
			assertEquals("1 " + context.getString(ResourceIds2.track_candidates), ((TextView) row.findViewById(ViewIds.textView1)).getText().toString());
			if (rows.getLastVisiblePosition() < 3) { // the row as shown, the list scrolled to it
				rows.setSelection(3);
				ShadowLooper.idleMainLooper();
			}
			MainPages.click(rows.getChildAt(3 - rows.getFirstVisiblePosition()).findViewById(ViewIds.LinearLayout1));
			Intent toTrackList = shadowOf(tracking).getNextStartedActivity();
			assertEquals(TrackListActivity.class.getName(), toTrackList.getComponent().getClassName());
			assertEquals(3, toTrackList.getIntExtra("Id", -1));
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
