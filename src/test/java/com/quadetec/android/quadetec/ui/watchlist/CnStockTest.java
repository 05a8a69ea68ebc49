package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ViewIds;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The CN market screen tabs the stand-in's Shanghai and Shenzhen roots and lists a sector's stocks with live prices. */
@RunWith(RobolectricTestRunner.class)
public class CnStockTest {

	@Test
	public void listsTheShanghaiSectorWithPricesAndSwitchesToShenzhen() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(122)));
			// the start's members of the Shanghai sector stored with today's date, as when a user opens the list after the start has loaded
			LocalDate today = LocalDate.now();
			int dated = DataUtils.packDate(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
			assertTrue(waitFor(() -> Sector.sectorsById.get(102).getSortOrder() == dated));

			Q98MenuConfig.launchItem(home, MenuFunction.CN_Stock); // no page or sub-menu offers CN_Stock (no edition's menu list holds it)
			CN_Stock screen = Robolectric.buildActivity(CN_Stock.class, shadowOf(home).getNextStartedActivity()).setup().get();
			LinearLayout tabs = (LinearLayout) screen.findViewById(ViewIds.linear1);
			assertEquals(2, tabs.getChildCount());
			assertEquals("滬市", ((TextView) tabs.getChildAt(0)).getText().toString());
			ListView list = screen.headScroll.getListView();
			// 上證A股 (the first level-1 sector, a leaf): its two stocks, priced from the stand-in's ticks
			assertTrue(waitFor(() -> CN_Stock.watchedItems.size() == 2 && price(list, 0) > 0));
			assertEquals("貴州茅台", cell(list, 0, ViewIds.textView2));
			assertEquals(1700.0, price(list, 0), 1700 * 0.1);
			assertTrue(waitFor(() -> price(list, 1) > 0)); // the second row is priced too
			assertEquals("中國平安", cell(list, 1, ViewIds.textView2));
			assertEquals(45.30, price(list, 1), 10.0); // its own quote (the walk moves it up to 0.50 a tick), not the first row's

			MainPages.click(tabs.getChildAt(1)); // 深市
			assertTrue(waitFor(() -> CN_Stock.watchedItems.contains("000001:CN") && price(list, 0) > 0 && price(list, 0) < 20));
			assertEquals("平安銀行", cell(list, 0, ViewIds.textView2));
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static String cell(ListView list, int row, int id) {
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The row's last-price column (textView5), 0 while it shows no trade. */
	private static double price(ListView list, int row) {
		if (list.getAdapter() == null || list.getAdapter().getCount() <= row)
			return 0;
		try {
			return Double.parseDouble(cell(list, row, ViewIds.textView5).replace(",", ""));
		} catch (NumberFormatException e) {
			return 0;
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
