package com.quadetec.android.quadetec.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import quoteserver.QuoteServer;

/** The consultancy tabs' "Bargaining chip" tab shows TSMC's foreign-investor inventory from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class ConsultancyChipsTabTest {

	@Test
	public void chipsTabShowsTheInventory() throws Exception {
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

			// menu -> consultancy (TSMC), then the "Bargaining chip" tab (inventory page)
			Activity tabs = Robolectric.buildActivity(ConsultancyTabActivity.class, MainPages.reach(home, MenuFunction.Consultancy_1)).setup().get(); // two pages on, the free page: its consultancy cell
			assertTrue(waitFor(tabs.findViewById(ViewIds.bargaing_chip)::isLaidOut)); // tapped once the screen is drawn
			MainPages.click(tabs.findViewById(ViewIds.bargaing_chip));
			shadowOf(Looper.getMainLooper()).idle();

			// today's net of the foreign investors the server computed for 2330
			assertTrue(waitFor(() -> tabs.findViewById(ViewIds.fa_2_4_textview02_4) != null
					&& ((TextView) tabs.findViewById(ViewIds.fa_2_4_textview02_4)).getText().toString().matches("[+-]?[1-9]\\d*")));
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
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
