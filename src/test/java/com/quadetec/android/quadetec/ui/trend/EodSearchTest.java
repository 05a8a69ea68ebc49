package com.quadetec.android.quadetec.ui.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Candlestick.Eod_Target_Activity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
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

/** EOD search: the typical trends' symbol counts of the day come from the quote server's EOD screener. */
@RunWith(RobolectricTestRunner.class)
public class EodSearchTest {

	@Test
	public void eodSearchListsEachTrendsCountFromTheServer() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("QUADETEC_APP"); // an edition whose logged-in users pass the EOD-new-target check
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));

			Activity home = Robolectric.buildActivity(Activity.class).setup().get();
			Q98MenuConfig.launchItem(home, MenuFunction.Trend_EOD_New_Target); // only the trend edition's main screen offers it, and its free account gets the upgrade dialog
			EodSearchActivity eod = Robolectric.buildActivity(EodSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			ListView rows = (ListView) eod.findViewById(ViewIds.listView1);
			assertEquals(6, rows.getAdapter().getCount()); // the six long-side trends of eod.db
			// on the server's 20-day lines: rising channel 2317, falling channel 2330, wide flat range 0050
			assertTrue(waitFor(() -> "1".equals(count(rows, 0)) && !eod.progressDialog.isShowing()));
			assertEquals("1", count(rows, 1));
			assertEquals("0", count(rows, 2));
			assertEquals("1", count(rows, 4));
			MainPages.click(eod.findViewById(ViewIds.bt_adsetting)); // the advanced criteria's dialog
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

			// the main screen's EOD target (the candlestick patterns' counts, EodSearchFragment): K zero lists the short ones
			AppPreferences.getInstance(context).setNeedToRegister(false);
			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			Eod_Target_Activity target = Robolectric.buildActivity(Eod_Target_Activity.class, MainPages.reach(main, MenuFunction.Pattern_EOD_New_Target)).setup().get();
			ListView patterns = (ListView) target.findViewById(ViewIds.listView1);
			assertTrue(waitFor(() -> patterns.getChildCount() == 2)); // the server's counts: patterns 1 and 3 on each side
			assertEquals(target.getString(ResourceIds2.more_1), shownName(patterns, 0));
			MainPages.click(target.findViewById(ViewIds.bt_zero));
			assertEquals(target.getString(ResourceIds2.zero_1), shownName(patterns, 0)); // it kept showing the long ones
			assertEquals(target.getString(ResourceIds2.zero_3), shownName(patterns, 1));
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static String count(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(ViewIds.textView1)).getText().toString();
	}

	private static String shownName(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(ViewIds.tv_name)).getText().toString();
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
