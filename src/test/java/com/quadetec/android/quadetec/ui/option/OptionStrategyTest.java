package com.quadetec.android.quadetec.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The calculator's strategy button offers the strategies; buying a call shows its strike and the premium paid, and the strike dialog moves it. */
@RunWith(RobolectricTestRunner.class)
public class OptionStrategyTest {

	@Test
	public void buyCallStrategyShowsStrikeAndPremium() throws Exception {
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
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(711)));

			Option screen = Robolectric.buildActivity(Option.class, MainPages.reach(home, MenuFunction.Option)).setup().get(); // two swipes to the futures and options page: its option cell
			assertTrue(waitFor(() -> OptionInfoPanel.infoRows.size() == 3 && OptionInfoPanel.infoRows.get(1).getBid() != null
					&& OptionInfoPanel.infoRows.get(1).getBid().getAskPrice() > 0 && OptionInfoPanel.infoRows.get(0).getBid().getAskPrice() > 0));
			MainPages.click(screen.findViewById(ViewIds.clc_Button));
			ShadowLooper.idleMainLooper();

			// the calculator page's strategy button: the strategy list; the first, buy a call
			MainPages.click(screen.optionPanel.callPutPanel.views.strategyButton);
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
			ShadowLooper.idleMainLooper();
			assertEquals(OptionInfoPanel.VIEW_STRATEGY, OptionInfoPanel.viewMode);
			StrategyPanel strategy = screen.optionPanel.strategyPanel;
			assertEquals(screen.getResources().getStringArray(com.quadetec.android.resources.ResourceIds.option_strategy)[0], strategy.widgets.lblMonth.getText().toString());
			// the strike nearest the underlying (the chain's middle one) and its call's ask as the premium
			QuoteRow middle = OptionInfoPanel.infoRows.get(1).getBid();
			assertEquals(String.format("%.0f", OptionInfoPanel.infoRows.get(1).getDelta()), strategy.widgets.btnBuy.getText().toString());
			assertEquals(OptionFormatter.formatTwoDecimals(middle.getAskPrice()), strategy.widgets.lblOpen.getText().toString());

			// the buy leg's strike dialog: the lowest strike, with its call's premium
			MainPages.click(strategy.widgets.btnBuy);
			MainPages.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
			ShadowLooper.idleMainLooper();
			assertEquals(String.format("%.0f", OptionInfoPanel.infoRows.get(0).getDelta()), strategy.widgets.btnBuy.getText().toString());
			assertEquals(OptionFormatter.formatTwoDecimals(OptionInfoPanel.infoRows.get(0).getBid().getAskPrice()), strategy.widgets.lblOpen.getText().toString());
		} finally {
			OptionInfoPanel.viewMode = OptionInfoPanel.VIEW_STRIKE;
			OptionInfoPanel.strategyIndex = -1;
			Client.logout();
			server.close();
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
