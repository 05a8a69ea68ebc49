package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.order.GatewaySetting;
import com.quadetec.android.quadetec.ui.order.OrderMenu;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.order_new.Q98MulitpleLoginActivity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** From account management, a login's certificate is downloaded from the broker and its state shows. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

	@Test
	public void certificateIsDownloadedForTheLogin() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		QuoteServer server = QuoteServer.start(0);
		try {
			// from the start: the quote login, the stock market page's Order cell, the account login, which, no account kept, opens the account management
			OrderMenu.accountLogin(server.port, broker.port);
			Quadetec.adState = 5; // the MEGA broker's code, in the default edition (certificates kept by BankCaSaver): the MEGA edition keeps only its own broker id (3) from the gateway's list, and the demo gateway lists ids 1 and 2
			Q98AccountManagenentActivity accounts = Robolectric
					.buildActivity(Q98AccountManagenentActivity.class, shadowOf(Q98MulitpleLoginActivity.currentActivity5).getNextStartedActivity()).setup().get();
			MainPages.click(accounts.findViewById(ViewIds.add_account));
			assertTrue(waitFor(() -> accounts.addAccountDialog != null && accounts.addAccountDialog.isShowing()));
			accounts.accountIdEdit.setText("A123456789");
			accounts.passwordEdit.setText("1234");
			ShadowLooper.idleMainLooper(); // the buttons laid out
			MainPages.click(accounts.addAccountDialog.getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> shadowOf(accounts).peekNextStartedActivity() != null));
			Q98AccountManagementModActivity edit = Robolectric
					.buildActivity(Q98AccountManagementModActivity.class, shadowOf(accounts).getNextStartedActivity()).setup().get();

			MainPages.click(edit.findViewById(ViewIds.moditify));
			CertificateActivity ca = Robolectric.buildActivity(CertificateActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
			assertEquals("未下載", ca.caStateText.getText().toString());
			MainPages.click(ca.findViewById(ViewIds.setting));
			ca.pwdInput.setText("5678"); // the certificate password set at the broker
			ShadowLooper.idleMainLooper(); // the buttons laid out
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> ca.caStateText.getText().toString().equals("已下載")));
			assertEquals(broker.certificates.get("A123456789"), ca.caNoText.getText().toString());
			assertTrue(ca.caEndText.getText().toString().length() >= 8);
		} finally {
			QuoteServer.gatewayPort = 0;
			Client.logout();
			SecureConnection.getInstance().disconnect();
			server.close();
			broker.close();
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
