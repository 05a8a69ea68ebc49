package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import broker.BrokerStub;

/** After the broker login, the hub's certificate page downloads the login's certificate, shows it, backs it up and restores it. */
@RunWith(RobolectricTestRunner.class)
public class ClassicCertificateTest {

	@Test
	public void certificateIsDownloadedFromTheHub() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		try {
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			Quadetec.setProduct("Q98_FS"); // the MEGA broker's edition (certificates kept by BankCaSaver)
			GatewaySetting.pointAt(broker.port);

			Quadetec start = Robolectric.buildActivity(Quadetec.class).setup().get();
			Intent home = OrderMenu.open(start, MenuFunction.Order_Certificate_Management);
			ActivityController<Q98Order> hub = Robolectric.buildActivity(Q98Order.class, home).setup();
			Preference accounts = ((PreferenceGroup) hub.get().getPreferenceScreen().getPreference(0)).getPreference(0);
			accounts.getOnPreferenceClickListener().onPreferenceClick(accounts);
			OrderLoginActivity login = Robolectric.buildActivity(OrderLoginActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
			ListView rows = (ListView) login.findViewById(ViewIds.account_list);
			MainPages.clickItem(rows, 0);
			login.loginIdInput.setText("A123456789");
			ok();
			MainPages.clickItem(rows, 1);
			login.accountNoInput.setText("1234");
			ok();
			MainPages.click(login.findViewById(ViewIds.ButtonLogin));
			assertTrue(waitFor(() -> message().equals(login.getString(ResourceIds2.ID2) + "A123456789")));
			ok();
			ListView accountList = (ListView) login.findViewById(ViewIds.listView);
			assertTrue(waitFor(() -> accountList.getAdapter().getCount() == 3));

			hub.pause().resume(); // back at the hub, its certificate page
			Preference ca = ((PreferenceGroup) hub.get().getPreferenceScreen().getPreference(0)).getPreference(1);
			ca.getOnPreferenceClickListener().onPreferenceClick(ca);
			Q98OrderCAMgtActivity page = Robolectric.buildActivity(Q98OrderCAMgtActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
			page.onOptionsItemSelected(new RoboMenuItem(0)); // download
			page.pwdEditText.setText("5678"); // the certificate password set at the broker
			ok();
			assertTrue(waitFor(() -> broker.certificates.containsKey("A123456789")));
			// the page shows the certificate's serial the broker issued
			assertTrue(waitFor(() -> broker.certificates.get("A123456789").equals(String.valueOf(
					((PreferenceGroup) page.getPreferenceScreen().getPreference(0)).getPreference(1).getSummary()))));
			// backed up to the SD card under a backup password, then restored from that file
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			AlertDialog dialog = (AlertDialog) page.onCreateDialog(2); // created once, as showDialog(2) does
			assertEquals(page.getString(ResourceIds2.backup_succeeded), backupOrRestore(page, dialog, 3));
			assertEquals(page.getString(ResourceIds2.restore_succeeded), backupOrRestore(page, dialog, 4));
		} finally {
			broker.close();
		}
	}

	/** Menu item 3 (backup) or 4 (restore): its dialog with the backup and certificate passwords, then OK. */
	private static String backupOrRestore(Q98OrderCAMgtActivity page, AlertDialog dialog, int item) {
		Q98OrderCAMgtActivity.selectedAction = item; // as onOptionsItemSelected(item) sets before showDialog(2)
		// shown before it is prepared, as Android does (Robolectric's showDialog prepares first, before the buttons exist)
		dialog.show();
		page.onPrepareDialog(2, dialog);
		page.backupPasswordEdit.setText("0000");
		page.certificatePasswordEdit.setText("5678");
		ShadowLooper.idleMainLooper(); // the buttons laid out
		MainPages.click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString();
	}

	private static void ok() {
		ShadowLooper.idleMainLooper(); // the buttons laid out
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
