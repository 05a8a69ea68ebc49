package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.order.OrderMenu;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** Broker login from the stock market page's Order cell, after the quote login at the start, at the gateway the quote server's gateway list names; the broker refuses a wrong password, takes the right one and the login notice shows; the next order tap logs the day's accounts in by itself and opens the order menu. */
@RunWith(RobolectricTestRunner.class)
public class BrokerLoginTest {

	@Test
	public void wrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		try {
			RuntimeEnvironment.getApplication().getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			Quadetec.setProduct("Q98_A"); // the multi-account broker edition
			QuoteServer.gatewayPort = broker.port; // the quote server's gateway list names the broker stand-in
			// from the start the edition signs up or logs in to the quotes; the login screen logs in and returns to the main screen
			Quadetec main = OrderMenu.logInFromStart();
			// the stock market page's Order cell opens the multi-account login
			shadowOf(main).getNextStartedActivity(); // the edition's broker home (the brokerage grid) it opens over itself
			Intent toLogin = MainPages.reach(main, MenuFunction.Order);
			assertEquals(Q98MulitpleLoginActivity.class.getName(), toLogin.getComponent().getClassName());
			Q98MulitpleLoginActivity login = Robolectric.buildActivity(Q98MulitpleLoginActivity.class, toLogin).setup().get();
			// it sets its connection at the quote server's gateway list, loads the broker list from there and, no account kept
			// yet, opens the account management; back at the login, add an account there
			assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
			assertEquals(Q98AccountManagenentActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
			// add an account: the broker list comes first, then the login dialog
			MainPages.click(login.findViewById(ViewIds.Cancel));
			assertTrue(waitFor(() -> login.addAccountDialog != null && login.addAccountDialog.isShowing()));
			login.accountIdInput.setText("A123456789");
			login.passwordInput.setText("9999");
			MainPages.click(login.addAccountDialog.getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(toast(), waitFor(() -> toast().equals("帳號或密碼錯誤")));
			// the right password: the account is kept and its editor opens
			MainPages.click(login.findViewById(ViewIds.Cancel));
			assertTrue(waitFor(() -> login.addAccountDialog.isShowing()));
			login.accountIdInput.setText("A123456789");
			login.passwordInput.setText("1234");
			MainPages.click(login.addAccountDialog.getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
			assertEquals(Q98AccountManagementModActivity.class.getName(),
					shadowOf(login).getNextStartedActivity().getComponent().getClassName());
			// the multi-account login of the kept accounts; its result notice lists each account's certificate state
			MainPages.click(login.findViewById(ViewIds.Submit));
			assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
					&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("無憑證")));
			// its OK closes the login (the quote login is on); the Order cell again logs in the day's accounts by itself and opens the order menu
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			ShadowLooper.idleMainLooper();
			assertTrue(login.isFinishing());
			Q98MulitpleLoginActivity again = Robolectric.buildActivity(Q98MulitpleLoginActivity.class, MainPages.reach(main, MenuFunction.Order)).setup().get();
			assertTrue(waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
			assertEquals(Q98OrderMenueActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		} finally {
			QuoteServer.gatewayPort = 0;
			Client.logout();
			server.close();
			broker.close();
		}
	}

	private static String toast() {
		return ShadowToast.getLatestToast() == null ? ""
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString();
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
