package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The basic-data tab of a stock shows its company profile, holders and products from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTabTest {

	@Test
	public void companyTabShowsTheProfilePagesOfTheSymbol() throws Exception {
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
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			// 2330 in the first watch-list group, its row opens the stock tabs; the "Basic" tab, then its company page ("2:0")
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			// 2330's fundamentals cache as an older app version left it (schema 8): opened, it is rebuilt and the pages fill as on a first start
			for (String name : new String[] { "2330:TW_.db", "2330:TW_2.db" }) {
				SQLiteDatabase old = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
				old.setVersion(8);
				old.close();
			}
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "0:0");
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			ShadowLooper.idleMainLooper();
			MainPages.click(screen.findViewById(ViewIds.basic));
			ShadowLooper.idleMainLooper();
			MainPages.click(screen.findViewById(ViewIds.company));
			ShadowLooper.idleMainLooper();

			ViewPager pages = (ViewPager) screen.findViewById(ViewIds.companyPage);
			// a listed TW stock: profile, board ratio/holding/pledge, holders, products and transfers in five pages
			assertEquals(5, pages.getAdapter().getCount());
			// the profile page lists the company name and chairman the server sent for 2330
			ListView profile = (ListView) pages.getChildAt(0).findViewById(ViewIds.FA_ListView);
			assertTrue(waitFor(() -> profile.getAdapter() != null && "TSMC Co., Ltd.".equals(cell(profile, 0))));
			assertEquals("C. C. Wei", cell(profile, 1));
			// its founding and listing dates, in the Republic's years (they read 16/02/21 and 23/09/05: the server packed them from 1960)
			assertEquals("76/02/21", cell(profile, 3));
			assertEquals("83/09/05", cell(profile, 4));
			// the holders page lists the largest share holder and the main product the server sent, as percentages
			assertTrue(waitFor(() -> "6.25%".equals(firstRow(ViewIds.FA_ListView1, "National Development Fund"))
					&& "87.5%".equals(firstRow(ViewIds.FA_ListView2, "Wafers"))));
			// the board page: the latest month's board holding ratio and its change, as the percentages the server's fractions make
			assertTrue(waitFor(() -> boardCell(ViewIds.textview1_2).matches("[5-7]\\.\\d\\d%") && boardCell(ViewIds.textview1_3).matches("-?0\\.\\d\\d%")));
			// the foreign investors' holding and the pledged part of the board's shares, as parts of a whole; the board's holders and transfers (pages 3, 4) with their part and this year's date
			assertTrue(waitFor(() -> boardCell(ViewIds.textview1).matches("\\d\\d?\\.\\d+%") && boardCell(ViewIds.textview2_3).matches("\\d\\d?\\.\\d+%")));
			ListView holdings = (ListView) ((View) CompanyFragment.pageItems.get(3)).findViewById(ViewIds.FA_ListView);
			assertTrue(waitFor(() -> holdings.getAdapter() != null && holdings.getAdapter().getCount() == 3));
			assertTrue(((fa_item_2r) holdings.getAdapter().getView(2, null, holdings).findViewById(ViewIds.fa_item)).percentText.matches("\\d\\.\\d+%"));
			ListView transfers = (ListView) ((View) CompanyFragment.pageItems.get(4)).findViewById(ViewIds.FA_ListView);
			assertTrue(waitFor(() -> transfers.getAdapter() != null && transfers.getAdapter().getCount() == 2));
			assertTrue(((fa_item_2r_2) transfers.getAdapter().getView(0, null, transfers).findViewById(ViewIds.fa_item_2)).countText.startsWith(Calendar.getInstance().get(Calendar.YEAR) + "/"));
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** The value of the first row of the page list that names the given first row, or null. */
	private static String firstRow(int listId, String name) {
		for (Object page : CompanyFragment.pageItems) {
			ListView list = (ListView) ((View) page).findViewById(listId);
			if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0)
				continue;
			View item = list.getAdapter().getView(0, null, list);
			if (name.equals(((TextView) item.findViewById(ViewIds.fa_textview01)).getText().toString()))
				return ((TextView) item.findViewById(ViewIds.fa_textview02)).getText().toString();
		}
		return null;
	}

	/** A cell of the board page's months, or "" before the page is built. */
	private static String boardCell(int id) {
		for (Object page : CompanyFragment.pageItems) {
			View cell = ((View) page).findViewById(id);
			if (cell instanceof TextView)
				return ((TextView) cell).getText().toString();
		}
		return "";
	}

	/** The value text of a list row, as the page's adapter draws it. */
	private static String cell(ListView list, int row) {
		View item = list.getAdapter().getView(row, null, list);
		return ((TextView) item.findViewById(ViewIds.fa_textview02)).getText().toString();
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
