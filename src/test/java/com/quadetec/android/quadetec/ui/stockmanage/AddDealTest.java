package com.quadetec.android.quadetec.ui.stockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio.PositionSummary;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuPage;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.watchlist.Q98_ActionPlan;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUiAutomation;

import quoteserver.QuoteServer;

/** A buy added from the action watch list's trade button lands in the book with a notice of its lots and total; an empty quantity gets the notice; a short within the short side's remainder is booked, and one dated back that would leave the book short is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddDealTest {

	@Test
	public void buyFromTheWatchListIsBookedAndAnEmptyQuantityIsRefused() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("QUADETEC_APP"); // the edition whose main screen lists the action watch list (page 1)
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			// 2330 in the first watch-list group, on the long action list, and 2,000,000 deposited
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			new WatchListConditionStore(context, "db_NotifyAndAlertCondition").setAction("2330:TW", 1);
			new TradeManager(context, "stockmanage_details", 0).addTrade(DataUtils.packDate(2026, 1, 5), null, TradeAction.Cash, 0, 2000000d);

			MainPages.open(home, MenuPage.quadetec_decisionsystem, MenuFunction.Action); // next: the decision page's action cell
			Q98_ActionPlan plan = Robolectric.buildActivity(Q98_ActionPlan.class, shadowOf(home).getNextStartedActivity()).setup().get();
			ListView list = (ListView) plan.findViewById(ViewIds.mlistview);
			View row = list.getAdapter().getView(0, null, list);
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the plan list shows its rows
			MainPages.clickScrolledTo(list.getChildAt(0).findViewById(ViewIds.item_trade));
			StockManage_addPortfolioV2 deal = Robolectric
					.buildActivity(StockManage_addPortfolioV2.class, shadowOf(plan).getNextStartedActivity()).setup().get();

			MainPages.click(deal.findViewById(ViewIds.button3));
			assertEquals(context.getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message4),
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

			((EditText) deal.findViewById(ViewIds.edit_count)).setText("2");
			((EditText) deal.findViewById(ViewIds.edit_price)).setText("500");
			MainPages.click(deal.findViewById(ViewIds.button3));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			AlertDialog booked = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Bought 2 lots of TSMC at 500.00, 1,000,000 in all.", shadowOf(booked).getMessage().toString());
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(booked.getButton(DialogInterface.BUTTON_POSITIVE));
			ShadowLooper.idleMainLooper();
			assertTrue(deal.isFinishing());

			List trades = new TradeManager(context, "stockmanage_details", 0).getTrades("symbol=?", new String[] { "2330:TW" });
			assertEquals(1, trades.size());
			List summaries = new TradeSummaryStore(context, "stockmanage_sum", 0).getSummaries();
			assertEquals(1, summaries.size());
			assertEquals(2, ((PositionSummary) summaries.get(0)).getQuantity());
			assertEquals(500.0, ((PositionSummary) summaries.get(0)).getAvgCost(), 0.001);

			// the short side's cash check: 700,000 deposited; 2317 shorted 1 lot at 96, 2 at 108 and 1 at 102, then covered
			// 1 at 101 and 2 at 100, each on its own earlier day; the summary covers the highest-priced shorts first (the
			// first cover leaves 1 of the lot at 108 open) and keeps the lot at 96 open, so the remainder is
			// 700,000 + 17,000 - 96,000
			PortfolioManager.portfolios.get(0).addItem("2317:TW");
			new WatchListConditionStore(context, "db_NotifyAndAlertCondition").setAction("2317:TW", 2);
			TradeManager book = new TradeManager(context, "stockmanage_details", 1);
			book.addTradeAt(DataUtils.packDate(2026, 2, 2), null, TradeAction.Cash, 0, 700000d, 11L); // each its own timestamp, the rows' key
			book.addTradeAt(DataUtils.packDate(2026, 2, 3), "2317:TW", TradeAction.Short, 1, 96.0, 12L);
			book.addTradeAt(DataUtils.packDate(2026, 2, 4), "2317:TW", TradeAction.Short, 2, 108.0, 13L);
			book.addTradeAt(DataUtils.packDate(2026, 2, 5), "2317:TW", TradeAction.Short, 1, 102.0, 14L);
			book.addTradeAt(DataUtils.packDate(2026, 2, 6), "2317:TW", TradeAction.Cover, 1, 101.0, 15L);
			book.addTradeAt(DataUtils.packDate(2026, 2, 9), "2317:TW", TradeAction.Cover, 2, 100.0, 16L);
			new TradeSummaryStore(context, "stockmanage_sum", 1).insertSummaryBatch("2317:TW", 1, 96.0, 3, 106.0, 301.0 / 3);
			MainPages.click(plan.findViewById(ViewIds.bt_zero));
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the plan list shows its rows
			MainPages.clickScrolledTo(list.getChildAt(0).findViewById(ViewIds.item_trade));
			StockManage_addPortfolioV2 hedge = Robolectric
					.buildActivity(StockManage_addPortfolioV2.class, shadowOf(plan).getNextStartedActivity()).setup().get();
			assertEquals("$621,000", ((TextView) hedge.findViewById(ViewIds.edit_remainder_Cash)).getText().toString());
			// a new short of 6 lots at 100 (600,000) fits: the check's replay of the book (findLimitDeal) matches the covers
			// to the shorts as the summary does
			((EditText) hedge.findViewById(ViewIds.edit_count)).setText("6");
			((EditText) hedge.findViewById(ViewIds.edit_price)).setText("100");
			MainPages.click(hedge.findViewById(ViewIds.button3));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			AlertDialog shorted = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Sold 6 lots of Hon Hai at 100.00, 600,000 in all.", shadowOf(shorted).getMessage().toString());
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(shorted.getButton(DialogInterface.BUTTON_POSITIVE));
			ShadowLooper.idleMainLooper();
			assertTrue(hedge.isFinishing());

			// a short dated back to Sunday 8 February, after the first cover (its remainder then 700,000 + 7,000 - 306,000),
			// that would leave today's book (21,000) short: the check replays the book once per trade date, each time from
			// the lots as booked, and refuses 1 lot at 100
			MainPages.click(plan.findViewById(ViewIds.bt_zero));
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the plan list shows its rows
			MainPages.clickScrolledTo(list.getChildAt(0).findViewById(ViewIds.item_trade));
			StockManage_addPortfolioV2 backDated = Robolectric
					.buildActivity(StockManage_addPortfolioV2.class, shadowOf(plan).getNextStartedActivity()).setup().get();
			assertEquals("$21,000", ((TextView) backDated.findViewById(ViewIds.edit_remainder_Cash)).getText().toString());
			MainPages.click(backDated.findViewById(ViewIds.edit_enterdate));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			AlertDialog calendar = ShadowAlertDialog.getLatestAlertDialog();
			ShadowLooper.idleMainLooper();
			// the calendar opens on today's weeks
			CalendarView days = (CalendarView) calendar.findViewById(ViewIds.calendar);
			ListView weeks = (ListView) days.getChildAt(0);
			int thisWeek = days.getWeeksSinceMinDate(Calendar.getInstance());
			assertTrue(weeks.getFirstVisiblePosition() <= thisWeek && thisWeek <= weeks.getLastVisiblePosition());
			// scrolled to February 2026 (the week before the 8th's on top, six weeks shown), Sunday the 8th is tapped in
			// the second row, first day cell
			weeks.setSelection(days.getWeeksSinceMinDate(new GregorianCalendar(2026, Calendar.FEBRUARY, 8)) - 1);
			ShadowLooper.idleMainLooper();
			int[] at = new int[2];
			days.getLocationOnScreen(at);
			tap(at[0] + days.getWidth() * 1 / 14, at[1] + days.getHeight() * 3 / 12);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(calendar.getButton(DialogInterface.BUTTON_NEGATIVE)); // labelled OK: applies the date
			ShadowLooper.idleMainLooper();
			assertEquals("$401,000", ((TextView) backDated.findViewById(ViewIds.edit_remainder_Cash)).getText().toString());
			((EditText) backDated.findViewById(ViewIds.edit_count)).setText("1");
			((EditText) backDated.findViewById(ViewIds.edit_price)).setText("100");
			MainPages.click(backDated.findViewById(ViewIds.button3));
			AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(context.getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15),
					shadowOf(refused).getMessage().toString());
			// its button opens the cash screen on the short side's book (1), as the undated refusal's does
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(refused.getButton(DialogInterface.BUTTON_NEUTRAL));
			assertEquals(1, shadowOf(backDated).getNextStartedActivity().getIntExtra("add", -1));

			// the short side's deal screen (HoldingsBookTest.bookShortSide): its remainder is the book footer's 1,923,000
			// and 2317's 21,000 (700,000 + 17,000 - 96,000 - 600,000)
			HoldingsBookTest.bookShortSide(context);
			new WatchListConditionStore(context, "db_NotifyAndAlertCondition").setAction("2330:TW", 2);
			MainPages.click(plan.findViewById(ViewIds.bt_zero));
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the plan list shows its rows
			MainPages.clickScrolledTo(list.getChildAt(0).findViewById(ViewIds.item_trade));
			StockManage_addPortfolioV2 shortDeal = Robolectric
					.buildActivity(StockManage_addPortfolioV2.class, shadowOf(plan).getNextStartedActivity()).setup().get();
			assertEquals("$1,944,000", ((TextView) shortDeal.findViewById(ViewIds.edit_remainder_Cash)).getText().toString());
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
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
