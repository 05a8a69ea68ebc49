package com.quadetec.android.quadetec.ui.patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.q98.ui.webview.WebViewActivity;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The pattern edition's launcher opens the chart patterns home: the pattern groups and their stocks come from the server's tips file; a stock's chart stays behind the paid check. */
@RunWith(RobolectricTestRunner.class)
public class PatternTipsTest {

	@Test
	public void patternGroupsListTheServersStocksAndTheChartAsksForPayment() throws Exception {
		System.setProperty(Quadetec.PRODUCT_SETTING, "PATTERN_TIPS_TW"); // the Taiwan chart-pattern tips edition
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			// a new user: no account is entered, nor any sign-up; the tips editions log in with the one built into the code

			// the launcher of this edition opens the pattern home; logged in, the home asks for the tips file
			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			Intent toHome = shadowOf(main).getNextStartedActivity();
			assertEquals(PatternHomeActivity.class.getName(), toHome.getComponent().getClassName());
			PatternHomeActivity home = Robolectric.buildActivity(PatternHomeActivity.class, toHome).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));
			ListView groups = (ListView) home.findViewById(ViewIds.listView1);
			// bullish tab: 2330 closed higher three days running (TPN1) and rebounded from a 20-day low (TPN3)
			assertTrue(waitFor(() -> groups.getAdapter().getCount() == 2));
			ShadowLooper.idleMainLooper();
			View row = groups.getChildAt(0); // the row the screen shows
			assertEquals(context.getString(ResourceIds2.more_1), ((TextView) row.findViewById(ViewIds.tv_name)).getText().toString());
			GridView stocks = (GridView) row.findViewById(ViewIds.gridView1);
			assertEquals(1, stocks.getAdapter().getCount());
			View stock = stocks.getChildAt(0);
			assertEquals("TSMC", ((TextView) stock.findViewById(ViewIds.iv_bt)).getText().toString());

			// the built-in (free) account has no pattern right: tapping the stock opens this edition's web payment page, not its chart
			MainPages.click(stock.findViewById(ViewIds.iv_bt));
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(next.getBooleanExtra("payment_flag", false));

			MainPages.click(home.findViewById(ViewIds.bt_more)); // bearish tab: 2317 (TPN13, TPN15)
			ShadowLooper.idleMainLooper();
			assertEquals(2, groups.getAdapter().getCount());
			row = groups.getAdapter().getView(1, null, groups);
			stocks = (GridView) row.findViewById(ViewIds.gridView1);
			assertEquals("Hon Hai", ((TextView) stocks.getAdapter().getView(0, null, stocks).findViewById(ViewIds.iv_bt)).getText().toString());
		} finally {
			Client.logout();
			server.close();
			System.clearProperty(Quadetec.PRODUCT_SETTING);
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
