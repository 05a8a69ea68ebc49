package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import quoteserver.QuoteServer;

/** Job 11 (issue 3): in the Yuanta broker's edition, a watch-list row swiped to the right edge is ordered; without the broker certificate the order stops at the check's notice. */
@RunWith(RobolectricTestRunner.class)
public class OrderShortcutTest {

	@Test
	public void rightEdgeSwipeOrdersTheTouchedRow() throws Exception {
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
			for (int i = 0; i < 100 && !(Client.isLoggedIn() && CommodityData.securitiesStore.get("2330:TW") != null); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			PortfolioManager.portfolios.get(0).addItem("2317:TW");
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			// the symbols come with the quote login's sector list, which broker (trading) editions skip; then the Yuanta edition
			Quadetec.setProduct("Q98_A_YUANTA");

			Activity home = Robolectric.buildActivity(Activity.class).setup().get();
			Q98MenuConfig.launchItem(home, MenuFunction.Watch_list);
			PortfolioActivity screen = Robolectric.buildActivity(PortfolioActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			screen.findViewById(ViewIds.portflio_name).performClick(); // group 1: 2317, 2330
			ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
			ShadowLooper.idleMainLooper();
			ListView list = (ListView) screen.findViewById(ViewIds.watchlist_1c1r_ListView);
			View row = list.getChildAt(0);
			String symbol = ((ItemHolder) row.getTag()).key; // the row's stock
			assertTrue(symbol.endsWith(":TW"));
			assertNull(ShadowToast.getLatestToast());

			// a swipe from the row to the screen's right edge, through the list's own touch handling
			float y = row.getTop() + row.getHeight() / 2f, right = screen.getWindow().getDecorView().getWidth() - 1;
			long t = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, right / 2, y, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, right, y, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, right, y, 0));
			ShadowLooper.idleMainLooper();

			// the touched row's stock is ordered; with no certificate kept, the check's notice shows and no order screen opens
			assertEquals(symbol, PortfolioManager.getCurrentSymbol());
			assertTrue(ShadowToast.getLatestToast() != null);
			assertEquals(screen.getString(ResourceIds2.ca_mgt_before_order),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}
}
