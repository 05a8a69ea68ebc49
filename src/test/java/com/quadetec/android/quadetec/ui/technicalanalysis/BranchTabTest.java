package com.quadetec.android.quadetec.ui.technicalanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import quoteserver.QuoteServer;

/** In a premium (US) edition (auth-token login) the chart's parameter dialog opens a US stock's branch tab with its five branch-group rows, and its ranking shows the answer: no branch (they are Taiwan brokers'). */
@RunWith(RobolectricTestRunner.class)
public class BranchTabTest {

	@Test
	public void parameterDialogOpensTheBranchTab() throws Exception {
		ShadowChoreographer.setPaused(true); // the chart lays out its value labels frame by frame: frames run as the test moves the clock
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("TREND_TRADER_US"); // a premium edition: the parameter button asks for a setting category
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("auth_url", "http://127.0.0.1:" + server.port + "/auth2/token").commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("AAPL:US")));

			PortfolioManager.portfolios.get(0).addItem("AAPL:US"); // a US stock, as the edition quotes
			PortfolioManager.setCurrentSymbol("AAPL:US");
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "1:0");
			Activity screen = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

			MainPages.click(screen.findViewById(ViewIds.parameter));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1); // the second category: branch analysis
			screen.getFragmentManager().executePendingTransactions();
			shadowOf(Looper.getMainLooper()).idle();
			// the branch tab in its group mode: five rows, each a branch group named as the app stores them ("n:name")
			assertTrue(((android.widget.RadioButton) screen.findViewById(ViewIds.radio01)).isChecked());
			ListView list = screen.findViewById(ViewIds.listView);
			assertTrue(list.getAdapter() instanceof SettingsListAdapter);
			assertEquals(5, list.getAdapter().getCount());
			assertEquals("Group 1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.fa_textview01)).getText().toString());
			assertEquals("Group 5", ((TextView) list.getAdapter().getView(4, null, list).findViewById(ViewIds.fa_textview01)).getText().toString());
			// the ranking radio: the branches ranked for the stock, none for a US stock once the answer's day is shown
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what the last tap showed (the choreographer is paused)
			MainPages.click(screen.findViewById(ViewIds.radio03));
			TextView date = screen.findViewById(ViewIds.dateButton);
			String today = context.getString(ResourceIds2.branch_today); // the one-day period's word, before the answer's day
			assertTrue(waitFor(() -> !(list.getAdapter() instanceof SettingsListAdapter) && !date.getText().toString().equals(today)));
			assertEquals(0, list.getAdapter().getCount());
			assertTrue(QuoteServer.tokensAsked > 0); // logged in through the auth stand-in (auth_url)
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
