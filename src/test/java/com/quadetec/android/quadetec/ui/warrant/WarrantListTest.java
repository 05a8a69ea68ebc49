package com.quadetec.android.quadetec.ui.warrant;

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
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The warrant search the menu opens lists 2330's warrants from the quote server with their implied volatility, the type filter keeps the puts, and an underlying picked in the selector shows its own. */
@RunWith(RobolectricTestRunner.class)
public class WarrantListTest {

	@Test
	public void listsTheUnderlyingsWarrantsAndFiltersByType() throws Exception {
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
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			ActivityController<WarrantActivity> controller = Robolectric.buildActivity(WarrantActivity.class, MainPages.reach(home, MenuFunction.Warrant_Search)).setup();
			WarrantActivity screen = controller.get(); // two swipes to the futures and options page: its warrant cell, then the search's
			WarrantView view = screen.warrantView;
			ListView list = (ListView) view.getMyView().findViewById(ViewIds.warrrant_ListView_new);
			// the stand-in's four warrants on 2330 (two issuers, calls and puts), with the implied volatility worked out
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 4 && !view.textCache4.isEmpty()));
			for (int i = 0; i < 4; i++) {
				View row = list.getAdapter().getView(i, null, list);
				WarrantQuote quote = view.getWarrant(i);
				assertTrue(text(row, ViewIds.Warrant_Item_TV0).startsWith("TSMC"));
				assertEquals(quote.getBid(), Float.parseFloat(text(row, ViewIds.Warrant_Item_TV02)), 0.001);
				// the stand-in prices each warrant at 30%, 35%, 40% or 45% volatility
				double iv = Double.parseDouble(text(row, ViewIds.Warrant_Item_TV01).replace("%", ""));
				assertEquals(quote.getImpliedVolatility() * 100, iv, 3.0);
			}

			// a long press on the underlying's row opens its screen and is taken whole, so no tap follows to open it again
			assertTrue(MainPages.longClickItem(view.titlelistview, 0));
			assertEquals(FragmentTabActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

			// type filter: the puts only
			MainPages.click(view.typeFilterButton);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 2);
			assertEquals(2, list.getAdapter().getCount());
			for (int i = 0; i < 2; i++) {
				assertEquals(OptionType.PUT, view.getWarrant(i).getOptionType());
				assertTrue(text(list.getAdapter().getView(i, null, list), ViewIds.Warrant_Item_TV0).contains("售"));
			}

			// another underlying, tapped in the selector's Warrants group: Hon Hai's puts
			MainPages.click(view.filterButton1);
			controller.pause().stop();
			Commodityselector_q98 selector = Robolectric.buildActivity(Commodityselector_q98.class, shadowOf(screen).getNextStartedActivity()).setup().get();
			GridView grid = (GridView) selector.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> grid.getChildCount() == 3));
			for (int i = 0; i < 3; i++)
				if (text(grid.getChildAt(i), ViewIds.iv_bt).contains("Hon Hai"))
					MainPages.clickScrolledTo(grid.getChildAt(i).findViewById(ViewIds.iv_bt));
			assertTrue(selector.isFinishing());
			controller.restart().resume();
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 2 && text(list.getAdapter().getView(0, null, list), ViewIds.Warrant_Item_TV0).startsWith("Hon Hai")));
		} finally {
			WarrantView.typeFilter = 0;
			Client.logout();
			server.close();
		}
	}

	private static String text(View row, int id) {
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
