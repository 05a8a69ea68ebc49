package com.quadetec.android.quadetec.ui.consultancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.ExpireState;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import quoteserver.QuoteServer;

/** A free account's stock-pick game (slot machine) stays behind the service check, which answers "no authority". */
@RunWith(RobolectricTestRunner.class)
public class StockPickGameTest {

	@Test
	public void freeAccountGetsNoAuthorityForTheSlotMachine() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(Client::isLoggedIn));

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			MainPages.tap(home, MenuFunction.Consultancy_slot); // four swipes to the consultancy page: its slot machine cell, refused
			ShadowLooper.idleMainLooper();
			assertNull(shadowOf(home).getNextStartedActivity()); // the game does not open
			assertEquals(context.getString(ResourceIds2.consult_no_authority),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());

			// a paid account (the test's own call) opens the games; each reads the Taiex's quote, which the start loads
			Client.getPreferences().setExpireState(ExpireState.NORMAL);
			assertTrue(waitFor(() -> PortfolioManager.symbolCache.containsKey("^tse01:TW")));
			SlotMachineActivity slot = Robolectric.buildActivity(SlotMachineActivity.class, MainPages.reach(home, MenuFunction.Consultancy_slot)).create().get(); // four swipes to the consultancy page: its slot machine cell
			assertTrue(!slot.isFinishing());
			// the picks' two searches answer; the second's loading dialog shows over the first's
			Dialog opening = ShadowDialog.getLatestDialog();
			assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != opening));
			assertTrue(!Robolectric.buildActivity(ConsultLotteryActivity.class, MainPages.reach(home, MenuFunction.Consultancy_Lottery)).create().get().isFinishing()); // its lottery cell
			assertTrue(!Robolectric.buildActivity(ConsultTicketActivity.class, MainPages.reach(home, MenuFunction.Consultancy_ticket)).create().get().isFinishing()); // its ticket cell
		} finally {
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
