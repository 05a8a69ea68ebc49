/*
 * Shows the certificate status for one customer ID at one broker, and starts either a certificate
 * download or a switch to the backup screen. onCreate reads cp_id, password and broker_num from
 * the launching intent, builds the broker name list, and then reads the local StockAccount.db to
 * fill branchAccounts and the certificate panel. The setting button opens dialog 1, whose OK
 * listener starts a download through downloadCallback. The result handlers post UI-thread tasks
 * that reload loadCaInfos, call openCertificate and may follow up with an update query through
 * updateCallback. These helpers share progressDialog, errorMessage and inputPassword through
 * package-private fields.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.ResultListener3;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SaveResult;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.AnimRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;

public class CertificateActivity extends MainMenuActivity{
	
	Activity activity;
	LayoutInflater inflater;
	MainButton settingButton;
	MainButton modifyButton;
	
	private View backupDialogView;
	
	private EditText filenameEdit;
	private EditText backupPasswordInput;
	private EditText certificatePasswordInput;
	
	TextView caTypeText;
	TextView caNoText;
	TextView caStateText;
	TextView caStartText;
	TextView caEndText;
	
	EditText pwdInput;
	View pwdDialogView;
	
	String cpId;
	String password;
	
	/**
	 * Static, so every instance shares it; loadBranchAccounts clears and refills it, and each
	 * entry has only branchCode set.
	 */
	public static ArrayList<CertificateInfo> branchAccounts = new  ArrayList<CertificateInfo>();
	/**
	 * Raw list holding CertificateInfo rows from bankCA, so every read casts back to
	 * CertificateInfo.
	 */
	public static ArrayList caInfos = new  ArrayList();
	/**
	 * SettingClickListener sets this to 0, and the password OK listener starts a download only
	 * while it is 0.
	 */
	static int downloadState = 0;
		
	/**
	 * Shown before each asynchronous request and dismissed by whichever result handler receives
	 * the answer.
	 */
	LoadingDialog progressDialog;
	EditText idEdit;
	EditText brokerEdit;
	EditText accountNameEdit;
	String[] brokerNames;
	int brokerIndex;
	String selectedBroker;
	/**
	 * Text typed in the password dialog; the download and update requests both send it, and a
	 * successful download stores it through UserInfoStore.setAccountNo.
	 */
	String inputPassword = "";
	/**
	 * Written by the result handlers before they post a task; DownloadSuccessTask treats a
	 * non-empty value as an error even when the result was SUCCEEDED.
	 */
	String errorMessage = "";
	
	ResultListener3 downloadCallback = new CertificateResultHandler(this);
    
    ResultListener3 updateCallback = new UpdateResultHandler(this);
	
	private View.OnClickListener settingClickListener = new SettingClickListener(this);
	
	private View.OnClickListener modifyClickListener = new ModifyClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(LayoutIds.q98_certificate_layout);
		inflater = LayoutInflater.from(this);
		
		// Inflated once and handed to the dialog built in onCreateDialog, so text typed earlier is
		// still there when the dialog is shown again.
		pwdDialogView = inflater.inflate(LayoutIds.edit_text_pwd_dialog, null);
		pwdInput = (EditText)pwdDialogView.findViewById(ViewIds.edit_text_1);
		
		settingButton = (MainButton) findViewById(ViewIds.setting);
		modifyButton = (MainButton) findViewById(ViewIds.moditify);
		
		// Only certificatePasswordInput from this layout is used here, as the view that
		// openCertificate shakes on a password error.
		backupDialogView = inflater.inflate(LayoutIds.order_backup_edit, null);
		filenameEdit = (EditText) backupDialogView.findViewById(ViewIds.filename);
		backupPasswordInput = (EditText) backupDialogView.findViewById(ViewIds.backup_password);
		certificatePasswordInput = (EditText) backupDialogView.findViewById(ViewIds.certificate_password);
		
		settingButton.setOnClickListener(settingClickListener);
		modifyButton.setOnClickListener(modifyClickListener);
		
		caTypeText = (TextView) findViewById(ViewIds.textview_ca_type);
		caNoText = (TextView) findViewById(ViewIds.textview_ca_no);
		caStateText = (TextView) findViewById(ViewIds.textview_ca_state);
		caEndText = (TextView) findViewById(ViewIds.textview_ca_end);
		caStartText = (TextView) findViewById(ViewIds.textview_ca_start);
		
		brokerEdit = (EditText) findViewById(ViewIds.broker);
		idEdit = (EditText) findViewById(ViewIds.id);
		accountNameEdit = (EditText) findViewById(ViewIds.account_name);
		
		Bundle bundle = getIntent().getExtras();
		cpId = bundle.getString("cp_id", "");
		password = bundle.getString("password", "");
		// Defaults to 0, which selects the first broker when the intent does not supply
		// broker_num.
		brokerIndex = bundle.getInt("broker_num", 0);
		
		// Must run before the next line, because brokerIndex indexes into the array this call
		// builds.
		loadBrokerNames();
		selectedBroker = brokerNames[brokerIndex];
		
		brokerEdit.setText(selectedBroker);
		idEdit.setText(cpId);
		accountNameEdit.setText("");
		
		// Both loaders look up the broker ID as SetupConfig.setupList.get(brokerIndex).brokerId
		// and filter on cpId.
		loadBranchAccounts();
		loadCaInfos();
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
        case 1:
        	dialog = new AlertDialog.Builder(activity)
            .setIcon(null)
            .setTitle(Quadetec.getAppContext().getString(ResourceIds2.ID2) + cpId)
            .setMessage(Quadetec.getAppContext().getString(ResourceIds2.insert_lince_pw))
            .setView(pwdDialogView)
            .setPositiveButton(ResourceIds2.ok_btn, new PasswordDialogPositiveListener(this))
            .setNegativeButton(ResourceIds2.cancal_btn, new PasswordDialogNegativeListener(this))
            .create();
            break;
        }
        return dialog;
    }
	
    /**
     * Passes the file, password and user ID to SafetyStore.save. Only a CERTIFICATE_PASSWORD_ERROR
     * result gives feedback, by shaking certificatePasswordInput; every other result is ignored.
     */
    final void openCertificate(String file, String password, String userId)	{		
		SaveResult loadResult = SafetyStore.getInstance().save(file, password, userId);
		switch (loadResult) {
		case CERTIFICATE_PASSWORD_ERROR:
			shakeView(certificatePasswordInput);
			break;
		default:
			break;
		}
	}
	
	private void shakeView(View view) {
		// Focus is requested first so the shaking field is also the one that receives input.
		view.requestFocus();
        view.startAnimation(AnimationUtils.loadAnimation(activity, AnimRes.shake));
	}
	
	// Falls back to the bundled broker list when no setup items are loaded.
	private void loadBrokerNames() {
		int listSize = SetupConfig.setupList.size();
		if (listSize > 0) {
			brokerNames = new String[listSize];
		    for (int i = 0; i < listSize; i++) {
		    	// Each name is the setup item's brokerName plus a fixed suffix, so index i here
		    	// matches setupList index i; a list of 3 items gives 3 names, and brokerIndex
		    	// selects both.
		    	brokerNames[i] = SetupConfig.setupList.get(i).brokerName + "證券";
		    }
		}
		else {
			brokerNames = getResources().getStringArray(ResourceIds.broker_list);
		}
	}
	
	/**
	 * DISTINCT gives one CertificateInfo per branch code stored for this broker and cpId.
	 */
	private void loadBranchAccounts() {
		int brokerId = SetupConfig.setupList.get(brokerIndex).brokerId;
		
		SQLiteDatabase db = openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
		Cursor cursor = db.rawQuery("SELECT DISTINCT branch_code FROM bankAccount WHERE broker_id = ? AND cp_id = ? ", new String[]{String.valueOf(brokerId), cpId});
		
		// Cleared before the loop so that repeated calls replace the shared list instead of
		// appending to it.
		branchAccounts.clear();
		while (cursor.moveToNext()) {
			CertificateInfo info = new CertificateInfo(this);
			info.branchCode = cursor.getString(cursor.getColumnIndex("branch_code"));
			branchAccounts.add(info);
		}
		
		cursor.close();
		db.close();
	}

	/**
	 * Called from onCreate and again by DownloadSuccessTask after a download, so the panel
	 * reflects the rows now stored in bankCA.
	 */
	final void loadCaInfos() {
		int brokerId = SetupConfig.setupList.get(brokerIndex).brokerId;
		
		SQLiteDatabase db = openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
		Cursor cursor = db.rawQuery("SELECT * FROM bankCA WHERE broker_id = ? AND cp_id = ? ", new String[]{String.valueOf(brokerId), cpId});
		
		caInfos.clear();
		while (cursor.moveToNext()) {
			CertificateInfo info = new CertificateInfo(this);
			info.serialNo = cursor.getString(cursor.getColumnIndex("ss_serial_no"));
			info.timeEnd = cursor.getString(cursor.getColumnIndex("ss_time_end"));
			info.timeBegin = cursor.getString(cursor.getColumnIndex("ss_time_begin"));
			caInfos.add(info);
		}
		
		cursor.close();
		db.close();
		
		// Several rows may be loaded, but only the first one fills the panel; with no rows, every
		// field shows dashes and the state shows the not-downloaded text.
		if (caInfos.size() > 0) {
			caStateText.setText("已下載");
			
			caTypeText.setText(cpId);
			caNoText.setText(((CertificateInfo) caInfos.get(0)).serialNo);
			caEndText.setText(((CertificateInfo) caInfos.get(0)).timeEnd);
			caStartText.setText(((CertificateInfo) caInfos.get(0)).timeBegin);
		}
		else {
			caStateText.setText("未下載");
			caTypeText.setText("----");
			caNoText.setText("----");
			caEndText.setText("----");
			caStartText.setText("----");
		}
	}
}
