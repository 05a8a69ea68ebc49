package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.commodityselector.ManagePortfolio_add_q98k;
import com.quadetec.android.resources.ViewIds;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** In the watch list's edit page a group is renamed and a stock removed from it, and both are kept in the portfolio database. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistGroupEditTest {

	@Test
	public void renamesAGroupAndRemovesAStock() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
		// symbols known to the app (as a symbol-table answer leaves them) and picked into group 1
		CommodityData.beginCommodityInsert();
		CommodityData.insertCommodity(new CommodityData(0, "2317", ProductType.Stock, "TW", "Hon Hai", 0, 0));
		CommodityData.insertCommodity(new CommodityData(0, "2330", ProductType.Stock, "TW", "TSMC", 0, 0));
		CommodityData.insertCommodity(new CommodityData(0, "2454", ProductType.Stock, "TW", "MediaTek", 0, 0));
		CommodityData.endCommodityInsert();
		PortfolioManager.portfolios.get(0).addItem("2317:TW");
		PortfolioManager.portfolios.get(0).addItem("2330:TW");
		PortfolioManager.portfolios.get(1).addItem("2454:TW");

		Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
		PortfolioActivity screen = Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(home, MenuFunction.Watch_list)).setup().get(); // the home's watch-list button
		Button groups = (Button) screen.findViewById(ViewIds.portflio_name);
		MainPages.click(screen.findViewById(ViewIds.quote_button)); // edit page, opened from "All": group 1
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out
		assertEquals(PortfolioManager.portfolios.get(0).getPortfolioName(), groups.getText().toString());

		MainPages.click(screen.findViewById(ViewIds.bt_changegroupname));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
		AlertDialog names = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(names).getView()).getChildAt(0);
		((EditText) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).setText("Tech");
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
		MainPages.click(names.getButton(DialogInterface.BUTTON_NEGATIVE)); // "save"
		ShadowLooper.idleMainLooper();
		assertEquals("Tech", PortfolioManager.portfolios.get(0).getPortfolioName());

		ListView items = (ListView) screen.findViewById(ViewIds.lv_portfolioitem);
		assertEquals(2, items.getAdapter().getCount());
		assertEquals("Hon Hai", ((TextView) items.getAdapter().getView(0, null, items).findViewById(ViewIds.textView1)).getText().toString());
		MainPages.click(items.getChildAt(0).findViewById(ViewIds.imageView1)); // delete Hon Hai
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)); // "ok"
		ShadowLooper.idleMainLooper();
		assertEquals(1, items.getAdapter().getCount());

		SQLiteDatabase db = context.openOrCreateDatabase("portfolio.db", Context.MODE_PRIVATE, null);
		Cursor group = db.rawQuery("SELECT portfolioName FROM portfolios WHERE portfolioIndex = ?", new String[] { "1" });
		group.moveToFirst();
		assertEquals("Tech", group.getString(0));
		Cursor kept = db.rawQuery("SELECT itemId FROM itemsOfPortfolio WHERE itemPortfolioIndex = ?", new String[] { "1" });
		assertEquals(1, kept.getCount());
		kept.moveToFirst();
		assertEquals("2330:TW", kept.getString(0));

		MainPages.click(groups); // group 2, then group 1 again: the list shows each group's rows
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
		MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
		ShadowLooper.idleMainLooper();
		List<String> second = PortfolioManager.portfolios.get(1).items;
		assertEquals(second.size(), items.getAdapter().getCount());
		for (int row = 0; row < second.size(); row++)
			assertEquals(CommodityData.securitiesStore.get(second.get(row)).getName(), ((TextView) items.getAdapter().getView(row, null, items).findViewById(ViewIds.textView1)).getText().toString());
		assertTrue(second.contains("2454:TW"));
		MainPages.click(groups);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
		MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
		ShadowLooper.idleMainLooper();
		assertEquals(1, items.getAdapter().getCount());
		assertEquals("TSMC", ((TextView) items.getAdapter().getView(0, null, items).findViewById(ViewIds.textView1)).getText().toString());

		int last = PortfolioManager.portfolios.size();
		MainPages.click(screen.findViewById(ViewIds.Portfolio_Button_Quote)); // quote page: the last group, then edit it
		MainPages.click(groups);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
		MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), last);
		MainPages.click(screen.findViewById(ViewIds.quote_button));
		assertEquals(PortfolioManager.portfolios.get(last - 1).getPortfolioName(), groups.getText().toString());

		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
		MainPages.click(screen.findViewById(ViewIds.search_btn)); // the edit page's add: the add screen, whose search button is tapped
		Intent add = shadowOf(screen).getNextStartedActivity();
		assertEquals(ManagePortfolio_add_q98k.class.getName(), add.getComponent().getClassName());
		ManagePortfolio_add_q98k adding = Robolectric.buildActivity(ManagePortfolio_add_q98k.class, add).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		MainPages.click(adding.findViewById(ViewIds.search_btn));
	}
}
