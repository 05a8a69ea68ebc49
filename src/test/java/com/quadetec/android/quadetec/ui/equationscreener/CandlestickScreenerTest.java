package com.quadetec.android.quadetec.ui.equationscreener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Candlestick.Candlestick_Result_Activity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Candlestick-pattern screener: a pattern searched on the quote server answers with the count of stocks showing it; where it finds some, the notice's OK opens the results screen with them. */
@RunWith(RobolectricTestRunner.class)
public class CandlestickScreenerTest {

	@Test
	public void patternSearchShowsTheServersCount() throws Exception {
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
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			klineActivity screen = Robolectric.buildActivity(klineActivity.class, MainPages.reach(home, MenuFunction.Parttern)).setup().get(); // a swipe to the stock market page: its candlestick pattern cell
			GridView patterns = (GridView) screen.findViewById(ViewIds.gridView1);
			assertEquals(12, patterns.getAdapter().getCount()); // the bullish patterns

			MainPages.clickItem(patterns, 0); // "long white body": today's close over its open by 3.5% of yesterday's close
			ShadowLooper.idleMainLooper(); // the dialog laid out
			// the pattern's question, whose search-now tap may bring the answer before the tap's own checks are done
			AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
			MainPages.click(asked.getButton(DialogInterface.BUTTON_NEGATIVE)); // search now
			// the server finds no such day in the listed stocks' histories (their daily moves stay under 3.5%)
			assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != asked && ShadowAlertDialog.getLatestAlertDialog().isShowing()
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog))); // the count's notice, not the search's progress
			String notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
			assertEquals(eq_paser.getResultMessage(context, 0, true), notice);
			assertTrue(notice, notice.contains("0")); // the notice shows the count

			// the fourth pattern (three rising red candles) finds TSMC, whose last four daily bars rise: the notice's OK opens the results screen with it
			ShadowLooper.idleMainLooper(); // the dialog laid out
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			MainPages.clickItem(patterns, 3);
			ShadowLooper.idleMainLooper(); // the dialog laid out
			AlertDialog askedAgain = ShadowAlertDialog.getLatestAlertDialog();
			MainPages.click(askedAgain.getButton(DialogInterface.BUTTON_NEGATIVE));
			assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != askedAgain && ShadowAlertDialog.getLatestAlertDialog().isShowing()
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
			assertEquals(eq_paser.getResultMessage(context, 1, true), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			ShadowLooper.idleMainLooper(); // the dialog laid out
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			ShadowLooper.idleMainLooper();
			Intent toResults = shadowOf(screen).getNextStartedActivity();
			assertEquals(Candlestick_Result_Activity.class.getName(), toResults.getComponent().getClassName());
			ArrayList<eq_paser.resultitem> found = toResults.getExtras().getParcelableArrayList("result");
			assertEquals("2330:TW", found.get(0).getName());
			Activity results = Robolectric.buildActivity(Candlestick_Result_Activity.class, toResults).setup().get();
			assertEquals(1, ((GridView) results.findViewById(ViewIds.gv_result)).getAdapter().getCount());
		} finally {
			Client.logout();
			server.close();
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
