/*
 * Runs one app session under Robolectric against a local quote server: it logs in, adds 2330:TW to
 * the first portfolio, opens chart tab "1:0" and waits for its bars. It then picks the trend-line
 * tool, drags one line across the chart, saves it through the eraser menu and waits for one
 * database row for the symbol. A second activity built from the same intent must show no lines
 * until the last-record tool reloads the saved line with matching prices. Because the
 * choreographer stays paused, every step advances the main looper clock itself, and waitFor,
 * pickTool and touch all drive that one looper.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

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

import quoteserver.QuoteServer;

/** A trend line drawn on TSMC's daily chart is saved and comes back as the last record on a reopened chart. */
@RunWith(RobolectricTestRunner.class)
public class TrendLineDrawingTest {

	@Test
	public void drawnTrendLineIsSavedAndReopened() throws Exception {
		// While paused, frames run only when the test moves the looper clock, which is why idleFor
		// follows the taps below.
		ShadowChoreographer.setPaused(true);
		// Port 0 leaves the choice of port to the server; server.port is read back for the
		// server_url preference.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			// Login and the 2330:TW security must both be present before the symbol goes into the
			// portfolio.
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "1:0");
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 500));

			// paint button -> analysis tools -> trend line; then a drag across the chart
			pickTool(screen, LineType.Trend_Line);
			trendlinechart chart = TechnicalChartFragment.trendLineChart;
			touch(chart, MotionEvent.ACTION_DOWN, 60, 40);
			touch(chart, MotionEvent.ACTION_MOVE, 200, 120);
			touch(chart, MotionEvent.ACTION_UP, 200, 120);
			// The drag from (60, 40) to (200, 120) makes exactly one line.
			assertEquals(1, chart.lines.size());
			DrawingObject drawn = chart.lines.get(0);
			float startPrice = drawn.getStartPrice(), endPrice = drawn.getEndPrice();
			// The drag went right and down, and screen y grows downward, so the line falls: a
			// later bar index and a lower price at the end.
			assertTrue(startPrice > endPrice && drawn.getEndIndex() > drawn.getStartIndex());

			// eraser button -> its menu's "save" -> OK
			MainPages.click(screen.findViewById(ViewIds.ib_easer));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 2);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			// This dialog's OK is on its negative button.
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
			PaintDatabase store = new PaintDatabase(context, "db_PaintAnlysisTable");
			// The row count is polled rather than read once.
			assertTrue(waitFor(() -> store.queryByCommodity("PaintAnlysisTable", "2330:TW").getCount() == 1));
			screen.finish();

			// a new chart shows nothing drawn until the last record is picked
			Activity reopened = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			assertTrue(waitFor(() -> TechnicalChartFragment.bars.size() >= 500));
			// bars and trendLineChart are static on TechnicalChartFragment, so after the reopen
			// these reads reach the new chart's values.
			assertEquals(0, TechnicalChartFragment.trendLineChart.lines.size());
			pickTool(reopened, LineType.Last_Record);
			assertEquals(1, TechnicalChartFragment.trendLineChart.lines.size());
			DrawingObject loaded = TechnicalChartFragment.trendLineChart.lines.get(0);
			assertEquals(LineType.Trend_Line, loaded.getLineType());
			// The 0.001 tolerance allows for float prices that went through the database.
			assertEquals(startPrice, loaded.getStartPrice(), 0.001);
			assertEquals(endPrice, loaded.getEndPrice(), 0.001);
		} finally {
			// Runs even when an assertion fails, so the session ends and the port is released.
			Client.logout();
			server.close();
		}
	}

	/** The paint button's tool dialog: trend-line group, the row of the given line type. */
	private static void pickTool(Activity screen, LineType type) {
		MainPages.click(screen.findViewById(ViewIds.ib_paint));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ExpandableListView tools = (ExpandableListView) shadowOf(dialog).getView();
		tools.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame draws the tool rows
		// The rows are one past the LineType ordinals: ordinal 0 is row 1, ordinal 3 is row 4.
		MainPages.clickItem(tools, 1 + type.ordinal());
		// The fragment's static mode confirms that the tap reached the chart before any drawing.
		assertEquals(type, TechnicalChartFragment.trendLineMode);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the chart lays itself out for drawing
	}

	private static void touch(trendlinechart chart, int action, float x, float y) {
		// Down time, event time and meta state are all 0; the idle afterwards runs whatever the
		// event posted before the next touch is sent.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each round moves the looper clock 100 ms and then sleeps 100 ms of real time so that
		// background threads can progress, for at most 300 rounds.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		// On timeout it returns false, so the caller's assertTrue fails instead of hanging.
		return false;
	}
}
