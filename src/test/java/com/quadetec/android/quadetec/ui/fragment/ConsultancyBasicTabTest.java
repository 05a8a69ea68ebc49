package com.quadetec.android.quadetec.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fundamental.CompanyFragment;
import com.quadetec.android.quadetec.ui.fundamental.RevenueFragment;
import com.quadetec.android.resources.ViewIds;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import quoteserver.QuoteServer;

/** The consultancy tabs' "Basic" tab shows TSMC's company profile from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class ConsultancyBasicTabTest {

	@Test
	public void basicTabShowsTheCompanyProfile() throws Exception {
		ShadowChoreographer.setPaused(true);
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		QuoteServer server = QuoteServer.start(0);
		try {
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			// the Taiwan chart-pattern tips edition: its free page lists the consultancy entry; it logs in with the account
			// built into the code, no password saved (as ConsultancyChartTest)
			Quadetec.setProduct("PATTERN_TIPS_TW");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			PortfolioManager.portfolios.get(0).addItem("2330:TW");

			// menu -> consultancy (TSMC), then the "Basic" tab
			ActivityController<ConsultancyTabActivity> screen = Robolectric.buildActivity(ConsultancyTabActivity.class, MainPages.reach(home, MenuFunction.Consultancy_1)).setup(); // two pages on, the free page: its consultancy cell
			Activity tabs = screen.get();
			assertTrue(waitFor(tabs.findViewById(ViewIds.basic)::isLaidOut)); // tapped once the screen is drawn
			MainPages.click(tabs.findViewById(ViewIds.basic));
			shadowOf(Looper.getMainLooper()).idle();

			// the profile page lists the company name and chairman the server sent for 2330
			assertTrue(waitFor(() -> "TSMC Co., Ltd.".equals(profileCell(0))));
			assertEquals("C. C. Wei", profileCell(1));

			// back on the screen (its resume shows the Basic tab's pages), its income page opens beside the chart the
			// screen opened on (both once kept in one field)
			screen.pause().resume();
			assertTrue(waitFor(tabs.findViewById(ViewIds.income)::isLaidOut));
			MainPages.click(tabs.findViewById(ViewIds.income));
			assertTrue(tabs.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RevenueFragment && !f.isHidden()));
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static String profileCell(int row) {
		if (CompanyFragment.pageItems.isEmpty())
			return null;
		ListView list = (ListView) ((View) CompanyFragment.pageItems.get(0)).findViewById(ViewIds.FA_ListView);
		if (list == null || list.getAdapter() == null || list.getAdapter().getCount() <= row)
			return null;
		View item = list.getAdapter().getView(row, null, list);
		return ((TextView) item.findViewById(ViewIds.fa_textview02)).getText().toString();
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
