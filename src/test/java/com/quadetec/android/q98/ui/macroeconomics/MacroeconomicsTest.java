package com.quadetec.android.q98.ui.macroeconomics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.YearMonth;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The Taiwan entry lists the index groups and their latest values; an index opens its table of months and compares its chart with a stock picked from the quote stand-in; the US entry lists its groups and the stand-in's latest values. */
@RunWith(RobolectricTestRunner.class)
public class MacroeconomicsTest {

	@Test
	public void browsesTaiwanGroupsAndOpensAnIndex() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		Client.setServerAddress("127.0.0.1", 1);
		for (String file : new String[] { "macroeconomics_meta.xml", "macroeconomics_snapshot_101.xml",
				"macroeconomics_historical_data_TW_LEAD.xml", "macroeconomics_historical_data_TW_SIGNAL.xml" })
			Files.copy(Paths.get("src/main/assets", file), context.getFileStreamPath(file).toPath(), StandardCopyOption.REPLACE_EXISTING);
		AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen

		Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
		ActivityMacroeconomics macro = Robolectric // three pages on: the news page's macroeconomics cell, then Taiwan's
				.buildActivity(ActivityMacroeconomics.class, MainPages.reach(home, MenuFunction.Macroeconomic_tw)).setup().get();

		LinearLayout groups = (LinearLayout) macro.findViewById(ViewIds.scroll_linerlayout);
		assertEquals(2, groups.getChildCount());
		assertEquals("景氣指標", ((Button) groups.getChildAt(0)).getText().toString());
		ListView indexes = (ListView) macro.findViewById(ViewIds.listView_index);
		assertEquals(2, indexes.getAdapter().getCount());

		MainPages.clickItem(indexes, 0);
		assertEquals("領先指標", ((Button) macro.findViewById(ViewIds.kind_of_index)).getText().toString());
		assertEquals("2026-10", ((TextView) macro.findViewById(ViewIds.date_data1)).getText().toString());
		assertEquals("2026-09", ((TextView) macro.findViewById(ViewIds.date_data2)).getText().toString());

		// Compare mode: in this edition the stock button opens the stock picker (mode 2) for a result.
		ShadowLooper.idleMainLooper(); // the index's page laid out
		MainPages.click(macro.findViewById(ViewIds.switch_compare_line));
		assertEquals(View.VISIBLE, macro.findViewById(ViewIds.kind_of_stocks).getVisibility());
		MainPages.click(macro.findViewById(ViewIds.kind_of_stocks));
		Intent toPicker = shadowOf(macro).getNextStartedActivityForResult().intent;
		assertEquals(Commodityselector_q98.class.getName(), toPicker.getComponent().getClassName());
		assertEquals(2, toPicker.getIntExtra("mode", 0));

