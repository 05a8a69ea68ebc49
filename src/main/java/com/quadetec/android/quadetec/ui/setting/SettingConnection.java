/*
 * Connection settings screen, covering the server address, APN choice, connection type, account
 * and password fields, and the auto-connect and data-download checkboxes. The same layout also
 * holds a change-password form. showPasswordView switches to that form, and showConnectionView,
 * resetPasswordForm and resetPasswordFormState switch back or clear it. Settings are read from the
 * SharedPreferences files "Preference_apn" (keys "apn" and "server_url") and "password", and from
 * the connection state in AppPreferences; applyApnSetting turns the "apn" value into Client calls.
 * The listener and runnable classes in this package receive this activity and call its
 * package-private methods. A login callback is registered with Client in onResume and cleared in
 * onPause.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.BrokerType;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.ChangePasswordCommand;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.ConnectionListener;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.File;

public class SettingConnection extends ActionMenuActivity
{
	public TextView phoneServiceText;
	public TextView connectionVerText; //編號
	public TextView versionText; //版本
	public Button serviceInfoButton; //服務說明按鈕
	/**
	 * Name list picked in onCreate according to the carrier, and indexed by the numeric "apn"
	 * preference when the special build is active.
	 */
	String[] apnNamesFs;
	String[] apnNames;
	String[] connTypes;

	CheckBox autoConnectBox, dataDownloadBox;
	public TextView autoConnectLabel;
	LinearLayout connectionLayout, downloadLayout;
	private ArrayAdapter apnAdapter;
	public String accountName;
	private FontFitTextView underBarTitle;

	public TextView statusText; //連線狀態
	public EditText serverInput;
	public EditText accountInput;
	public EditText pwdInput;
	public EditText newPwdInput;
	public EditText recheckPwdInput;
	public EditText oldPwdInput;
	public Button apnButton; // APN設定按鈕
	public Button connButton; // Conn 設定按鈕
	public Button passwordButton; // password 設定按鈕
	public Button okButton; // ok 設定按鈕
	public Button cancelButton; // cancel 設定按鈕
	public Button changePwdButton;
	public TextView enterPwdHint;
	public TextView enterPwdHint1;
	public TextView enterPwdHint2;
	public TextView titleLabel;
	public TextView oldPwdLabel;
	public TextView newPwdLabel;
	public TextView recheckPwdLabel;

	
	/**
	 * Evaluated once when the class is loaded, so later checks that pair it with
	 * Quadetec.isFetCht() compare that stored value with a fresh call.
	 */
	static final boolean isSpecialBuild = Quadetec.isFetCht();
	
	Activity activity;
	Context appContext;
	boolean autoConnect;
	boolean connecting;
	boolean dataDownload;
	
	boolean modeFlag;
	public LoadingDialog progressDialog = null;
	/**
	 * Shown in the password field when the password file exists.
	 */
	String cachedPassword = "QuOtEhUb1";
	/**
	 * resetPasswordFormState compares the field against this value.
	 */
	public String defaultPassword = "QuOtEhUb1";

	static boolean isAuthenticated = false;
	String pendingValue;

	String serverUrl = "";
	String defaultServer = "";
	TitleBar titleBar;
	boolean passwordMode = false;
	LinearLayout pwdLayout;

	boolean pwdChanged = false;
	final char[] zeroPin = { '0', '0', '0', '0', '0', '0' };
	
	/**
	 * Built at construction, so the application context must already be available before this
	 * activity is created; only the file's existence is checked here.
	 */
	File passwordFile = new File(Quadetec.getAppContext().getFilesDir(), "Password.dat");
	int maxPasswordLength = 20;

	public static byte[] keyBytes = null;
	
	/**
	 * Both dialog listeners are created once per activity and hold a reference to it.
	 */
	DialogInterface.OnClickListener dismissListener = new ConnectionChoiceListener(this);

	DialogInterface.OnClickListener confirmListener = new ApnChoiceListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.setting_connection_new);

		// Must be set before initAutoConnect, which passes activity to the preference lookup.
		activity = this;
		initPasswordButton();
		initAutoConnect();
		hideApnViewsIfNeeded();
		
		underBarTitle = (FontFitTextView) findViewById(ViewIds.underBar1_title2);
		if(Quadetec.isTaiwanRegion())
			underBarTitle.setText(getResources().getString(ResourceIds2.connection_service_phone));
		else
			underBarTitle.setText(getResources().getString(ResourceIds2.connection_service_email));
		
		// The FET_CHT carrier uses its own APN name list.
		if(Quadetec.getCarrier() == BrokerType.FET_CHT)
			apnNamesFs = getApplication().getResources().getStringArray(ResourceIds.APN_Q98_FS);
		else
			apnNamesFs = getApplication().getResources().getStringArray(ResourceIds.APN_Q98);
		apnNames = getApplication().getResources().getStringArray(ResourceIds.APN_APP);
		connTypes =  getApplication().getResources().getStringArray(ResourceIds.connection_conn);
		
		// The carrier-specific server text is shown when the special build uses APN "1", and
		// saveServerUrl never persists it.
		int title = (Quadetec.getCarrier() == BrokerType.FET_CHT ? ResourceIds2.settingConnection_FS : ResourceIds2.settingConnection_ChtF);
		defaultServer = getResources().getString(title);
		
		// When the extra is true, onResume opens the password form each time the screen comes
		// back.
		passwordMode = getIntent().getBooleanExtra("passwordMode", false);
		appContext = this;
		
		titleBar = (TitleBar) findViewById(ViewIds.underBar1);
		pwdLayout = (LinearLayout) findViewById(ViewIds.linear_pwd);

		titleLabel = (TextView) findViewById(ViewIds.connection_title);
		enterPwdHint = (TextView) findViewById(ViewIds.hint_enter_password);
		enterPwdHint1 = (TextView) findViewById(ViewIds.hint_enter_password1);
		enterPwdHint2 = (TextView) findViewById(ViewIds.hint_enter_password2);
		autoConnectLabel = (TextView) findViewById(ViewIds.Auto_Connection);
		versionText = (TextView) findViewById(ViewIds.textview_connection_ver); // 版本
		
		connectionVerText = (TextView) findViewById(ViewIds.connection_ver);
		connectionLayout = (LinearLayout) findViewById(ViewIds.linearlayout_Connection);
		downloadLayout = (LinearLayout) findViewById(ViewIds.linearlayout_Data_download);

		// These calls read versionText, connectionVerText, connectionLayout and downloadLayout, so
		// they run only after those views have been looked up above.
		initDataDownload();
		initChangePwdButton();
		updateVisibility();

		// The question icon is found by tag and hidden only when the title bar contains it.
		ImageView logoImage = (ImageView) titleBar.findViewWithTag(TitleBar.questionBarTag);
		if (logoImage != null) logoImage.setVisibility(View.GONE);

		statusText = (TextView) findViewById(ViewIds.textview_connection_status); // 状态
		String fullVersion = Quadetec.getPackageVersion();
		String[] split = fullVersion.split("\\.");
		TelephonyManager tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		tManager.getNetworkOperatorName();
		// Needs at least three dot-separated parts: "3.2.15" gives "V3.2.15", and fewer parts
		// throw ArrayIndexOutOfBoundsException.
		versionText.setText("V"+split[0]+"."+split[1]+"."+split[2]);
		// onCreate runs on the UI thread, so runOnUiThread executes this runnable immediately
		// rather than queuing it.
		runOnUiThread(new ConnectionStatusRunnable(this));
		apnButton = (Button) findViewById(ViewIds.spinner_connection_apn);
		SharedPreferences pref = getSharedPreferences("Preference_apn",MODE_PRIVATE);
		serverUrl = pref.getString("server_url", Client.getEmptyValue());
		// The APN choice is stored as a number in text form and defaults to "1".
		String num = pref.getString("apn", "1");
		// Connection state 0 is the case isDirectApn reports as direct; in that state the four
		// inputs below are disabled.
		int count = AppPreferences.getInstance(appContext).getConnectionState(); //get connection type.
		serverInput = (EditText) findViewById(ViewIds.e_connection_server);
		serverInput.setText(serverUrl);
		accountInput = (EditText) findViewById(ViewIds.e_connection_acc); // 帳號
		pwdInput = (EditText) findViewById(ViewIds.e_connection_pwd); // 密碼
		if(!Quadetec.isTaiwanRegion()) 
			pwdInput.setHint(Html.fromHtml("<small><small>"+getString(ResourceIds2.connection_password_hint)+"</small></small>"));
		
		String str = getSharedPreferences("password", MODE_PRIVATE).getString("password", "");
		// The password field is pre-filled with cachedPassword when the password file exists, or
		// when the special build runs on FET_CHT; otherwise it starts empty.
		if (!passwordFile.exists()) { // 判断密码文件是否存在
			if (isSpecialBuild && Quadetec.isFetCht()) {
				pwdInput.setText(cachedPassword);
			} else {
				pwdInput.setText("");
			}
		} else {
			pwdInput.setText(cachedPassword);
		}
		
		if (count == 0) { // user cannot input info.
			serverInput.setEnabled(false);
			apnButton.setEnabled(false);
			pwdInput.setEnabled(false);
			accountInput.setEnabled(false);
		}
		
		// In the special build, APN "1" shows the carrier default server and locks both the server
		// and account fields, and APN "2" shows "QuoteHub" and locks the server field. Outside the
		// special build, only "1" locks the server field. Any other value leaves the saved URL
		// editable.
		if (isSpecialBuild) {
			if (num.equals("1")) { // user cannot input server url.
				serverInput.setText(defaultServer);
				serverInput.setEnabled(false);
				accountInput.setEnabled(false);
				
			} else if (num.equals("2")) {
				serverInput.setText("QuoteHub");
				serverInput.setEnabled(false);
			}

		} else {
			if (num.equals("1")) { // user cannot input server url.
				serverInput.setText("QuoteHub");
				serverInput.setEnabled(false);
			}
		}

		connButton = (Button) findViewById(ViewIds.spinner_connection_conn);
		apnAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, connTypes);
		apnAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		
		connButton.setOnClickListener(new ConnButtonClickListener(this));
		// The connection state is used directly as an index into connTypes, so it must be smaller
		// than that array's length.
		int index = AppPreferences.getInstance(appContext).getConnectionState();
		connButton.setText(connTypes[index]);
		apnButton.setOnClickListener(new ApnChooserClickListener(this));
		String apn = getSharedPreferences("Preference_apn", MODE_PRIVATE).getString("apn", "1");
		if (!apn.equals("")) {
			// A non-numeric value throws NumberFormatException here. Outside the special build,
			// any value of 2 or more is clamped to 1, so "2" shows apnNames[1]; the special build
			// indexes apnNamesFs without clamping.
			int number = Integer.valueOf(apn);
			if(!isSpecialBuild && number >= 2) number = 1; // clamp the index for the non-special APN list
			
			String apnName = isSpecialBuild ? apnNamesFs[number] : apnNames[number];
			apnButton.setText(apnName);
		}

		phoneServiceText = (TextView) findViewById(ViewIds.phone_service); // 服务电话

		accountInput.setText(LocalDataFiles.getAccount());
		accountName = LocalDataFiles.getAccount();

		serviceInfoButton = (Button) findViewById(ViewIds.service_info);
		if (Quadetec.isTradingMode()) {
			serviceInfoButton.setText(getResources().getString(ResourceIds2.prefvalid_service));
		}
		
		okButton = (Button) findViewById(ViewIds.ok_btn);
		cancelButton = (Button) findViewById(ViewIds.cancal_btn);
		oldPwdLabel = (TextView) findViewById(ViewIds.connection_old_pwd);
		newPwdLabel = (TextView) findViewById(ViewIds.connection_new_pwd);
		recheckPwdLabel = (TextView) findViewById(ViewIds.connection_recheck_pwd);
		
		oldPwdInput = (EditText) findViewById(ViewIds.e_connection_old_pwd); // 舊密碼
		newPwdInput = (EditText) findViewById(ViewIds.e_connection_new_pwd); // 新密碼
		recheckPwdInput = (EditText) findViewById(ViewIds.e_connection_recheck_pwd); // 再輸入一次密碼

		// The change-password widgets start hidden and are shown only by showPasswordView.
		oldPwdLabel.setVisibility(View.GONE);
		newPwdLabel.setVisibility(View.GONE);
		recheckPwdLabel.setVisibility(View.GONE);
		oldPwdInput.setVisibility(View.GONE);
		newPwdInput.setVisibility(View.GONE);
		recheckPwdInput.setVisibility(View.GONE);
		enterPwdHint.setVisibility(View.GONE);
		enterPwdHint1.setVisibility(View.GONE);
		enterPwdHint2.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(new ResetViewsClickListener(this));
		okButton.setOnClickListener(new PasswordChangeClickListener(this));

		serviceInfoButton.setOnClickListener(new UnrestrictedInfoClickListener(this));

		// The watcher is attached after the account text is filled in, so filling it in does not
		// trigger the watcher.
		accountInput.addTextChangedListener(new AccountTextWatcher(this));

		// Puts the cursor at the start of the account text.
		accountInput.setSelection(0);
	}
	
	/**
	 * In trading mode the button is made INVISIBLE, which keeps its space in the layout, and it
	 * gets no click listener.
	 */
	private void initPasswordButton() {
		passwordButton = (Button) findViewById(ViewIds.getPassword);
		if (Quadetec.isTradingMode()) {
			passwordButton.setVisibility(View.INVISIBLE);
		} else {
			passwordButton.setOnClickListener(new DismissPanelClickListener(this));
		}
	}
	
	/**
	 * labels[i] and inputs[i] form a pair, so textFields and inputFields must list the same rows
	 * in the same order; outside the special build both the server row and the APN row are removed
	 * from the layout.
	 */
	private void hideApnViewsIfNeeded() {
		// server url and apn settings are only shown in the special build
		if (!isSpecialBuild) {
			final int textFields[] = { ViewIds.connection_server, ViewIds.connection_apn };
			final int inputFields[] = { ViewIds.e_connection_server, ViewIds.spinner_connection_apn };
			final View[] labels = new View[textFields.length];
			final View[] inputs = new View[inputFields.length];
			
			for (int i=0; i < labels.length; i++) labels[i] = findViewById(textFields[i]);
			for (int i=0; i < inputs.length; i++) inputs[i] = findViewById(inputFields[i]);
			for (int i=0; i < inputs.length; i++) {
				inputs[i].setVisibility(View.GONE);
				labels[i].setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The button is shown and wired only when isQuadetecAny is true; otherwise it keeps the
	 * visibility set in the layout.
	 */
	private void initChangePwdButton() {
		changePwdButton = (Button) findViewById(ViewIds.change_pwd);
		if (Quadetec.isQuadetecAny()) {
			changePwdButton.setVisibility(View.VISIBLE);
			changePwdButton.setOnClickListener(new ChangePasswordClickListener(this));
		}
	}
	
	/**
	 * The blocks run in order, so the last one shows the auto-connect label and connection layout
	 * again for isQuadetecAny, even when the Taiwan check above has hidden them.
	 */
	private void updateVisibility() {
		if(Quadetec.isTaiwanRegion() && (Quadetec.isQ98S()|| Quadetec.density() ||Quadetec.isQuadetecAny())) {
			versionText.setVisibility(View.GONE);
			connectionVerText.setVisibility(View.GONE);
		}
		
		if(Quadetec.isTaiwanRegion() && !Quadetec.isPremiumFs()) {
			autoConnectLabel.setVisibility(View.GONE);
			connectionLayout.setVisibility(View.GONE);
		}

		if(Quadetec.isQuadetecAny()){
			autoConnectLabel.setVisibility(View.VISIBLE);
			connectionLayout.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initDataDownload() {
		dataDownload = Q98_PreferencesSetting.isReceivingPreload(this);
		dataDownloadBox = (CheckBox) findViewById(ViewIds.Data_download_);
		dataDownloadBox.setChecked(dataDownload);
		dataDownloadBox.setOnCheckedChangeListener(new ReceiveDataCheckListener(this));
	}
	
	/**
	 * The checkbox is set from the saved preference only when the account is in session; otherwise
	 * it keeps the state from the layout. A tap triggers both the checked-change listener and the
	 * click listener.
	 */
	private void initAutoConnect() {
		autoConnect = Q98_PreferencesSetting.isRealtimeConnectEnabled(activity);
		autoConnectBox = (CheckBox) findViewById(ViewIds.Auto_Connection_);
		if (Client.getAccountManager().getAuthInfo().getAuthority().isInSession()) {
			autoConnectBox.setChecked(autoConnect);
		}
		autoConnectBox.setOnCheckedChangeListener(new RealtimeCheckListener(this));

		autoConnectBox.setOnClickListener(new NetworkSettingClickListener(this));
	}
	
	/**
	 * The Handler is bound to the looper of the calling thread; 3 seconds becomes a delay of 3000
	 * ms.
	 */
	protected void runDelayed(int seconds) {
		Handler h = new Handler();
		h.postDelayed(new ConnectDelayedRunnable(this), seconds*1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshState();
		// Slot 1 is cleared again in onPause, so Client does not call into this screen while it is
		// paused.
		Client.setLoginCallback(new ClientStatusCallback(this), 1);
		titleLabel.setText(getResources().getString(ResourceIds2.q98_menu1_1_1));
		if (passwordMode) {
			showPasswordView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Client.setLoginCallback((ConnectionListener) null, 1);
	}

	public static boolean isAuthenticated() {
		return isAuthenticated;
	}

	/**
	 * Nothing is written when the text equals the current URL, the carrier default or "QuoteHub".
	 * The preference is written only after Client has accepted the address, and a
	 * NumberFormatException from the try block shows a toast instead.
	 */
	final void saveServerUrl() {
		try {
			String url = serverInput.getText().toString();
			if (serverUrl.equals(url) || defaultServer.equals(url) || "QuoteHub".equals(url)) return;
			serverUrl = url;
			Client.setServerAddressFromString(serverUrl);
			getSharedPreferences("Preference_apn", MODE_PRIVATE).edit().putString("server_url", url).commit();
		} catch (NumberFormatException ex) {
			ToastHelper.showToastById(this, ResourceIds2.server_url_input_error);
		}
	}

	/**
	 * Static, so it can be called without this screen being open. "apn" 0 unpauses the client and
	 * uses the saved server_url. 1 pauses the client in the special build. Otherwise, on V2 it
	 * unpauses, uses the auth service host and port when both are set, and logs in when an account
	 * exists and no registration is needed; on other versions it unpauses and resets to the
	 * default server. 2 unpauses and resets to the default server, and any other number does
	 * nothing. A non-numeric value throws.
	 */
	public static void applyApnSetting(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Preference_apn", MODE_PRIVATE);
		String apn = prefs.getString("apn", "1");
		switch (Integer.valueOf(apn)) {
		case 0: {
			Client.setPaused(false);
			String serverAddress = prefs.getString("server_url", "");
			Client.setServerAddressFromString(serverAddress);
			break;
		}
		case 1:
			if (isSpecialBuild) {
				Client.setPaused(true);
			} else {
				if (Quadetec.isV2()) {
					Client.setPaused(false);
					if(!Client.getAccountManager().getAuthInfo().getServiceHost().equals("") && Client.getAccountManager().getAuthInfo().getServicePort()!=0)
					Client.setServerAddress(Client.getAccountManager().getAuthInfo().getServiceHost(), Client.getAccountManager().getAuthInfo().getServicePort());
					if(!LocalDataFiles.getAccount().equals("") && ! AppPreferences.getInstance(context).isNeedToRegister()){
						Client.getAccountManager().login();
					}
				} else {
					Client.setPaused(false);
					Client.resetToDefaultServer();
				}
			}
			break;
		case 2:
			Client.setPaused(false);
			Client.resetToDefaultServer();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns false when either array is null or the lengths differ, and also at the first byte
	 * that differs; two empty arrays compare as equal.
	 */
	final boolean bytesEqual(byte[] first, byte[] second) {
		boolean equal = false;
		if (first != null && second != null && first.length == second.length) {
			for (int i = 0; i < first.length; i++) {
				if (first[i] != second[i]) {
					return equal;
				}
			}
			return true;
		}
		return equal;
	}

	public static void sendKey(byte[] key) {
		// The key is wrapped as the single argument of a ChangePasswordCommand packet.
		PacketSender.send(new ChangePasswordCommand(), new Object[] { key });
	}
	
	/**
	 * True only when the connection state is 0.
	 */
	public static boolean isDirectApn(Context context) {
		boolean direct = true;
		int state = AppPreferences.getInstance(context).getConnectionState();
		if (state != 0) {
			direct = false;
		}
		return direct;
	}
	/**
	 * inputs[i] and labels[i] are paired rows. All seven rows are made visible, including the
	 * server and APN rows. The old-password row appears only for the special build on FET_CHT with
	 * no stored password.
	 */
	final void resetPasswordForm() {
		final View[] inputs = new View[7];
		final View[] labels = new View[7];
		
		inputs[0] = serverInput;
		inputs[1] = apnButton;
		inputs[2] = statusText;
		inputs[3] = accountInput;
		inputs[4] = pwdInput;
		inputs[5] = versionText;
		inputs[6] = connButton;
		
		labels[0] = findViewById(ViewIds.connection_server);
		labels[1] = findViewById(ViewIds.connection_apn);
		labels[2] = findViewById(ViewIds.connection_status);
		labels[3] = findViewById(ViewIds.connection_acc);
		labels[4] = findViewById(ViewIds.connection_pwd);
		labels[5] = findViewById(ViewIds.connection_ver);
		labels[6] = findViewById(ViewIds.connection_conn);
		
		for (int i=0; i < inputs.length; i++) {
			inputs[i].setVisibility(View.VISIBLE);
			labels[i].setVisibility(View.VISIBLE);
		}
		titleLabel.setText(getResources().getString(ResourceIds2.q98_menu1_1_1));

		serviceInfoButton.setVisibility(View.VISIBLE);
		changePwdButton.setVisibility(View.VISIBLE);
		connectionLayout.setVisibility(View.VISIBLE);
		downloadLayout.setVisibility(View.VISIBLE);
		pwdLayout.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		
		if (isSpecialBuild && Quadetec.isFetCht() && !LocalDataFiles.hasPassword()) {
			oldPwdLabel.setVisibility(View.VISIBLE);
			oldPwdInput.setVisibility(View.VISIBLE);
			enterPwdHint.setVisibility(View.VISIBLE);
		} else {
			oldPwdLabel.setVisibility(View.GONE);
			oldPwdInput.setVisibility(View.GONE);
			enterPwdHint.setVisibility(View.GONE);
		}
		
		newPwdLabel.setVisibility(View.GONE);
		recheckPwdLabel.setVisibility(View.GONE);
		newPwdInput.setVisibility(View.GONE);
		recheckPwdInput.setVisibility(View.GONE);
		enterPwdHint1.setVisibility(View.GONE);
		enterPwdHint2.setVisibility(View.GONE);

	}
	
	/**
	 * Hides the same seven rows and shows the password form. The old-password row is left out only
	 * for the special build on FET_CHT when no password is stored; in every other case it is
	 * shown.
	 */
	final void showPasswordView() {
		final View[] inputs = new View[7];
		final View[] labels = new View[7];
		
		inputs[0] = serverInput;
		inputs[1] = apnButton;
		inputs[2] = statusText;
		inputs[3] = accountInput;
		inputs[4] = pwdInput;
		inputs[5] = versionText;
		inputs[6] = connButton;
		
		labels[0] = findViewById(ViewIds.connection_server);
		labels[1] = findViewById(ViewIds.connection_apn);
		labels[2] = findViewById(ViewIds.connection_status);
		labels[3] = findViewById(ViewIds.connection_acc);
		labels[4] = findViewById(ViewIds.connection_pwd);
		labels[5] = findViewById(ViewIds.connection_ver);
		labels[6] = findViewById(ViewIds.connection_conn);
		
		for (int i=0; i < inputs.length; i++) {
			inputs[i].setVisibility(View.GONE);
			labels[i].setVisibility(View.GONE);
		}
		
		titleLabel.setText(getResources().getString(ResourceIds2.connection_change_pwd));
		serviceInfoButton.setVisibility(View.GONE);
		changePwdButton.setVisibility(View.GONE);
		connectionLayout.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.GONE);
		pwdLayout.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.VISIBLE);
		
		if (isSpecialBuild && Quadetec.isFetCht() && !LocalDataFiles.hasPassword()) {
			oldPwdLabel.setVisibility(View.GONE);
			oldPwdInput.setVisibility(View.GONE);
			enterPwdHint.setVisibility(View.GONE);
		} else {
			oldPwdLabel.setVisibility(View.VISIBLE);
			oldPwdInput.setVisibility(View.VISIBLE);
			enterPwdHint.setVisibility(View.VISIBLE);
		}
		
		newPwdLabel.setVisibility(View.VISIBLE);
		recheckPwdLabel.setVisibility(View.VISIBLE);
		newPwdInput.setVisibility(View.VISIBLE);
		recheckPwdInput.setVisibility(View.VISIBLE);
		enterPwdHint1.setVisibility(View.VISIBLE);
		enterPwdHint2.setVisibility(View.VISIBLE);
	}

	/**
	 * Back from the password view: the connection fields return and the password form is hidden.
	 */
	final void showConnectionView() {
		final int[] labelIds = { ViewIds.connection_server, ViewIds.connection_apn, ViewIds.connection_status,
				ViewIds.connection_acc, ViewIds.connection_pwd, ViewIds.connection_ver, ViewIds.connection_conn };
		final View[] inputs = { serverInput, apnButton, statusText, accountInput, pwdInput, versionText, connButton };
		for (int i = 0; i < inputs.length; i++) {
			inputs[i].setVisibility(View.VISIBLE);
			findViewById(labelIds[i]).setVisibility(View.VISIBLE);
		}
		// The hiding helpers run after the loop, so that outside the special build the server and
		// APN rows that the loop just showed are hidden again.
		hideApnViewsIfNeeded();
		updateVisibility();

		titleLabel.setText(getResources().getString(ResourceIds2.q98_menu1_1_1));
		serviceInfoButton.setVisibility(View.VISIBLE);
		// The change-password button comes back only for isQuadetecAny, which matches
		// initChangePwdButton.
		if (Quadetec.isQuadetecAny())
			changePwdButton.setVisibility(View.VISIBLE);
		connectionLayout.setVisibility(View.VISIBLE);
		downloadLayout.setVisibility(View.VISIBLE);
		pwdLayout.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		oldPwdLabel.setVisibility(View.GONE);
		newPwdLabel.setVisibility(View.GONE);
		recheckPwdLabel.setVisibility(View.GONE);
		oldPwdInput.setVisibility(View.GONE);
		newPwdInput.setVisibility(View.GONE);
		recheckPwdInput.setVisibility(View.GONE);
		enterPwdHint.setVisibility(View.GONE);
		enterPwdHint1.setVisibility(View.GONE);
		enterPwdHint2.setVisibility(View.GONE);
	}

	public void refreshState() {
		// The logon callback is queued first, then the logout-state callback.
		Quadetec.loadPage(new ClientLogonCallback(this));
		refreshStatus();
	}

	public void refreshStatus() {
		Quadetec.loadPage(new LogoutStateCallback(this));
	}

	// accessor for the listener classes of this package
	static boolean isPasswordLengthInvalid(SettingConnection connection, String password) {
		return connection.isLengthInvalid(password);
	}

	/**
	 * True means the length is invalid: fewer than 4 or more than 10 characters.
	 */
	private boolean isLengthInvalid(String password) {
		boolean invalid = false;
		// A null password throws here. "abc" (3) is invalid, "abcd" (4) is valid, and 11
		// characters are invalid.
		int length = password.length();
		if ((length < 4) || (length > 10)) {
			invalid = true;
		}
		return invalid;
	}
	
	final void resetPasswordFormState() {
		// Logs the client out before the form is reset; on V2 the stored login is cleared as well.
		Client.logout();
		if(Quadetec.isV2()){
			Client.getAccountManager().clearLogin();
		}
		recheckPwdInput.setText("");
		newPwdInput.setText("");
		oldPwdInput.setText("");
		
		// INVISIBLE keeps the space these fields take in the layout, unlike the GONE used by the
		// view switchers.
		recheckPwdInput.setVisibility(View.INVISIBLE);
		newPwdInput.setVisibility(View.INVISIBLE);
		oldPwdInput.setVisibility(View.INVISIBLE);
		
		oldPwdLabel.setVisibility(View.INVISIBLE);
		newPwdLabel.setVisibility(View.INVISIBLE);
		recheckPwdLabel.setVisibility(View.INVISIBLE);
		pwdInput.setEnabled(true);
		if(isSpecialBuild && Quadetec.isFetCht()){
			accountInput.setEnabled(false);
		} else {
			accountInput.setEnabled(true);
		}
		
		// The server field becomes editable only when "apn" is "0", in both build types.
		String apn = getSharedPreferences("Preference_apn", MODE_PRIVATE).getString("apn", "1");
		if (isSpecialBuild) {
			if(apn.equals("0")){
				serverInput.setEnabled(true);
			}else if (apn.equals("1")) {
				serverInput.setEnabled(false);
			} else {
				serverInput.setEnabled(false);
			}
		} else {
			if(apn.equals("0")){
				serverInput.setEnabled(true);
			}else {
				serverInput.setEnabled(false);
			}
		}
		apnButton.setEnabled(true);

		// A field already holding defaultPassword is left alone. Otherwise it is refilled with
		// defaultPassword when the "password" preference is non-empty, and cleared when it is
		// empty.
		String nowPwd = pwdInput.getText().toString().trim();
		if (!nowPwd.equals(defaultPassword)) {
			String str = getSharedPreferences("password", MODE_PRIVATE).getString("password", "");
			if (str.equals("")) {
				pwdInput.setText("");
			} else {
				pwdInput.setText(defaultPassword);
			}
		}
		runOnUiThread(new LoginStatusRunnable(this));
	}


	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// In password mode with isQuadetecAny, Back runs the reset runnable and is consumed.
		// Otherwise an empty server field opens a dialog and also consumes the key. A non-empty
		// field is saved, the activity finishes, and the key still goes on to the superclass.
		if (keycode == KeyEvent.KEYCODE_BACK) {
			if (passwordMode && Quadetec.isQuadetecAny()) {
				runOnUiThread(new ResetStateRunnable(this));
				return true;
			} else {
				if (serverInput.getText().toString().trim().equals("")) {
					new AlertDialog.Builder(this).setTitle(ResourceIds2.settingConnection_server_null).setPositiveButton(
							ResourceIds2.ok_btn, new ServerNullDialogListener(this)).show();
					return true;
					
				} else {
					saveServerUrl();
					finish();
				}
			}
		}
		return super.onKeyDown(keycode, event);
	}


}
