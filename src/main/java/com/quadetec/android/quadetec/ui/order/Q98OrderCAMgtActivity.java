/*
 * Shows the user's trading certificate details as a list of preference rows and offers menu
 * actions to download, extend, refresh, back up or restore the certificate. On each resume it asks
 * SafetyStore to restore a certificate file named after the broker type and login id, then
 * rebuilds the rows from whatever SafetyStore now holds. For a Taiwan CA whose status is still
 * unknown, it also asks SafetyStore to refresh the order data and shows a progress dialog until
 * onPause dismisses it. Menu item ids 0 to 4 are stored in the static selectedAction and open one
 * of two managed dialogs: id 1 is a password prompt and id 2 is a backup or restore form.
 * onPrepareDialog resets both dialogs before each showing.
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
import android.view.animation.Animation;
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
import com.quadetec.android.resources.AnimRes;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class Q98OrderCAMgtActivity extends PreferenceActivity {

	/**
	 * Holds the menu item id (0 to 4) chosen last. onPrepareDialog reads it to decide whether
	 * dialog 2 is titled backup (3) or restore (any other value). It is static, so every instance
	 * shares it.
	 */
	static int selectedAction;
	/**
	 * Static and shared by every instance. Only mode 0 adds rows; any other value gives
	 * buildPreferenceScreen an empty root screen.
	 */
	static int mode = 0;

	public static boolean loginRequired = false;
	public static boolean isOrderEnabled = false;
	public static boolean isRestoring = false;

	/**
	 * Cleared each time dialog 1 is prepared and set to the third argument of a restore that
	 * succeeds.
	 */
	static String caId = "";

	LayoutInflater inflater;

	/**
	 * Inflated once in onCreate and reused as the body of dialog 1, so onPrepareDialog has to
	 * clear its text before each showing.
	 */
	View pwdDialogView;
	EditText pwdEditText;

	com.quadetec.android.quadetec.ui.util.LoadingDialog progressDialog;

	/**
	 * Created by onCreateDialog(2). Its neutral button view is looked up once in onPrepareDialog,
	 * and a click listener is set directly on that view. A click then skips the builder's handler,
	 * which would otherwise dismiss the dialog.
	 */
	AlertDialog backupDialog;
	private View neutralButton;
	private View backupView;
	EditText filenameEdit;
	EditText backupPasswordEdit;
	EditText certificatePasswordEdit;
	boolean pendingDownload = false;
	String pendingInfo = "";

	ResultListener3 loginCallback = new CertificateResultListener(this);
	ResultListener3 extendCallback = new CaExtendCallback(this);
	/**
	 * Passed to modifyOrder both from onResume and from menu item 2.
	 */
	ResultListener3 updateCallback = new CaUpdateCallback2(this);

	private View.OnClickListener downloadClickListener = new ShowDialogClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Quadetec1.setActive(true);

		setContentView(LayoutIds.layout_order_ca);

		inflater = LayoutInflater.from(this);
		pwdDialogView = inflater.inflate(LayoutIds.edit_text_pwd_dialog, null);
		pwdEditText = (EditText) pwdDialogView.findViewById(ViewIds.edit_text_1);
		backupView = inflater.inflate(LayoutIds.order_backup_edit, null);
		filenameEdit = (EditText) backupView.findViewById(ViewIds.filename);
		backupPasswordEdit = (EditText) backupView.findViewById(ViewIds.backup_password);
		certificatePasswordEdit = (EditText) backupView.findViewById(ViewIds.certificate_password);

		Button downloadButton = (Button) findViewById(ViewIds.ButtonCaDownload);
		if (downloadButton != null){
			downloadButton.setOnClickListener(downloadClickListener);
		}
	}

	/**
	 * Builds a new screen on every call and stores tmpMode in the static mode. Each row's summary
	 * is filled only when the customer name is non-empty and Q98Order.loggedIn is true. Each
	 * summary is then blanked again if the trade password is empty. Example: logged in with name
	 * "X" and an empty trade password gives rows with no summaries and a title without an account
	 * number.
	 */
	PreferenceScreen buildPreferenceScreen(int tmpMode) {
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);

		mode = tmpMode;

		if (mode == 0) {
			String userId= "";

			if ((SafetyStore.getInstance().getCustomerName().length() > 0)&&(Q98Order.loggedIn))
			{
				userId =SafetyStore.getInstance().getAccountNo();
			}

			if(UserInfoStore.getTradePassword().equals("")){userId="";} //パスワード注文を入力しない場合、 IDを表示しない。

			// The category title is the ca_info string with " - " and the account number appended.
			// It has no suffix when userId ended up empty.
			String caCategoryTitle = Quadetec.getAppContext().getString(ResourceIds2.ca_info);
			if (userId.length() > 0){
				caCategoryTitle = caCategoryTitle + " - " + userId;
			}
			PreferenceCategory caCategory = new PreferenceCategory(this);
			caCategory.setTitle(caCategoryTitle);
			root.addPreference(caCategory);


			String caType = "";
			if ((SafetyStore.getInstance().getCustomerName().length() > 0)&&(Q98Order.loggedIn)) {
				caType = Quadetec.getAppContext().getString(ResourceIds2.bonds);
			}
			PreferenceScreen child_caType = getPreferenceManager().createPreferenceScreen(this);
			child_caType.setTitle(ResourceIds2.ca_type);
			child_caType.setSummary(caType);
			if(UserInfoStore.getTradePassword().equals("")){child_caType.setSummary("");}
			caCategory.addPreference(child_caType);

			child_caType.setOnPreferenceClickListener(new NoOpPreferenceClickListener1(this));

			PreferenceScreen child_caNo = getPreferenceManager().createPreferenceScreen(this);
			child_caNo.setTitle(ResourceIds2.ca_serial);
			if ((SafetyStore.getInstance().getCustomerName().length() > 0)&&(Q98Order.loggedIn)){
					child_caNo.setSummary(SafetyStore.getInstance().getCustomerName());
			}
			if(UserInfoStore.getTradePassword().equals("")){child_caNo.setSummary("");}
			caCategory.addPreference(child_caNo);

			child_caNo.setOnPreferenceClickListener(new NoOpPreferenceClickListener2(this));

			if(SafetyStore.isTaiwanCa()) //台湾CAの場合のみ以下を表示
			{
				PreferenceScreen child_caState = getPreferenceManager().createPreferenceScreen(this);
				child_caState.setTitle(ResourceIds2.ca_status);
				String order_staus = "";
				// Only NORMAL, UPCOMING and DUE map to text. A null status or any other constant
				// leaves the summary empty.
				OrderStatus2 caStatus = SafetyStore.getInstance().getOrderStatus();
				if (caStatus != null) {
					switch (caStatus) {
					case NORMAL:
						order_staus = Quadetec.getAppContext().getString(ResourceIds2.NORMAL);
						break;
					case UPCOMING:
						order_staus = Quadetec.getAppContext().getString(ResourceIds2.UPCOMING);
						break;
					case DUE:
						order_staus = Quadetec.getAppContext().getString(ResourceIds2.DUE);
						break;
					}
				}
				child_caState.setSummary(order_staus);
				if(UserInfoStore.getTradePassword().equals("")){child_caState.setSummary("");}
				caCategory.addPreference(child_caState);

				child_caState.setOnPreferenceClickListener(new NoOpPreferenceClickListener3(this));
			}


			PreferenceScreen child_caValidityEnd = getPreferenceManager().createPreferenceScreen(this);
			child_caValidityEnd.setTitle(ResourceIds2.NORMALdate);
			if ((SafetyStore.getInstance().getCustomerName().length() > 0)&&(Q98Order.loggedIn)) {
				String EndDate1 = SafetyStore.getInstance().getEndDate();
				child_caValidityEnd.setSummary(EndDate1);
			}
			if(UserInfoStore.getTradePassword().equals("")){child_caValidityEnd.setSummary("");}
			caCategory.addPreference(child_caValidityEnd);

			child_caValidityEnd.setOnPreferenceClickListener(new NoOpPreferenceClickListener4(this));


			PreferenceScreen child_caValidity = getPreferenceManager().createPreferenceScreen(this);
			child_caValidity.setTitle(ResourceIds2.ca_date);
			if ((SafetyStore.getInstance().getCustomerName().length() > 0)&&(Q98Order.loggedIn)) {
				String startDate = SafetyStore.getInstance().getBeginDate();
				child_caValidity.setSummary(startDate);
			}
			if(UserInfoStore.getTradePassword().equals("")){child_caValidity.setSummary("");}
			caCategory.addPreference(child_caValidity);


			child_caValidity.setOnPreferenceClickListener(new NoOpPreferenceClickListener5(this));
		}

		return root;
	}	//end of buildPreferenceScreen

	@Override
	protected void onResume() {
		super.onResume();

		refreshData();
		Quadetec.setActivityTitle(Quadetec.getAppContext().getString(ResourceIds2.Orderonline));
		if(BrokerConfig.isYuanta())
		{
			restoreCertificate(BrokerConfig.getBrokerType()+"_"+ UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getLoginId());
		}
		else
		{
			restoreCertificate(BrokerConfig.getBrokerType()+"_" + UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getTradePassword());
		}
		// Rebuilt whatever the restore result was. A successful restore has already rebuilt the
		// rows once inside restoreCertificate.
		setPreferenceScreen(buildPreferenceScreen(mode));

		if(SafetyStore.isTaiwanCa()){	//台湾CA供应商
			// The refresh needs a non-empty login id and trade password, no known status, and a
			// customer name already loaded. Otherwise no progress dialog is opened.
			if(!"".equals(UserInfoStore.getLoginId()) && !"".equals(UserInfoStore.getTradePassword())){
				if(SafetyStore.getInstance().getOrderStatus() == null && !"".equals(SafetyStore.getInstance().getCustomerName())){	
					progressDialog = com.quadetec.android.quadetec.ui.util.LoadingDialog.showIndeterminateCancelable(
							Q98OrderCAMgtActivity.this, "", Quadetec.getAppContext().getString(ResourceIds2.ca_info_updating_wait), true, true);
					SafetyStore.getInstance().modifyOrder(UserInfoStore.getLoginId(), UserInfoStore.getTradePassword(), updateCallback);
				}
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	/**
	 * Only applies the orientation setting through OrientationController.
	 */
	public void refreshData() {
		new OrientationController(this).applyOrientation();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, 0, 0, ResourceIds2.ca_download);

		if(SafetyStore.isTaiwanCa()){
			menu.add(0, 1, 1, ResourceIds2.ca_extend);
			menu.add(0, 2, 2, ResourceIds2.ca_update_info);
		}

		if(!BrokerConfig.isYuanta() && !BrokerConfig.isEasyTrade() && !BrokerConfig.isSpTrade())
		{
			menu.add(0, 3, 3, ResourceIds2.ca_backup);
			menu.add(0, 4, 4, ResourceIds2.ca_restore);
			menu.findItem(3).setIcon(android.R.drawable.ic_menu_save);
			menu.findItem(4).setIcon(android.R.drawable.ic_menu_set_as);
		}

		menu.findItem(0).setIcon(DrawableRes.item_ca_download);

		if(SafetyStore.isTaiwanCa()){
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
			selectedAction = 0;
			showDialog(1);
			break;
		case 1:
			selectedAction = 1;
			showDialog(1);
			break;
		case 2:
			selectedAction = 2;

			if(SafetyStore.isTaiwanCa()){
				if(!"".equals(UserInfoStore.getLoginId()))
				{
					if(!"".equals(UserInfoStore.getTradePassword()) && !"".equals(SafetyStore.getInstance().getCustomerName()))
					{	
						progressDialog = com.quadetec.android.quadetec.ui.util.LoadingDialog.showIndeterminateCancelable(
								Q98OrderCAMgtActivity.this, "", Quadetec.getAppContext().getString(ResourceIds2.ca_info_updating_wait), true, true);

						SafetyStore.getInstance().modifyOrder(UserInfoStore.getLoginId(), UserInfoStore.getTradePassword(), updateCallback);
					}	
					else
					{
						ToastHelper.showToastById(this, ResourceIds2.ca_not_download);
					}
				}else{
					ToastHelper.showToastById(this, ResourceIds2.acc_not_managed);
				}
			}
			break;
		case 3:
			selectedAction = 3;
			showDialog(2);
			break;
		case 4:
			selectedAction = 4;
			showDialog(2);
			break;
		}

		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this)
			.setIcon(null)
			.setTitle(Quadetec.getAppContext().getString(ResourceIds2.ID2) + UserInfoStore.getLoginId() + "\n" +  Quadetec.getAppContext().getString(ResourceIds2.insert_lince_pw))
			.setMessage("憑證密碼")
			.setView(pwdDialogView)
			.setPositiveButton(ResourceIds2.ok_btn, new CertActionConfirmListener(this))
			.setNegativeButton(ResourceIds2.cancal_btn, new CertCancelListener(this))
			.create();
			break;

		case 2:
			backupDialog = new AlertDialog.Builder(this)
			.setTitle(ResourceIds2.ca_backup)
			.setView(backupView)
			.setNeutralButton(ResourceIds2.ok_btn, null)
			.setNegativeButton(ResourceIds2.cancal_btn, null)
			.create();
			dialog = backupDialog;

			break;
		}

		return dialog;
	}

	/**
	 * Moves focus to the field, then plays the shake animation, so the user sees which input was
	 * rejected.
	 */
	private void shakeView(View v) {
		v.requestFocus();
		Animation shake = AnimationUtils.loadAnimation(this, AnimRes.shake);
		v.startAnimation(shake);
	}

	/**
	 * Saves through SafetyStore. Only a certificate password error gets a UI response, a shake of
	 * that field; every other result is ignored here.
	 */
	final void verifyCertificate(String p12File, String certPassword, final String caId) {
		SaveResult ret = SafetyStore.getInstance().save(p12File, certPassword, caId);
		switch (ret) {
		case CERTIFICATE_PASSWORD_ERROR:
			shakeView(certificatePasswordEdit);
			break;
		}
	}

	/**
	 * Maps the restore result to a UI response. On success it rebuilds the rows, stores caId in
	 * the static field and passes it to UserInfoStore.setTradePassword. A wrong backup password, a
	 * wrong certificate password or a missing file shakes the matching field. Other results do
	 * nothing.
	 */
	private void restoreCertificate(String p12File, String certPassword, final String caId) {
		RestoreResult ret = SafetyStore.getInstance().restore(p12File, certPassword, caId);
		switch (ret) {
		case SUCCEEDED:
			setPreferenceScreen(buildPreferenceScreen(mode));
			this.caId = caId;
			UserInfoStore.setTradePassword(this.caId);

			break;
		case BACKUP_PASSWORD_ERROR:
			shakeView(backupPasswordEdit);
			break;
		case CERTIFICATE_PASSWORD_ERROR:
			shakeView(certificatePasswordEdit);
			break;
		case FILE_NOT_FOUND:
			shakeView(filenameEdit);
			break;
		}
	}//end of restoreCertificate

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

		switch (id) {
		case 1:
			caId = "";
			pwdEditText.setText(caId);
			break;
		case 2:
			backupDialog.setTitle(selectedAction == 3 ? ResourceIds2.ca_backup : ResourceIds2.ca_restore);
			filenameEdit.setText(BrokerConfig.getBrokerType()+ "_" + UserInfoStore.getLoginId() + ".saf");
			backupPasswordEdit.setText("");
			certificatePasswordEdit.setText("");
			backupPasswordEdit.requestFocus();

			// The null check means the listener is attached only once, because the dialog and its
			// button are reused on later showings.
			if (neutralButton == null) {
				neutralButton = backupDialog.findViewById(android.R.id.button3);
				neutralButton.setOnClickListener(new BackupRestoreClickListener(this));
			}
			break;
		}
	}

}	//end of Q98OrderCAMgtActivity