		// Pick TSMC from the quote stand-in; the chart compares with it.
		QuoteServer server = QuoteServer.start(0);
		try {
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));
			Commodityselector_q98 selector = Robolectric.buildActivity(Commodityselector_q98.class, toPicker).setup().get();
			assertTrue(waitFor(() -> CommodityData.securitiesStore.get("2330:TW") != null && "TSMC".equals(CommodityData.securitiesStore.get("2330:TW").getName())));
			MainPages.click(selector.findViewById(ViewIds.bt_search));
			((EditText) selector.findViewById(ViewIds.autocompletetv)).setText("TSM");
			GridView results = (GridView) selector.findViewById(ViewIds.gv_commodity);
			assertTrue(waitFor(() -> results.getAdapter().getCount() == 2)); // TSMC, then the index of the stand-in's TSMC group
			ShadowLooper.idleMainLooper(); // the result grid laid out
			MainPages.click(results.getChildAt(0).findViewById(ViewIds.iv_bt));
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertEquals(1, shadowOf(selector).getResultCode());
			shadowOf(macro).receiveResult(toPicker, 1, null);
			assertTrue(waitFor(() -> "TSMC".equals(((Button) macro.findViewById(ViewIds.kind_of_stocks)).getText().toString())));

			// the US entry (the macroeconomics cell again, then the US one): its groups and latest values from the stand-in
			ActivityMacroeconomics us = Robolectric.buildActivity(ActivityMacroeconomics.class, MainPages.reach(home, MenuFunction.Macroeconomic_us)).setup().get();
			LinearLayout usGroups = (LinearLayout) us.findViewById(ViewIds.scroll_linerlayout);
			ListView usIndexes = (ListView) us.findViewById(ViewIds.listView_index);
			assertEquals(2, usGroups.getChildCount());
			assertEquals("就業", ((Button) usGroups.getChildAt(0)).getText().toString());
			assertTrue(waitFor(() -> usIndexes.getAdapter().getCount() == 2)); // no US snapshot is bundled: the stand-in's answer fills the list
			String month = YearMonth.now().minusMonths(1).toString(); // the stand-in's latest month
			assertTrue(waitFor(() -> month.equals(((TextView) usIndexes.getAdapter().getView(0, null, usIndexes).findViewById(ViewIds.index_date)).getText().toString())));
			View row = usIndexes.getAdapter().getView(0, null, usIndexes);
			assertEquals("非農就業人數", ((TextView) row.findViewById(ViewIds.index_name)).getText().toString());
			assertTrue(Double.parseDouble(((TextView) row.findViewById(ViewIds.index_value)).getText().toString()) > 0);

			// the second US group, then China from the country list: China's groups load at the first one, marked as listed
			MainPages.click(usGroups.getChildAt(1));
			MainPages.click(us.findViewById(ViewIds.button_country));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertEquals("中國", ((TextView) us.findViewById(ViewIds.button_country)).getText().toString());
			assertEquals("景氣指標", ((Button) usGroups.getChildAt(0)).getText().toString());
			assertTrue(usGroups.getChildAt(0).isSelected());
			assertTrue(!usGroups.getChildAt(1).isSelected());
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** In an edition that offers the choice (strategy), compare with another index opens the index list. */
	@Test
	public void strategyEditionComparesWithAnotherIndex() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		// its macroeconomics cell opens the country menu: the screen needs the country the menu's entries pass
		Quadetec.setProduct("STRATEGY_US");
		try {
			Client.setServerAddress("127.0.0.1", 1);
			for (String file : new String[] { "macroeconomics_meta.xml", "macroeconomics_snapshot_101.xml",
					"macroeconomics_historical_data_TW_LEAD.xml", "macroeconomics_historical_data_TW_SIGNAL.xml" })
				Files.copy(Paths.get("src/main/assets", file), context.getFileStreamPath(file).toPath(), StandardCopyOption.REPLACE_EXISTING);
			AppPreferences.getInstance(context).setNeedToRegister(false);
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			ActivityMacroeconomics macro = Robolectric // the news page's macroeconomics cell, then Taiwan's
					.buildActivity(ActivityMacroeconomics.class, MainPages.reach(home, MenuFunction.Macroeconomic_tw)).setup().get();
			ListView indexes = (ListView) macro.findViewById(ViewIds.listView_index);
			assertEquals(2, indexes.getAdapter().getCount());
			MainPages.clickItem(indexes, 0);

			ShadowLooper.idleMainLooper(); // the index's page laid out
			MainPages.click(macro.findViewById(ViewIds.switch_compare_line));
			MainPages.click(macro.findViewById(ViewIds.kind_of_stocks));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertEquals(CompareIndexActivity.class.getName(),
					shadowOf(macro).getNextStartedActivityForResult().intent.getComponent().getClassName());
		} finally {
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	/** In the US K edition, its macroeconomics cell opens the US groups, with no country menu. */
	@Test
	public void usEditionOpensTheUsGroups() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		Quadetec.setProduct("Q98_K_US");
		try {
			Client.setServerAddress("127.0.0.1", 1);
			Files.copy(Paths.get("src/main/assets", "macroeconomics_meta.xml"), context.getFileStreamPath("macroeconomics_meta.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
			AppPreferences.getInstance(context).setNeedToRegister(false);
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			ActivityMacroeconomics macro = Robolectric.buildActivity(ActivityMacroeconomics.class, MainPages.reach(home, MenuFunction.Macroeconomic)).setup().get();
			LinearLayout groups = (LinearLayout) macro.findViewById(ViewIds.scroll_linerlayout);
			assertEquals(2, groups.getChildCount());
			assertEquals("就業", ((Button) groups.getChildAt(0)).getText().toString());
		} finally {
			Quadetec.setProduct("Q98_K_TW");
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
