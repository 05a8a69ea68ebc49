package com.quadetec.android.quadetec.ui.emerging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ViewIds;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Job 7 (issue 13): the emerging-market real-time ranking the menu opens ranks the 興櫃 market's stocks from the quote server's movers. */
@RunWith(RobolectricTestRunner.class)
public class EmergingRealRankingTest {

	@Test
	public void ranksTheEmergingStocks() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("6865:TW")));

			Q98MenuConfig.launchItem(home, MenuFunction.Emerging_RealRanking);
			EmergingRealRankingActivity screen = Robolectric.buildActivity(EmergingRealRankingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			ListView list = (ListView) screen.findViewById(ViewIds.real_ListView_new);
			// the movers of the stand-in's 興櫃 market (its three stocks), each with its bid below its ask
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
			Set<String> names = new HashSet<>();
			for (int i = 0; i < 3; i++) {
				View row = list.getAdapter().getView(i, null, list);
				names.add(text(row, ViewIds.emerging_real_tv1));
				assertTrue(Double.parseDouble(text(row, ViewIds.emerging_real_tv2)) < Double.parseDouble(text(row, ViewIds.emerging_real_tv3)));
			}
			assertEquals(new HashSet<>(Arrays.asList("高端疫苗", "長廣", "偉康科技")), names);
		} finally {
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
