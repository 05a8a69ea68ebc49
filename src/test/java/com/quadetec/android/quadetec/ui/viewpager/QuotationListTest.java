package com.quadetec.android.quadetec.ui.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUiAutomation;

import quoteserver.QuoteServer;

/** The market quotation screen lists the index group (listed, OTC) and the industry, concept and group sectors, and shows the strip-chart (drawn with the listed and OTC markets' sub-indices) and volume-percent pages; an index row opens its sector's list with live quotes. */
@RunWith(RobolectricTestRunner.class)
public class QuotationListTest {

	@Test
	public void indexRowOpensSectorQuotes() throws Exception {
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
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			StockQuotationActivity quotes = Robolectric.buildActivity(StockQuotationActivity.class, MainPages.reach(home, MenuFunction.Stocks_market)).setup().get(); // page 2's grid -> Stocks market
			assertTrue(waitFor(() -> !Sector.getSelectedCodes().isEmpty())); // the index group's members arrive
			MainPages.click(quotes.findViewById(ViewIds.onMarket)); // "listed" again shows them
			ShadowLooper.idleMainLooper();
			ListView index = (ListView) quotes.findViewById(ViewIds.mlistview);
			assertEquals(3, index.getAdapter().getCount()); // the listed market's index, then its sub-indices
			assertEquals("Taiex", cell(index.getAdapter().getView(0, null, index), ViewIds.wStockName));
			assertDayRange(index); // its high and low, the day's as its trades keep them

			// OTC lists its index group; industry, concept and group list their sectors
			MainPages.click(quotes.findViewById(ViewIds.onOTC));
			assertTrue(waitFor(() -> Sector.getSelectedCodes().contains("^otc01:TW"))); // the OTC index group's members arrive
			MainPages.click(quotes.findViewById(ViewIds.onOTC));
			ShadowLooper.idleMainLooper();
			index = (ListView) quotes.findViewById(ViewIds.mlistview);
			assertEquals(3, index.getAdapter().getCount()); // the OTC index, then its sub-indices
			assertEquals("OTC", cell(index.getAdapter().getView(0, null, index), ViewIds.wStockName));
			// its strip chart, drawn: a bar for each sub-index (it threw NoSuchElementException: the group held the OTC index alone)
			ViewPager pager = (ViewPager) quotes.findViewById(ViewIds.pager);
			pager.setCurrentItem(2);
			ShadowLooper.idleMainLooper();
			assertTrue(drawn(quotes.getWindow().getDecorView()).containsAll(List.of("OTC Electronics", "OTC Non-electronics")));
			assertEquals("OTC", ((TextView) quotes.findViewById(ViewIds.vStockName)).getText().toString());
			// its volume page: each sub-index's bar reads its part of the OTC index's volume
			pager.setCurrentItem(3);
			ShadowLooper.idleMainLooper();
			assertVolumeShares(quotes.findViewById(ViewIds.VolumePercentChart), "OTC Electronics", "OTC Non-electronics");
			pager.setCurrentItem(0);
			MainPages.click(quotes.findViewById(ViewIds.onIndustry));
			ShadowLooper.idleMainLooper();
			index = (ListView) quotes.findViewById(ViewIds.mlistview);
			assertEquals(2, index.getAdapter().getCount());
			assertEquals("Semiconductor industry", cell(index.getAdapter().getView(0, null, index), ViewIds.wStockName));
			ListView industries = index;
			assertTrue(waitFor(() -> !"----".equals(cell(industries.getAdapter().getView(0, null, industries), ViewIds.wChangeRate)))); // the sector's index is quoted
			assertDayRange(industries);
			MainPages.click(quotes.findViewById(ViewIds.onConcept));
			ShadowLooper.idleMainLooper();
			index = (ListView) quotes.findViewById(ViewIds.mlistview);
			assertEquals("AI servers", cell(index.getAdapter().getView(0, null, index), ViewIds.wStockName));
			MainPages.click(quotes.findViewById(ViewIds.onGroup));
			ShadowLooper.idleMainLooper();
			index = (ListView) quotes.findViewById(ViewIds.mlistview);
			assertEquals("TSMC group", cell(index.getAdapter().getView(0, null, index), ViewIds.wStockName));

			// the listed market's strip-chart and volume-percent pages
			MainPages.click(quotes.findViewById(ViewIds.onMarket));
			ShadowLooper.idleMainLooper();
			pager.setCurrentItem(1);
			ShadowLooper.idleMainLooper();
			assertEquals("Taiex", ((TextView) quotes.findViewById(ViewIds.StockName_)).getText().toString());
			assertStripHeader(quotes);
			pager.setCurrentItem(2);
			ShadowLooper.idleMainLooper();
			// the strip chart, drawn: a bar for each of the market's sub-indices (it threw NoSuchElementException: its group held the Taiex alone)
			List<String> drawn = drawn(quotes.getWindow().getDecorView());
			assertTrue(drawn.toString(), drawn.contains("Non-finance") && drawn.contains("Non-electronics"));
			assertEquals("Taiex", ((TextView) quotes.findViewById(ViewIds.vStockName)).getText().toString());
			assertTrue(Double.parseDouble(((TextView) quotes.findViewById(ViewIds.vStockPrice)).getText().toString()) > 0);
			// seen: the chart scrolls under the scale, its two bars on the screen (it stood at y 470, under the screen, its scale taking the page)
			assertEquals(2, barsOnScreen(quotes.findViewById(ViewIds.StripChart)));
			// a tap on the second bar opens its sub-index's tabs (its touch rows are 40 mdip: they were 480 px, the bars 12 px apart)
			tapBar(quotes.findViewById(ViewIds.StripChart), 1);
			assertEquals(FragmentTabActivity.class.getName(), shadowOf(quotes).getNextStartedActivity().getComponent().getClassName());
			assertEquals("^tse03:TW", PortfolioManager.getCurrentSymbol()); // Non-electronics
			// the volume page: its two bars on the screen, the total's scale; the momentary radio shows the latest trades' volumes
			pager.setCurrentItem(3);
			ShadowLooper.idleMainLooper();
			View volumes = quotes.findViewById(ViewIds.VolumePercentChart), scale = quotes.findViewById(ViewIds.VolumeTitleChart);
			assertEquals(2, barsOnScreen(volumes));
			// a tap under its last bar, on the blank row its height leaves, opens nothing (it threw IndexOutOfBoundsException)
			tapAt(volumes, volumes.getWidth() / 2f, 100 * volumes.getResources().getDisplayMetrics().density);
			assertEquals(null, shadowOf(quotes).getNextStartedActivity());
			assertTrue(drawn(scale).contains("10%"));
			MainPages.click(quotes.findViewById(ViewIds.momentVolume)); // it was 32x0, with no word
			assertEquals(2, barsOnScreen(volumes));
			assertTrue(drawn(scale).toString(), !drawn(scale).contains("10%") && !drawn(scale).isEmpty());
			MainPages.click(quotes.findViewById(ViewIds.totalVolume));
			assertTrue(drawn(scale).contains("10%"));
			assertStripHeader(quotes); // the strip page beside it, rebuilt after it, wrote into this page's quote row
			pager.setCurrentItem(0);
			MainPages.click(quotes.findViewById(ViewIds.onMarket));
			ShadowLooper.idleMainLooper();
			index = (ListView) quotes.findViewById(ViewIds.mlistview);

			MainPages.clickItem(index, 0);
			QuotationWatchListActivity sector = Robolectric.buildActivity(QuotationWatchListActivity.class,
					shadowOf(quotes).getNextStartedActivity()).setup().get();
			assertEquals("Listed stocks", ((TextView) sector.findViewById(ViewIds.btnSelect)).getText().toString());
			ListView rows = (ListView) sector.findViewById(ViewIds.mlistview);
			assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3
					&& !"----".equals(cell(rows.getAdapter().getView(2, null, rows), ViewIds.wclosePrice))));
			View tsmc = rows.getAdapter().getView(2, null, rows);
			assertEquals("TSMC", cell(tsmc, ViewIds.wStockName));
			assertEquals(585.0, Double.parseDouble(cell(tsmc, ViewIds.wclosePrice)), 5.0); // near the stand-in's reference 585
			assertTrue(waitFor(() -> !"----".equals(cell(rows.getAdapter().getView(2, null, rows), ViewIds.wbuyPrice)))); // its bid, as the stand-in's ticks quote it
			assertEquals(585.0, Double.parseDouble(cell(rows.getAdapter().getView(2, null, rows), ViewIds.wbuyPrice)), 5.0); // the bid near the close (it showed the limit-up price)
			assertEquals("Hon Hai", cell(rows.getAdapter().getView(1, null, rows), ViewIds.wStockName));

			// the menu key's drop-down: its watch-list item opens the watch list
			quotes.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			ShadowLooper.idleMainLooper();
			MainPages.click(quotes.findViewById(ViewIds.menu_3));
			assertEquals(PortfolioActivity.class.getName(), shadowOf(quotes).getNextStartedActivity().getComponent().getClassName());
			// turned, the screen is made again from its saved state (it threw IllegalStateException: a tab picked in the action bar's standard mode)
			Robolectric.buildActivity(StockQuotationActivity.class, quotes.getIntent()).setup().recreate();
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** The first row's high and low (not "0.00 | 0.00", "-100% | -100%"): once quoted, a positive low under the high. */
	private static void assertDayRange(ListView list) throws InterruptedException {
		assertTrue(waitFor(() -> !"----".equals(cell(list.getAdapter().getView(0, null, list), ViewIds.wHeight))));
		View row = list.getAdapter().getView(0, null, list);
		double high = Double.parseDouble(cell(row, ViewIds.wHeight)), low = Double.parseDouble(cell(row, ViewIds.wLow));
		assertTrue(cell(row, ViewIds.wHeight) + " | " + cell(row, ViewIds.wLow), low > 0 && high >= low);
		assertTrue(!"-100%".equals(cell(row, ViewIds.wHeightChangeRate)) && !"-100%".equals(cell(row, ViewIds.wLowChangeRate)));
	}

	/**
	 * The volume page's bars of the named sub-indices, each labelled with its day volume's percent of its market's
	 * (VolumePercentChart.formatPercent: ".5", "5", "50"): under 100 (it read the raw ratio, "1.0011939", as the stand-in's
	 * sub-indices traded more than their market).
	 */
	private static void assertVolumeShares(View chart, String... names) {
		List<String> labels = drawn(chart);
		assertTrue(labels.toString(), labels.containsAll(List.of(names)));
		labels.removeAll(List.of(names));
		assertEquals(labels.toString(), names.length, labels.size());
		for (String label : labels)
			assertTrue(labels.toString(), label.matches("\\.?[0-9]{1,2}"));
	}

	/** The texts the view draws. */
	private static List<String> drawn(View screen) {
		List<String> drawn = new ArrayList<>();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		return drawn;
	}

	/** The bars (filled paths) the chart draws within the part of it that is seen, that part's middle on the screen. */
	private static int barsOnScreen(View chart) {
		Rect seen = new Rect();
		Point at = new Point();
		assertTrue("not seen", chart.getGlobalVisibleRect(seen, at));
		assertTrue(seen.toShortString(), seen.centerX() < chart.getResources().getDisplayMetrics().widthPixels
				&& seen.centerY() < chart.getResources().getDisplayMetrics().heightPixels);
		seen.offset(-at.x, -at.y); // in the chart's own place
		int[] bars = { 0 };
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawPath(Path path, Paint paint) {
				RectF bar = new RectF();
				path.computeBounds(bar, true);
				if (bar.width() > 0 && bar.height() > 0 && seen.contains((int) bar.centerX(), (int) bar.centerY()))
					bars[0]++;
			}
		});
		return bars[0];
	}

	/** The strip page's own header (looked up in that page, not the activity) shows the market's price. */
	private static void assertStripHeader(Activity quotes) {
		View page = quotes.findViewById(ViewIds.StripChart);
		while (!(page.getParent() instanceof ViewPager))
			page = (View) page.getParent();
		TextView price = (TextView) page.findViewById(ViewIds.StockPrice);
		String text = price.getText().toString();
		assertTrue("'" + text + "'", text.matches("[0-9.]+") && Double.parseDouble(text) > 0);
	}

	/** A user's tap on the middle of the chart's n-th bar (a filled path, in drawing order). */
	private static void tapBar(View chart, int n) {
		List<RectF> bars = new ArrayList<>();
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawPath(Path path, Paint paint) {
				RectF bar = new RectF();
				path.computeBounds(bar, true);
				bars.add(bar);
			}
		});
		tapAt(chart, bars.get(n).centerX(), bars.get(n).centerY());
	}

	/** A user's tap at (x, y) within the chart. */
	private static void tapAt(View chart, float x, float y) {
		int[] at = new int[2];
		chart.getLocationOnScreen(at);
		x += at[0];
		y += at[1];
		long now = SystemClock.uptimeMillis();
		MainPages.checkScreen(chart);
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
		MainPages.checkScreen(chart);
	}

	private static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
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
