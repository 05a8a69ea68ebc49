/*
 * Shows the current account's certificate details as one preference category, and offers menu
 * actions to download, extend, refresh, back up and restore the certificate. onCreate inflates the
 * password and backup dialog views once. onResume tries to restore a saved backup file named from
 * the broker type and login id, then rebuilds the screen from SafetyStore and UserInfoStore, and
 * may start a status query whose result goes to updateCallback. A menu choice records its id in
 * the static menuAction and opens dialog 1 (password) or dialog 2 (backup/restore), which
 * onPrepareDialog resets before each showing. Static fields such as currentScreen, menuAction and
 * pendingPassword are shared by every instance of this activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.OrderStatus2;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.ResultListener3;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SaveResult;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.AnimRes;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class OrderCAMgtActivity extends PreferenceActivity {
	/**
	 * Id (0 to 4) of the last selected menu item; onPrepareDialog reads it to title dialog 2, so
	 * it must be set before showDialog is called.
	 */
	static int menuAction;
	/**
	 * Neutral button of the backup dialog, looked up in onPrepareDialog; once it is non-null its
	 * click listener has already been attached.
	 */
	private View neutralButton;
	/**
	 * Index of the screen last built, which onResume and restoreBackup reuse when rebuilding; only
	 * index 0 produces any rows.
	 */
	static int currentScreen = 0;
	public static boolean updateRunning = false;
	public static boolean dialogShown = false;
	public static boolean restartPending = false;
	/**
	 * Cleared whenever dialog 1 is prepared, and set to the restore password after a successful
	 * restoreBackup.
	 */
	static String pendingPassword = "";
	LayoutInflater layoutInflater;
	View pwdDialogView;
	EditText pwdEditText;
	LoadingDialog progressDialog;
	AlertDialog backupDialog;
	private View backupView;
	EditText filenameEdit;
	EditText backupPasswordEdit;
	EditText certificatePasswordEdit;
	boolean screenBuilt = false;
	String savedText = "";
	/**
	 * Each callback and listener is handed this activity so it can reach its fields;
	 * updateCallback receives the result of every queryOrders call started here.
	 */
	ResultListener3 restoreCallback = new CertificateResultCallback(this);
	ResultListener3 downloadCallback = new CAMgtResultListener(this);
    ResultListener3 updateCallback = new CaUpdateCallback(this);
    private View.OnClickListener downloadClickListener = new CaMgtButtonClickListener(this);
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Quadetec1.setActive(true);
		setContentView(LayoutIds.layout_order_ca);
		this.layoutInflater = LayoutInflater.from(this);
		// The dialog views are inflated once and reused by onCreateDialog, so onPrepareDialog must
		// clear their fields before each showing.
		this.pwdDialogView = layoutInflater.inflate(LayoutIds.edit_text_pwd_dialog, null);
		this.pwdEditText = (EditText) pwdDialogView.findViewById(ViewIds.edit_text_1);
		this.backupView = layoutInflater.inflate(LayoutIds.order_backup_edit, null);
		filenameEdit = (EditText) backupView.findViewById(ViewIds.filename);
		backupPasswordEdit = (EditText) backupView.findViewById(ViewIds.backup_password);
		certificatePasswordEdit = (EditText) backupView.findViewById(ViewIds.certificate_password);
		Button b = (Button)findViewById(ViewIds.ButtonCaDownload);

		// The layout may lack the download button, so the listener is only attached when the
		// button is found.
		if(b != null){
			b.setOnClickListener(downloadClickListener);
		}
	}
	
	/**
	 * Records index as currentScreen, and any index other than 0 returns an empty screen. For
	 * index 0, each row's summary shows account data only when SafetyStore has a non-empty
	 * customer name and Order.loginSucceeded is true. It is then blanked again if the stored trade
	 * password is empty, so without a trade password no row shows details.
	 */
	PreferenceScreen buildPreferenceScreen(int index) {
		PreferenceScreen preferences = this.getPreferenceManager().createPreferenceScreen(this);
		
		currentScreen = index;
		switch (index) {
		case 0:
			String summary = "";
			if(SafetyStore.getInstance().getCustomerName().length() > 0 && Order.loginSucceeded){
					summary = SafetyStore.getInstance().getAccountNo();
			}
			
			if (UserInfoStore.getTradePassword().equals("")){
				summary = "";
			}
			
			
			
			String string = Quadetec.getAppContext().getString(ResourceIds2.ca_info);
			// Example: a title string "CA" with account number "123" becomes "CA - 123"; with the
			// summary cleared it stays "CA".
			if (summary.length() > 0) {
				string = string + " - " + summary;
			}
			PreferenceCategory category = new PreferenceCategory(this);
			category.setTitle(string);
			preferences.addPreference(category);
			String temp = ""; 
			if(SafetyStore.getInstance().getCustomerName().length() > 0 && Order.loginSucceeded){
				temp = Quadetec.getAppContext().getString(ResourceIds2.bonds);
			}
			PreferenceScreen item = this.getPreferenceManager().createPreferenceScreen(this);
			item.setTitle(ResourceIds2.ca_type);
			item.setSummary(temp);
			if (UserInfoStore.getTradePassword().equals("")){
				item.setSummary("");
			}
			category.addPreference(item);
			item.setOnPreferenceClickListener(new CaPreferenceClickListener(this));
			
			item = this.getPreferenceManager().createPreferenceScreen(this);
			item.setTitle(ResourceIds2.ca_serial);
			if(SafetyStore.getInstance().getCustomerName().length() > 0 && Order.loginSucceeded){
				item.setSummary(SafetyStore.getInstance().getCustomerName());
			}
			if (UserInfoStore.getTradePassword().equals("")){
				item.setSummary("");
			}
			category.addPreference(item);
			item.setOnPreferenceClickListener(new CaPreferenceClickListener2(this));
			
			// The status row exists only in this mode; a null status, or any value other than the
			// three matched, leaves its summary empty.
			if (SafetyStore.isTaiwanCa()) {
				item = this.getPreferenceManager().createPreferenceScreen(this);
				item.setTitle(ResourceIds2.ca_status);
				temp = "";
				
				OrderStatus2 status = SafetyStore.getInstance().getOrderStatus();
				if (status != null) {
					switch (status) {
					case NORMAL:
						temp = Quadetec.getAppContext().getString(ResourceIds2.NORMAL);
						break;
					case UPCOMING:
						temp = Quadetec.getAppContext().getString(ResourceIds2.UPCOMING);
						break;
					case DUE:
						temp = Quadetec.getAppContext().getString(ResourceIds2.DUE);
						break;
					}
				}
				item.setSummary(temp);
				if (UserInfoStore.getTradePassword().equals("")){
					item.setSummary("");
				}
				category.addPreference(item);
				item.setOnPreferenceClickListener(new CaPreferenceClickListener3(this));
			}
			
			item = this.getPreferenceManager().createPreferenceScreen(this);
			item.setTitle(ResourceIds2.NORMALdate);
			if(SafetyStore.getInstance().getCustomerName().length() > 0 && Order.loginSucceeded){
				item.setSummary(SafetyStore.getInstance().getEndDate());
			}
			if (UserInfoStore.getTradePassword().equals("")){
				item.setSummary("");
			}
			category.addPreference(item);
			item.setOnPreferenceClickListener(new CaPreferenceClickListener4(this));
			
			item = this.getPreferenceManager().createPreferenceScreen(this);
			item.setTitle(ResourceIds2.ca_date);
			if(SafetyStore.getInstance().getCustomerName().length() > 0 && Order.loginSucceeded){
				item.setSummary(SafetyStore.getInstance().getBeginDate());
			}
			if (UserInfoStore.getTradePassword().equals("")){
				item.setSummary("");
			}
			category.addPreference(item);
			item.setOnPreferenceClickListener(new CaPreferenceClickListener5(this));
			break;
		}
		return preferences;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshPreferences();
		Quadetec.setTitleText(Quadetec.getAppContext().getString(ResourceIds2.Orderonline));
		// Load the saved certificate backup of the current account
	if (BrokerConfig.isYuanta()){
			// The file name joins the broker type and login id, e.g. "X" and "A1" give "X_A1.saf".
			// One broker branch passes the login id as the third argument and the other passes the
			// trade password; on success restoreBackup stores it as the trade password.
			restoreBackup(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getLoginId());

		}else{
			restoreBackup(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getTradePassword());
		}
		
        // Rebuilt after the restore attempt so the rows show whatever restoreBackup loaded into
        // SafetyStore.
        setPreferenceScreen(buildPreferenceScreen(currentScreen));
       
		if(SafetyStore.isTaiwanCa()){
			// The query runs only with a login id, a trade password and a loaded certificate
			// (non-empty customer name), and only when no status is held yet.
			if ((!UserInfoStore.getLoginId().equals("")) && (!UserInfoStore.getTradePassword().equals("")) &&
				(SafetyStore.getInstance().getOrderStatus() == null) && (!SafetyStore.getInstance().getCustomerName().equals(""))) {
				this.progressDialog = LoadingDialog.showIndeterminateCancelable(this, "",
						Quadetec.getAppContext().getString(ResourceIds2.ca_info_updating_wait), true, true);
				SafetyStore.getInstance().queryOrders(
						UserInfoStore.getLoginId(),
						UserInfoStore.getTradePassword(),
						updateCallback);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The progress dialog is dismissed so it does not stay attached to a paused activity; the
		// query started with it is not cancelled here.
		if((progressDialog != null) && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	
	
	/**
	 * Applies the orientation setting through OrientationController; the preference rows
	 * themselves are rebuilt separately in onResume.
	 */
	public void refreshPreferences() {
        OrientationController updater = new OrientationController(this);
        updater.applyOrientation();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// These ids are the values onOptionsItemSelected switches on: items 1 and 2 exist only in
		// the status-bearing CA mode, and items 3 and 4 only for brokers outside the three
		// excluded ones.
		menu.add(Menu.NONE, 0, 0, ResourceIds2.ca_download);
		if (SafetyStore.isTaiwanCa()) {
			menu.add(Menu.NONE, 1, 1, ResourceIds2.ca_extend);
			menu.add(Menu.NONE, 2, 2, ResourceIds2.ca_update_info);
			
		}
		if (!BrokerConfig.isYuanta() && !BrokerConfig.isEasyTrade() && !BrokerConfig.isSpTrade()) {
			menu.add(Menu.NONE, 3, 3, ResourceIds2.ca_backup);
			menu.add(Menu.NONE, 4, 4, ResourceIds2.ca_restore);

			menu.findItem(3).setIcon(android.R.drawable.ic_menu_save);
			menu.findItem(4).setIcon(android.R.drawable.ic_menu_set_as);
		}
		// Icons are set only for ids that the same conditions added, because findItem returns null
		// for an item that was never added.
		menu.findItem(0).setIcon(DrawableRes.item_ca_download);
		if (SafetyStore.isTaiwanCa()) {
			menu.findItem(1).setIcon(DrawableRes.item_ca_extend);
			menu.findItem(2).setIcon(DrawableRes.item_ca_update_info);
		}

		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 0:
			menuAction = 0;
			// Download (0) and extend (1) both open password dialog 1 and differ only in the
			// menuAction they record.
			showDialog(1);
			break;
			case 1:
				menuAction = 1;
				showDialog(1);
			break;
		case 2:
			// Refresh runs the status query at once without a dialog, or shows a toast naming the
			// missing login, trade password or certificate.
			menuAction = 2;
			if (SafetyStore.isTaiwanCa()) {
				if(!UserInfoStore.getLoginId().equals("")){
					if((!UserInfoStore.getTradePassword().equals("")) && (!SafetyStore.getInstance().getCustomerName().equals(""))){
						this.progressDialog = LoadingDialog.showIndeterminateCancelable(this, "",
								Quadetec.getAppContext().getString(ResourceIds2.ca_info_updating_wait), true, true);
							SafetyStore.getInstance().queryOrders(
								UserInfoStore.getLoginId(),
								UserInfoStore.getTradePassword(),
								this.updateCallback);
					}else{
						ToastHelper.showToastById(this, ResourceIds2.ca_not_download);
					}
				}else{
					ToastHelper.showToastById(this, ResourceIds2.acc_not_managed);
				}
			}
			break;
		case 3:
			menuAction = 3;
			// Backup (3) and restore (4) share dialog 2; onPrepareDialog picks its title from
			// menuAction.
			showDialog(2);
			break;
		case 4:
			menuAction = 4;
			showDialog(2);
			break;
		}
		
		return true;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog 1 asks for the certificate password in the shared pwdDialogView. Dialog 2 is kept
		// in backupDialog so onPrepareDialog can retitle it. Any other id yields null.
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this)
				.setIcon(null)
				.setTitle(Quadetec.getAppContext().getString(ResourceIds2.ID2) +
						UserInfoStore.getLoginId() + "\n" +
						Quadetec.getAppContext().getString(ResourceIds2.insert_lince_pw))
				.setMessage("憑證密碼")
				.setView(pwdDialogView)
				.setPositiveButton(ResourceIds2.ok_btn, new CertDownloadListener(this))
				.setNegativeButton(ResourceIds2.cancal_btn, new NoOpClickListener4(this))
				.create();
			break;
		case 2:
			// The neutral button gets no listener from the builder; onPrepareDialog sets one
			// directly on the button view instead, which replaces the builder's click handling
			// that would dismiss the dialog.
			backupDialog = new AlertDialog.Builder(this)
				.setTitle(ResourceIds2.ca_backup)
				.setView(backupView)
				.setNeutralButton( ResourceIds2.ok_btn, null)
				.setNegativeButton(ResourceIds2.cancal_btn, null)
				.create();
			dialog = backupDialog;
			break;
		}
		return dialog;
	}
	
	/**
	 * Moves focus to the field and plays the shake animation, pointing the user at the input that
	 * failed.
	 */
	private void shakeView(View view) {
		view.requestFocus();
		view.startAnimation(AnimationUtils.loadAnimation(this, AnimRes.shake));
	}
	
	/**
	 * Saves the certificate through SafetyStore; only a certificate password error changes the UI,
	 * by shaking that field, while success and save failure leave the views unchanged.
	 */
	final void verifyCertificate(String backupPassword, String certificatePassword, String loginPassword) {
		SaveResult result = SafetyStore.getInstance().save(backupPassword, certificatePassword, loginPassword);
		switch (result) {
		case CERTIFICATE_PASSWORD_ERROR:
			shakeView(certificatePasswordEdit);
			break;
		case SUCCEEDED:
			break;
		case SAVE_FAILED:
			break;
		}
	}
	
	/**
	 * Restores a backup through SafetyStore and shakes the backup-dialog field matching each
	 * failure. On success it rebuilds the current screen and stores password as both
	 * pendingPassword and the trade password, so later screen builds and status queries use it.
	 * Any result not listed does nothing.
	 */
	private void restoreBackup(String customerNo, String backupPassword, String password) {
		RestoreResult result = SafetyStore.getInstance().restore(customerNo, backupPassword, password);
		switch (result) {
		case BACKUP_PASSWORD_ERROR:
			shakeView(backupPasswordEdit);
			break;
		case CERTIFICATE_PASSWORD_ERROR:
			shakeView(certificatePasswordEdit);
			break;
		case FILE_NOT_FOUND:
			shakeView(filenameEdit);
			break;
		case SUCCEEDED:
				setPreferenceScreen(buildPreferenceScreen(currentScreen));
				pendingPassword = password;
				UserInfoStore.setTradePassword(pendingPassword);
			break;
		}
	}
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 1:
			// Clearing here means a password typed on an earlier showing never reappears in dialog
			// 1.
			pendingPassword = "";
			this.pwdEditText.setText(pendingPassword);
			break;
		case 2:
			backupDialog.setTitle((menuAction == 3) ? ResourceIds2.ca_backup : ResourceIds2.ca_restore);
			// Prefills the same broker-type_login.saf name that onResume restores from, and clears
			// both password fields.
			filenameEdit.setText(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf");
			backupPasswordEdit.setText("");
			certificatePasswordEdit.setText("");
			backupPasswordEdit.requestFocus();
			// The button is found and wired only once; later showings reuse the attached listener
			// instead of creating a new one each time.
			if (neutralButton == null) {
				neutralButton = backupDialog.findViewById(android.R.id.button3);
				neutralButton.setOnClickListener(new BackupRestoreClickListener2(this));
			}
			break;
		}
	}
	
}
