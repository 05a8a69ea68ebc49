package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.quadetec.ui.order.GatewaySetting;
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

/** Job 2: broker login from the order menu; the broker refuses a wrong password, takes the right one and the login notice shows. */
@RunWith(RobolectricTestRunner.class)
public class BrokerLoginTest {

	@Test
	public void wrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		try {
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			Quadetec.setProduct("Q98_A"); // the multi-account broker edition
			// the order gateway setting points at the broker stand-in
			GatewaySetting.pointAt(broker.port);

			Activity home = Robolectric.buildActivity(Activity.class).setup().get();
			Q98MenuConfig.launchItem(home, MenuFunction.Order);
			Q98MulitpleLoginActivity login = Robolectric
					.buildActivity(Q98MulitpleLoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			// add an account: the broker list comes first, then the login dialog
			login.findViewById(ViewIds.Cancel).performClick();
			assertTrue(waitFor(() -> login.addAccountDialog != null && login.addAccountDialog.isShowing()));
			login.accountIdInput.setText("A123456789");
			login.passwordInput.setText("9999");
			login.addAccountDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
			assertEquals("帳號或密碼錯誤", ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
			// the right password: the account is kept and its editor opens
			login.findViewById(ViewIds.Cancel).performClick();
			assertTrue(waitFor(() -> login.addAccountDialog.isShowing()));
			login.accountIdInput.setText("A123456789");
			login.passwordInput.setText("1234");
			login.addAccountDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
			assertEquals(Q98AccountManagementModActivity.class.getName(),
					shadowOf(login).getNextStartedActivity().getComponent().getClassName());
			// the multi-account login of the kept accounts; its result notice lists each account's certificate state
			login.findViewById(ViewIds.Submit).performClick();
			assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
					&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("無憑證")));
		} finally {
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
