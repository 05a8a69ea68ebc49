/*
 * Drives the custom-branch flow across several activities built by hand from the intents each one
 * starts. The flow runs from home to broker tracking, then the custom branches screen, the branch
 * groups list and the branch chooser. Two branches are picked into group 1, then the custom screen
 * is resumed and its list must show one row per stock with both branches in
 * MultiBrokerBranchTradeData. The BrokerBranchInOut2 controller is kept across the steps and
 * paused while the other screens run. It is resumed only after the current symbol's quote has
 * ticks.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.fundamentals.MultiBrokerBranchTradeData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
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

/** Broker tracking -> custom branches, the user picks two branches for a group and sees their trades per stock. */
@RunWith(RobolectricTestRunner.class)
public class MultiBranchChooseTest {

	@Test
	public void pickedBranchesListTheirTrades() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		// Unlike the other screens, the update thread is started before the server is up.
		QuoteServer server = QuoteServer.start(0);
		try {
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			// No startConnect call appears here: building the Quadetec activity with the saved
			// account leads to the login the next line waits for.
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Broker 9200 must be in BrokerCache, and both symbols in the store, before tracking
			// is opened.
			assertTrue(waitFor(() -> Client.isLoggedIn() && BrokerCache.getBroker(9200) != null
					&& CommodityData.securitiesStore.contains("2330:TW") && CommodityData.securitiesStore.contains("^tse01:TW")));

			// menu -> broker tracking (its branch picker once fetches the branch table), type "custom branches"
			Activity tracking = Robolectric.buildActivity(BrokerBranchInOut.class, MainPages.reach(home, MenuFunction.Brokers_track)).setup().get(); // a swipe to the stock market page: its broker tracking cell
			// Tapping the header starts the branch picker for a result.
			MainPages.click(tracking.findViewById(ViewIds.Branch_HearderView01));
			// Only the started intent is taken. No result is returned, and BrokerBranchCache is
			// then polled until the picker's fetch supplies branch 9200.
			shadowOf(tracking).getNextStartedActivityForResult(); // the user leaves the picker
			assertTrue(waitFor(() -> BrokerBranchCache.getByCode("9200") != null));
			MainPages.click(tracking.findViewById(ViewIds.Branch_HeaderButton));
			// Row 2 of the type dialog is the "custom branches" choice; the next line checks that
			// it starts BrokerBranchInOut2.
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 2);
			Intent toCustom = shadowOf(tracking).getNextStartedActivity();
			assertEquals(BrokerBranchInOut2.class.getName(), toCustom.getComponent().getClassName());
			// The controller is kept so the screen can be paused while the group screens run and
			// resumed afterwards.
			ActivityController<BrokerBranchInOut2> custom = Robolectric.buildActivity(BrokerBranchInOut2.class, toCustom).setup();

			// no branch in group 1 yet: the warning's "setting" opens the branch groups, the user taps group 1
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			ShadowLooper.idleMainLooper();
			// The custom screen's "setting" starts the groups screen for a result; the screen is
			// then paused as it would be when covered.
			Intent toGroups = shadowOf(custom.get()).getNextStartedActivityForResult().intent;
			custom.pause();
			Activity groups = Robolectric.buildActivity(FragmentTabActivity.class, toGroups).setup().get();
			ListView groupList = (ListView) groups.findViewById(ViewIds.listView);
			// The groups list must hold 5 entries; item 0 is group 1.
			assertEquals(5, groupList.getAdapter().getCount());
			MainPages.clickItem(groupList, 0);
			ActivityController<MultiBranchChoose> chooser = Robolectric.buildActivity(MultiBranchChoose.class,
					shadowOf(groups).getNextStartedActivity()).setup();
			// Each branch is picked in two steps: a broker in the header grid, then one of its
			// branches in the branch grid. Doing this twice must leave 2 entries in the chosen
			// grid.
			MainPages.click(BranchPicker.button((GridView) chooser.get().findViewById(ViewIds.Header_GridView), "凱基"));
			MainPages.click(BranchPicker.button((GridView) chooser.get().findViewById(ViewIds.Branch_GridView), "凱基總公司"));
			MainPages.click(BranchPicker.button((GridView) chooser.get().findViewById(ViewIds.Header_GridView), "元大"));
			MainPages.click(BranchPicker.button((GridView) chooser.get().findViewById(ViewIds.Branch_GridView), "元大總公司"));
			assertEquals(2, ((GridView) chooser.get().findViewById(ViewIds.Choosen_GridView)).getAdapter().getCount());
			MainPages.click(chooser.get().findViewById(ViewIds.backBtn));
			// The chooser is paused and stopped after its back button, as when it closes.
			chooser.pause().stop();
			// the branch query is sent only once the current symbol's quote has its ticks counted (MultiBrokerBranchTradeRequest)
			assertTrue(waitFor(() -> PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol()) != null
					&& PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol()).quoteHolder.getCount() > 0));
			// Resuming now makes the custom screen send its query after the tick count is above
			// zero.
			custom.resume();

			// the group's trades of today from the stand-in: one row per stock, the two branches summed
			ListView rows = (ListView) custom.get().findViewById(ViewIds.FA_ListView);
			// The poll waits for 3 rows and 2 branches together, since the list and the branch set
			// may fill at different times.
			assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3 && MultiBrokerBranchTradeData.getBranches().size() == 2));
			// List.of throws NullPointerException on a null element, so this line also fails if
			// either code is missing from BrokerBranchCache.
			assertTrue(MultiBrokerBranchTradeData.getBranches().containsAll(
					java.util.List.of(BrokerBranchCache.getByCode("9200"), BrokerBranchCache.getByCode("9800"))));
			TextView name = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(ViewIds.fa_textview01);
			TextView buyLots = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(ViewIds.fa_textview03);
			assertTrue(name.getText().toString().matches("TSMC|Hon Hai|Taiwan 50 ETF"));
			// Buy lots must start with a digit from 1 to 9 and may go on with digits, commas or
			// dots, so "1,250" passes and "0" fails.
			assertTrue(buyLots.getText().toString().matches("[1-9][\\d,.]*"));
		} finally {
			// Logging out and closing the server run even after a failed assertion, so the port is
			// released.
			Client.logout();
			server.close();
		}
	}


	/**
	 * Polls up to 300 times at 100 ms, about 30 seconds, idling the main looper before each check.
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
