/*
 * Follows the branch picker round trip on the broker tracking screen. The tracking activity is
 * held in an ActivityController so the test can pause it while the picker runs and resume it
 * afterwards, in the lifecycle order of one activity covering another. The picker is built from
 * the intent recorded by startActivityForResult. The broker and then the branch are tapped in its
 * two grids, and the result is delivered back. After resuming, the screen must show the chosen
 * broker in its header and three trade rows keyed to branch 9200.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Menu -> broker tracking, the user picks a broker's branch and sees its trades per stock. */
@RunWith(RobolectricTestRunner.class)
public class BrokerBranchTradesTest {

	@Test
	public void pickedBranchListsItsTrades() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		QuoteServer server = QuoteServer.start(0);
		try {
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Waits for both the login and broker 9200 in BrokerCache; that broker's branch is the
			// one chosen below.
			assertTrue(waitFor(() -> Client.isLoggedIn() && BrokerCache.getBroker(9200) != null));

			ActivityController<BrokerBranchInOut> controller = Robolectric.buildActivity(BrokerBranchInOut.class,
					MainPages.reach(home, MenuFunction.Brokers_track)).setup(); // a swipe to the stock market page: its broker tracking cell
			BrokerBranchInOut screen = controller.get();
			// this edition has no branch table before the picker asks for it: the header opens the picker (mode 8)
			MainPages.click(screen.findViewById(ViewIds.Branch_HearderView01));
			Intent toPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
			// The tracking screen is paused before the picker is created and resumed only after
			// the result is delivered.
			controller.pause();
			// The picker is built only after branch 9200 is in BrokerBranchCache, so the counts of
			// 3 brokers and 1 branch can be asserted right after setup.
			assertTrue(waitFor(() -> BrokerBranchCache.getByCode("9200") != null));
			stockerActivity picker = Robolectric.buildActivity(stockerActivity.class, toPicker).setup().get();
			GridView brokers = (GridView) picker.findViewById(ViewIds.Header_GridView);
			assertEquals(3, brokers.getAdapter().getCount());
			MainPages.click(BranchPicker.button(brokers, "凱基"));
			GridView branches = (GridView) picker.findViewById(ViewIds.Branch_GridView);
			assertEquals(1, branches.getAdapter().getCount());
			MainPages.click(BranchPicker.button(branches, "凱基總公司"));
			// The branch tap alone finishes the picker, with no separate confirm step.
			assertTrue(picker.isFinishing());
			// The result is RESULT_CANCELED with null data, yet the header shows the choice
			// afterwards. So the picked branch reaches the screen by some path other than the
			// result intent.
			shadowOf(screen).receiveResult(toPicker, Activity.RESULT_CANCELED, null);
			controller.resume();

			// the picked branch's trades of today come from the stand-in, one row per stock, biggest buyer first
			assertEquals("凱基", ((Button) screen.findViewById(ViewIds.Branch_HearderView01)).getText().toString());
			ListView rows = (ListView) screen.findViewById(ViewIds.FA_ListView);
			// The row count alone could match an earlier list. Also requiring the facade's current
			// trade data to be keyed to code 9200 ties the three rows to the picked branch.
			assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3
					&& "9200".equals(FundamentalsFacade.getBrokerBranchTradeData().getKey().getCode())));
			TextView name = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(ViewIds.fa_textview01);
			// Each getView call with a null convertView inflates a separate row, so the name and
			// the lots come from two views of the same position 0.
			TextView buyLots = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(ViewIds.fa_textview03);
			assertTrue(name.getText().toString().matches("TSMC|Hon Hai|Taiwan 50 ETF"));
			assertTrue(buyLots.getText().toString().matches("[1-9][\\d,]*"));
		} finally {
			Client.logout();
			server.close();
		}
	}


	/**
	 * Up to 300 checks, each after idling the main looper and separated by 100 ms real sleeps. It
	 * returns false on timeout, which the caller's assertTrue reports.
	 */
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
