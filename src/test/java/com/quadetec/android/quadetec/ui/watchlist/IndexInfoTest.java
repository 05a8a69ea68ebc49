package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** After the CN and HK lists, the index info screen lists the stand-in's index group 3000, one button and one priced row per index sector; a row opens its sector. */
@RunWith(RobolectricTestRunner.class)
public class IndexInfoTest {

	@Test
	public void listsIndexSectorsAndOpensThePickedOne() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// logged in; the index sectors' members (sent after the sector list) are stored
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(3002) && members(3002) == 2));

			// the CN and HK lists first, each showing its stocks; no page or sub-menu offers them (no menu list holds CN_Stock, HK_Stock)
			Q98MenuConfig.launchItem(home, MenuFunction.CN_Stock);
			ActivityController<CN_Stock> cn = Robolectric.buildActivity(CN_Stock.class, shadowOf(home).getNextStartedActivity()).setup();
			assertTrue(waitFor(() -> CN_Stock.watchedItems.size() == 2));
			cn.pause().stop().destroy(); // back
			Q98MenuConfig.launchItem(home, MenuFunction.HK_Stock);
			ActivityController<HK_Stock> hk = Robolectric.buildActivity(HK_Stock.class, shadowOf(home).getNextStartedActivity()).setup();
			assertTrue(waitFor(() -> HK_Stock.sectorCache.size() == 2));
			hk.pause().stop().destroy();

			ExponentInfActivity screen = Robolectric.buildActivity(ExponentInfActivity.class, MainPages.reach(home, MenuFunction.Index_Info)).setup().get(); // page 3's grid -> Index info
			LinearLayout buttons = (LinearLayout) screen.findViewById(ViewIds.button_linearlayout);
			assertEquals(2, buttons.getChildCount()); // the group's index sectors, in their order
			assertEquals("OTC", ((Button) buttons.getChildAt(0)).getText().toString());
			assertEquals("Taiex", ((Button) buttons.getChildAt(1)).getText().toString());

			MainPages.click(buttons.getChildAt(1)); // the Taiex sector: its index codes arrive from the stand-in
			assertEquals(3002, Sector.getCurrent().getSectorId());
			ListView list = ExponentInfActivity.headScroll.getListView();
			assertTrue(waitFor(() -> ExponentInfActivity.quotations.size() == 2 && list.getAdapter().getView(0, null, list) instanceof IndexListItem
					&& list.getAdapter().getView(1, null, list) instanceof IndexListItem)); // each row has its index's quote
			assertEquals("Taiex", name(list, 1));
			assertEquals("OTC", name(list, 0));
			// each row prices its index from the stand-in's ticks (Taiex 22000, OTC 250)
			assertTrue(waitFor(() -> price(list, 0) > 0 && price(list, 1) > 0));
			assertEquals(22000, price(list, 1), 22000 * 0.1);
			assertEquals(250, price(list, 0), 250 * 0.1);

			MainPages.clickItem(list, 1);
			Intent open = shadowOf(screen).getNextStartedActivity();
			assertEquals(Quadetec.class.getName(), open.getComponent().getClassName());
			assertEquals(3002, open.getIntExtra("sectorId", 0));
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static int members(int sectorId) {
		Cursor c = CommodityData.securitiesStore.queryBySector(sectorId);
		int n = c.getCount();
		c.close();
		return n;
	}

	private static String name(ListView list, int row) {
		return ((TextView) ((LinearLayout) list.getAdapter().getView(row, null, list)).getChildAt(0)).getText().toString();
	}

	private static double price(ListView list, int row) {
		String text = ((TextView) ((LinearLayout) list.getAdapter().getView(row, null, list)).getChildAt(1)).getText().toString();
		try {
			return Double.parseDouble(text.replace(",", ""));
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
