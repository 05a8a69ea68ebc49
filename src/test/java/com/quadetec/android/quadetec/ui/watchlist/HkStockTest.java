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
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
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

import quoteserver.QuoteServer;

/** The HK market screen buttons the stand-in's HK sectors, drills the main board to its first sub-sector's quotes and switches to a leaf sector. */
@RunWith(RobolectricTestRunner.class)
public class HkStockTest {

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

			Q98MenuConfig.launchItem(home, MenuFunction.HK_Stock); // no page or sub-menu offers HK_Stock (no edition's menu list holds it)
			HK_Stock screen = Robolectric.buildActivity(HK_Stock.class, shadowOf(home).getNextStartedActivity()).setup().get();
			LinearLayout buttons = (LinearLayout) screen.findViewById(ViewIds.sectorLinear);
			assertEquals(2, buttons.getChildCount()); // the HK root's sectors
			assertEquals("主板", ((TextView) buttons.getChildAt(0)).getText().toString());
			assertEquals("金融", ((TextView) screen.findViewById(ViewIds.button2)).getText().toString()); // its first sub-sector
			ListView list = screen.headList.getListView();
			assertTrue(waitFor(() -> HK_Stock.sectorCache.size() == 2 && price(list, 0) > 0));
			assertEquals("滙豐控股", cell(list, 0, ViewIds.textView2));
			assertEquals(65.8, price(list, 0), 65.8 * 0.1);
			// its day's high (textView6) and low (textView7): a positive low under the high, both within the day's limits (10%) of the bid
			String high = cell(list, 0, ViewIds.textView6), low = cell(list, 0, ViewIds.textView7);
			assertTrue(high + " | " + low, !"----".equals(high) && !"----".equals(low));
			double h = Double.parseDouble(high.replace(",", "")), l = Double.parseDouble(low.replace(",", ""));
			double bid = price(list, 0);
			assertTrue(high + " | " + low + " | " + bid, l > 0 && l <= h && Math.abs(h - bid) < bid * 0.1 && Math.abs(l - bid) < bid * 0.1);
			assertTrue(waitFor(() -> price(list, 1) > 0)); // and its second stock
			assertEquals("建設銀行", cell(list, 1, ViewIds.textView2));
			assertEquals(5.20, price(list, 1), 5.0); // its own quote (the walk moves it up to 0.50 a tick), not the first row's
			// each row's last price (textView5, a tick each second) lies within its day's high and low (the day's summary after
			// it), read again and again until the first row's quote (its bid, textView3) has moved three times
			List<String> outside = new ArrayList<>();
			double[] last = { price(list, 0), 0 };
			assertTrue(waitFor(() -> {
				for (int row = 0; row < list.getAdapter().getCount(); row++) {
					double p = Double.parseDouble(cell(list, row, ViewIds.textView5).replace(",", "")), top = Double.parseDouble(cell(list, row, ViewIds.textView6).replace(",", "")),
							bottom = Double.parseDouble(cell(list, row, ViewIds.textView7).replace(",", ""));
					if (p < bottom || p > top)
						outside.add(cell(list, row, ViewIds.textView2) + " " + p + " not in " + bottom + ".." + top);
				}
				if (price(list, 0) != last[0]) {
					last[0] = price(list, 0);
					last[1]++;
				}
				return last[1] >= 3;
			}));
			assertTrue(outside.toString(), outside.isEmpty());

			MainPages.click(buttons.getChildAt(1)); // 創業板, a leaf: its own stock
			assertTrue(waitFor(() -> HK_Stock.sectorCache.contains("8083:HK") && HK_Stock.sectorCache.size() == 1 && price(list, 0) > 0));
			assertEquals("中國有贊", cell(list, 0, ViewIds.textView2));
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static String cell(ListView list, int row, int id) {
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The row's bid column (textView3; the last price is textView5), 0 while it shows no trade. */
	private static double price(ListView list, int row) {
		if (list.getAdapter() == null || list.getAdapter().getCount() <= row)
			return 0;
		try {
			return Double.parseDouble(cell(list, row, ViewIds.textView3).replace(",", ""));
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
