/*
 * Checks that an address typed on the hidden OrderSecret screen is used by the next broker login.
 * After the hub opens the login screen, a fixed tap sequence on the login rows starts OrderSecret.
 * The test enters the broker's address, ticks the user-address box and stops the screen, then
 * confirms that the address is in shared preferences. The same login screen then logs in, and the
 * confirmation dialog shows that the broker at that address answered.
 */
package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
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

import broker.BrokerStub;

/** The gateway address set on the hidden OrderSecret screen is where the next broker login goes. */
@RunWith(RobolectricTestRunner.class)
public class GatewayAddressTest {

	@Test
	public void nextLoginGoesToTheGatewaySet() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		try {
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			Quadetec.setProduct("Q98_FS"); // the MEGA broker's edition, over the secure socket
			Quadetec start = Robolectric.buildActivity(Quadetec.class).setup().get();
			Intent home = OrderMenu.open(start, MenuFunction.Order_Certificate_Management);
			Q98Order hub = Robolectric.buildActivity(Q98Order.class, home).setup().get();
			Preference accounts = ((PreferenceGroup) hub.getPreferenceScreen().getPreference(0)).getPreference(0);
			accounts.getOnPreferenceClickListener().onPreferenceClick(accounts);
			OrderLoginActivity login = Robolectric.buildActivity(OrderLoginActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();

			// the secret tap sequence on the login rows: first row twice, second three times, first once more
			ListView rows = (ListView) login.findViewById(ViewIds.account_list);
			// The order matters: taps on rows 0, 0, 1, 1, 1, 0 open OrderSecret, which the next
			// lines confirm by class name.
			for (int position : new int[] { 0, 0, 1, 1, 1, 0 }) {
				MainPages.clickItem(rows, position);
			}
			Intent opened = shadowOf(login).getNextStartedActivity();
			assertEquals(OrderSecret.class.getName(), opened.getComponent().getClassName());
			ActivityController<OrderSecret> secret = Robolectric.buildActivity(OrderSecret.class, opened).setup();
			((EditText) secret.get().findViewById(ViewIds.EditGatewayIP)).setText("127.0.0.1:" + broker.port);
			((CheckBox) secret.get().findViewById(ViewIds.CheckBoxUserIP)).setChecked(true);
			// By the time the screen is paused and stopped the address is stored; the check below
			// reads it straight from shared preferences.
			secret.pause().stop();
			// The preferences file and its key are both named OrderSecretPrefsIP, and mode 0 is
			// private mode. The empty default makes a missing value fail the comparison.
			assertEquals("127.0.0.1:" + broker.port, RuntimeEnvironment.getApplication()
					.getSharedPreferences("OrderSecretPrefsIP", 0).getString("OrderSecretPrefsIP", ""));

			// the next login reaches the broker stand-in at that address: its tables load and the login id is confirmed
			MainPages.clickItem(rows, 0);
			login.loginIdInput.setText("A123456789");
			ok();
			MainPages.clickItem(rows, 1);
			login.accountNoInput.setText("1234");
			ok();
			MainPages.click(login.findViewById(ViewIds.ButtonLogin));
			// The confirmation, ID2 followed by the id, appears once the broker at the set address
			// has answered.
			assertTrue(waitFor(() -> message().equals(login.getString(ResourceIds2.ID2) + "A123456789")));
		} finally {
			broker.close();
		}
	}

	/**
	 * Clicks the positive button of the latest alert dialog, then idles the main looper so the
	 * click's posted work runs before the next step.
	 */
	private static void ok() {
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns an empty string while no dialog is showing, so the comparison in waitFor stays
		// false rather than failing on null.
		return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	/**
	 * Polls at most 300 times, idling and then sleeping 100 ms each round, and returns the last
	 * check so a timeout fails assertTrue.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
