package com.quadetec.android.quadetec.ui.warrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.resources.ViewIds;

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

/** The warrant T-table the menu opens puts 2330's calls and puts from the quote server around their strikes, with days left and implied volatility; an issuer pick keeps that issuer's warrants, an underlying picked in the selector shows its own. */
@RunWith(RobolectricTestRunner.class)
public class WarrantTTableTest {

	@Test
	public void tableShowsCallsAndPutsAroundTheirStrikes() throws Exception {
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

			ActivityController<WarrantTActivity> screen = Robolectric.buildActivity(WarrantTActivity.class, MainPages.reach(home, MenuFunction.Warrant_T)).setup(); // two swipes to the futures and options page: its warrant cell, then the T table's
			WarrantTActivity table = screen.get();
			ListView list = (ListView) table.findViewById(ViewIds.warranT_ListView_new);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 4 && !table.extraData.isEmpty()));
			assertEquals(CommodityData.securitiesStore.get("2330:TW").getName(), table.underlyingButton.getText().toString());
			int calls = 0;
			for (int i = 0; i < 4; i++) {
				View row = list.getAdapter().getView(i, null, list);
				WarrantQuote quote = (WarrantQuote) WarrantTActivity.sortedItems.get(i);
				boolean call = quote.getOptionType() == OptionType.CALL;
				calls += call ? 1 : 0;
				// the strike in the middle, the price and the days left on the call (left) or put (right) side
				assertEquals(quote.getOpen(), Float.parseFloat(text(row, ViewIds.warrant_T_mid)), 0.01);
				assertEquals(quote.getBid(), Float.parseFloat(text(row, call ? ViewIds.warrant_T_tv03 : ViewIds.warrant_T_tv10)), 0.001);
				int days = Integer.parseInt(text(row, call ? ViewIds.warrant_T_tv06 : ViewIds.warrant_T_tv13).replace("天", ""));
				// the stand-in's 60, 90, 120 and 180-day warrants (one more before 13:30, when today still counts)
				assertTrue(days + " days", java.util.Arrays.asList(60, 61, 90, 91, 120, 121, 180, 181).contains(days));
				double iv = Double.parseDouble(text(row, call ? ViewIds.warrant_T_tv05 : ViewIds.warrant_T_tv12));
				assertEquals(quote.getImpliedVolatility() * 100, iv, 3.0);
			}
			assertEquals(2, calls);
			MainPages.click(table.findViewById(ViewIds.warrant_bt2)); // the issuer picker, over the table's controls
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), java.util.Arrays.asList(WarrantTActivity.brokerNames).indexOf("凱基"));
			assertEquals("凱基", table.brokerButton.getText().toString());
			assertEquals(2, list.getAdapter().getCount()); // its call and its put alone
			for (Object quote : WarrantTActivity.sortedItems)
				assertEquals("凱基", ((WarrantQuote) quote).getCategory().getBrokerName());

			// another underlying: the selector's Warrants group lists the underlyings, and a typed name finds one
			MainPages.click(table.underlyingButton);
			screen.pause().stop();
			Commodityselector_q98 selector = Robolectric.buildActivity(Commodityselector_q98.class, shadowOf(table).getNextStartedActivity()).setup().get();
			GridView grid = (GridView) selector.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> grid.getAdapter().getCount() == 3));
			MainPages.clickScrolledTo(selector.findViewById(ViewIds.bt_search));
			((EditText) selector.findViewById(ViewIds.autocompletetv)).setText("Hon");
			assertTrue(waitFor(() -> grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1));
			MainPages.clickScrolledTo(grid.getChildAt(0).findViewById(ViewIds.iv_bt));
			assertTrue(selector.isFinishing());
			screen.restart().resume();
			assertEquals("Hon Hai", table.underlyingButton.getText().toString());
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 4 && strikesAround(list, "2317:TW"))); // TSMC's are around 585
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** Every row's strike (its middle) within 15% of the stock's reference price: the warrants on that stock. */
	private static boolean strikesAround(ListView list, String stock) {
		PortfolioEntry entry = PortfolioManager.symbolCache.get(stock);
		float ref = entry == null ? 0 : entry.quoteHolder.getRefClose();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (Math.abs(Float.parseFloat(text(list.getAdapter().getView(i, null, list), ViewIds.warrant_T_mid)) / ref - 1) > 0.15)
				return false;
		return ref > 0;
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
