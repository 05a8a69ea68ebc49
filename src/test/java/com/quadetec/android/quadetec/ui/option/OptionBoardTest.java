package com.quadetec.android.quadetec.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The option board the menu opens picks the Taiex option contract and quotes its strikes, calls and puts, from the stand-in; the calculator page gives the calls' break-even from the underlying. */
@RunWith(RobolectricTestRunner.class)
public class OptionBoardTest {

	@Test
	public void boardQuotesTheContractsStrikes() throws Exception {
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
			// the option sector's contract (Securities/8) is picked on the company and month buttons
			Button company = (Button) screen.findViewById(ViewIds.company_spinner);
			assertTrue(waitFor(() -> OptionInfoPanel.selectedContract != null));
			assertEquals("台指選(TXO)", company.getText().toString());
			// its chain (Command/4): three strikes around the near futures price, a call and a put each, quoted
			assertTrue(waitFor(() -> OptionInfoPanel.infoRows.size() == 3 && OptionInfoPanel.infoRows.get(2).getAsk() != null
					&& OptionInfoPanel.infoRows.get(2).getAsk().getClose() > 0 && OptionInfoPanel.selectedContract.getTurnover() > 22000));
			ListView board = (ListView) screen.findViewById(ViewIds.OptionQuote_ListView_new);
			assertEquals(3, board.getAdapter().getCount());
			float strike = OptionInfoPanel.infoRows.get(0).getDelta();
			assertEquals(100, OptionInfoPanel.infoRows.get(1).getDelta() - strike, 0.01);
			for (int i = 0; i < 3; i++) {
				View row = board.getAdapter().getView(i, null, board);
				assertEquals(strike + 100 * i, Float.parseFloat(text(row, ViewIds.optionQuoteCell_mid)), 0.001);
				QuoteRow call = OptionInfoPanel.infoRows.get(i).getBid(), put = OptionInfoPanel.infoRows.get(i).getAsk();
				// the call's and the put's last prices as the stand-in priced them, calls dearer at the lower strikes
				assertTrue(call.getClose() > 0 && put.getClose() > 0);
				assertEquals(call.getClose(), Float.parseFloat(text(row, ViewIds.optionQuoteCell_TextView03)), 0.001);
			}
			assertTrue(OptionInfoPanel.infoRows.get(0).getBid().getClose() > OptionInfoPanel.infoRows.get(2).getBid().getClose());
			assertTrue(OptionInfoPanel.infoRows.get(0).getAsk().getClose() < OptionInfoPanel.infoRows.get(2).getAsk().getClose());

			// the calculator page: the underlying's price to start from, and each call's break-even (strike + the ask paid)
			MainPages.click(screen.findViewById(ViewIds.clc_Button));
			ShadowLooper.idleMainLooper();
			assertEquals(String.format("%.2f", OptionInfoPanel.selectedContract.getTurnover()),
					((TextView) screen.findViewById(ViewIds.optionCalc_EditText01)).getText().toString());
			ListView calc = (ListView) screen.findViewById(ViewIds.optionCalc_ListView);
			for (int i = 0; i < 3; i++) {
				View row = calc.getAdapter().getView(i, null, calc);
				QuoteRow call = OptionInfoPanel.infoRows.get(i).getBid();
				assertEquals(String.valueOf((int) call.getStrike() + (int) call.getChangePercent()), text(row, ViewIds.optionCalcCell_TextView01));
			}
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
