package com.quadetec.android.quadetec.ui.mainbargainingchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fundamental.BranchDaySelection;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The main-force chips ranking lists the stand-in's stocks for today, then for the last 5 trading days. */
@RunWith(RobolectricTestRunner.class)
public class MainForceChipsTest {

	@Test
	public void ranksTodayThenFiveDays() throws Exception {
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

			// a swipe to the stock market page: its main-force chips cell, today's ranking of the three stand-in stocks, highest net buy first
			MainBargainingChipActivity chips = Robolectric
					.buildActivity(MainBargainingChipActivity.class, MainPages.reach(home, MenuFunction.Main_bargainingChip)).setup().get();
			ListView list = (ListView) chips.findViewById(ViewIds.mlistview);
			TextView date = (TextView) chips.findViewById(ViewIds.SelectDate);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3 && date.getText().toString().matches("\\d{8}")));
			assertTrue(ranked(list));

			// the date button opens the period picker; "5 days" + OK reloads the ranking over the last 5 trading days
			MainPages.click(date);
			Intent toPicker = shadowOf(chips).getNextStartedActivityForResult().intent;
			BranchDaySelection picker = Robolectric.buildActivity(BranchDaySelection.class, toPicker).setup().get();
			MainPages.click(picker.findViewById(ViewIds.button02));
			View ok = picker.findViewById(ViewIds.ok_btn);
			ok.requestRectangleOnScreen(new Rect(0, 0, ok.getWidth(), ok.getHeight()), true); // a swipe down the picker's page to its OK
			ShadowLooper.idleMainLooper();
			MainPages.click(ok);
			assertEquals(1, shadowOf(picker).getResultCode());
			String today = date.getText().toString();
			shadowOf(chips).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
			assertTrue(waitFor(() -> date.getText().toString().matches("\\d{8}-" + today) && list.getAdapter().getCount() == 3));
			assertTrue(ranked(list));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** Each row shows a stock name and its value, the values from highest to lowest. */
	private static boolean ranked(ListView list) {
		double previous = Double.MAX_VALUE;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			String value = ((TextView) row.findViewById(ViewIds.DataType)).getText().toString();
			if (((TextView) row.findViewById(ViewIds.StockName)).getText().length() == 0 || !value.matches("-?\\d+\\.\\d\\d")
					|| Double.parseDouble(value) > previous)
				return false;
			previous = Double.parseDouble(value);
		}
		return true;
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
