/*
 * Checks the HK sector browser against a local QuoteServer. HK_Stock is launched through
 * Q98MenuConfig, and its category label opens StockListActivity for a result. The test walks from
 * the market grid through the sector grid to the sub-sector grid. It then hands the picker's
 * result back to HK_Stock and waits for that screen to cache 0016:HK and show a price near 88. The
 * HK_Stock controller is kept so the result can be delivered in lifecycle order. Logout and server
 * shutdown run in finally.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ViewIds;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** From the HK market screen the sector browser (StockListActivity) drills 港股 → 主板 → 地產 and the screen lists the pick's quotes. */
@RunWith(RobolectricTestRunner.class)
public class StockListPickTest {

	@Test
	public void browserPicksAHkSubSectorAndTheScreenQuotesIt() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			// Login starts from the stored account when the home activity is built; this test
			// never calls Client.startConnect.
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Sector 954 being loaded is taken as the point where the HK sectors are available.
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(954)));

			Q98MenuConfig.launchItem(home, MenuFunction.HK_Stock); // no page or sub-menu offers HK_Stock (no edition's menu list holds it)
			// getNextStartedActivity returns the intent launchItem started, and the controller is
			// kept for the pause and resume below.
			ActivityController<HK_Stock> hk = Robolectric.buildActivity(HK_Stock.class, shadowOf(home).getNextStartedActivity()).setup();
			HK_Stock screen = hk.get();
			MainPages.click(screen.findViewById(ViewIds.typeText)); // the category label opens the browser
			// getNextStartedActivityForResult holds both the intent and its request code, which
			// receiveResult needs later.
			ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
			assertEquals(StockListActivity.class.getName(), open.intent.getComponent().getClassName());

			StockListActivity picker = Robolectric.buildActivity(StockListActivity.class, open.intent).setup().get();
			GridView markets = (GridView) picker.findViewById(ViewIds.tGridView);
			GridView sectors = (GridView) picker.findViewById(ViewIds.mGridView);
			// The market grid must offer only 港股, and its sector grid exactly 主板 and 創業板.
			assertEquals(1, markets.getAdapter().getCount());
			assertEquals("港股", text(markets, 0));
			assertEquals(2, sectors.getAdapter().getCount());
			assertEquals("主板", text(sectors, 0));
			assertEquals("創業板", text(sectors, 1));
			// getChildAt returns only laid-out children, so the looper runs first or the click
			// target could be null.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(sectors.getChildAt(0)); // 主板 has sub-sectors: the next level
			GridView subSectors = (GridView) picker.findViewById(ViewIds.contentGirdview);
			assertEquals(2, subSectors.getAdapter().getCount());
			assertEquals("地產", text(subSectors, 1));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(subSectors.getChildAt(1));
			// Picking a leaf sub-sector finishes the picker with RESULT_OK.
			assertTrue(picker.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

			// The result is delivered between pause and resume, the order in which an activity
			// receives onActivityResult.
			hk.pause();
			// Passing open.intent lets the shadow match the result to the original request.
			shadowOf(screen).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
			hk.resume();
			// The label button shows the picked sub-sector's name.
			assertEquals("地產", ((TextView) screen.findViewById(ViewIds.button2)).getText().toString());
			ListView list = screen.headList.getListView();
			// The cache must hold exactly one symbol, 0016:HK, and the first row must show a
			// parseable price above 0.
			assertTrue(waitFor(() -> HK_Stock.sectorCache.contains("0016:HK") && HK_Stock.sectorCache.size() == 1 && price(list) > 0));
			assertEquals("新鴻基地產", cell(list, ViewIds.textView2));
			// The tolerance is 10% of 88, so any price from 79.2 to 96.8 passes while the live
			// price moves.
			assertEquals(88.0, price(list), 88.0 * 0.1);
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Builds the item at that position fresh and reads the TextView that forms the whole item
	 * view.
	 */
	private static String text(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString();
	}

	private static String cell(ListView list, int id) {
		View v = list.getAdapter().getView(0, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Returns 0 when there is no adapter, no row, or text that is not a number, so waitFor keeps
	 * polling. Commas are stripped first, so "1,234.5" reads as 1234.5.
	 */
	private static double price(ListView list) {
		if (list.getAdapter() == null || list.getAdapter().getCount() == 0)
			return 0;
		try {
			return Double.parseDouble(cell(list, ViewIds.textView3).replace(",", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Up to 300 rounds of running the main looper, testing, then sleeping 100 ms; returns false
	 * after about 30 seconds.
	 */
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
