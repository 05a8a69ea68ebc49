/*
 * Drives the order login setup screen, with an id field, a password field, a remember-id toggle
 * and a broker selector. onCreate loads the saved user info and fills the form. onResume picks the
 * broker from Quadetec.getBrokerType and starts a data download. startDataDownload either fetches
 * error messages or downloads account data. startLogin checks the stored id and account, then
 * downloads config first or logs in through LoginManager. Results come back through three callback
 * objects built with this activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.SignalSource;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class Q98OrderSetupActivity extends ActionMenuActivity {

	String[] setupItems;
	String[] loginTypes;
	LinearLayout backgroundLayout;
	MainButton loginButton ;
	MainButton cancelButton;
	ToggleButton rememberToggle;
	FakeSpinnerButton brokerSpinner;
	LinearLayout brokerLayout;
	EditText idEdit ;
	EditText pwdEdit;
	com.quadetec.android.quadetec.ui.util.LoadingDialog progressDialog;
	String[] brokerList;

	/**
	 * Loaded from UserInfoStore.isEnabled in onCreate and used to set the toggle's initial state
	 * and whether the id is filled in.
	 */
	static boolean rememberId = false;
	String savedId = "";
	/**
	 * Set by downloadAccountData: true when startLogin asked for the download, false when
	 * startDataDownload did.
	 */
	boolean reloadAfterDownload = false;
	String tempId = "";
	String tempPwd = "";
	String tempBroker = "";
	private static int retryCount = 0;
	private static int loginAttempts = 0;
	/**
	 * Set true at the end of onResume. downloadAccountData shows its progress dialog only after
	 * that. Because the field is static, it stays true for later instances.
	 */
	static boolean activityReady = false;
	private static int fixedCode = 5566;
	private static String savedBrokerName = "";
	int loginStep =0;

	private CompoundButton.OnCheckedChangeListener checkedChangeListener =
		new OrderSetupCheckListener(this);

	private View.OnClickListener loginClickListener =
		new OrderSetupSaveListener(this);

	private View.OnClickListener cancelClickListener =
		new OrderSetupClearListener(this);

	private View.OnClickListener brokerClickListener =new OrderSetupSelectListener(this);

	/**
	 * dataCallback receives the fetchErrorMessages result, dataLoginCallback the login result, and
	 * downloadCallback the refreshFromServer result.
	 */
	private com.quadetec.android.quadetec.data.order.ResultCallback3 dataCallback = new OrderSetupResultListener(this);
	private com.quadetec.android.quadetec.data.order.ResultListener dataLoginCallback = new LoginResultListener(this);
	private com.quadetec.android.quadetec.data.order.ResultCallback3 downloadCallback = new QueryResultListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		Quadetec.flagB = true;
		setContentView(LayoutIds.order_setup_layout);

		setProgressBarIndeterminateVisibility(true);
		setupItems = getResources().getStringArray(ResourceIds.order_setup_lst);
		loginTypes = getResources().getStringArray(ResourceIds.order_login_type_lst);

		backgroundLayout = (LinearLayout) findViewById(ViewIds.background);
		brokerLayout = (LinearLayout)findViewById(ViewIds.layout_broker);
		idEdit = (EditText) findViewById(ViewIds.EditTextID);
		pwdEdit = (EditText) findViewById(ViewIds.EditTextPwd);
		loginButton = (MainButton) findViewById(ViewIds.button_login);
		brokerSpinner = (FakeSpinnerButton)findViewById(ViewIds.button_select);
		loginButton.setOnClickListener(loginClickListener);
		cancelButton = (MainButton)findViewById(ViewIds.button_cancel);
		cancelButton.setOnClickListener(cancelClickListener);
		brokerSpinner.setOnClickListener(brokerClickListener);
		rememberToggle = (ToggleButton) findViewById(ViewIds.toggleRemeberID);
		brokerList = getResources().getStringArray(ResourceIds.broker_list);
		brokerSpinner.setText(brokerList[0]);

		UserInfoStore.loadFromFile();
		rememberId = UserInfoStore.isEnabled();//user定義帳號保存
		rememberToggle.setChecked(rememberId);
		if (rememberId)
		{
			idEdit.setText(UserInfoStore.getLoginId());
		}
		rememberToggle.setOnCheckedChangeListener(checkedChangeListener);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(Quadetec.getBrokerType() == SignalSource.NONE)
		{
			Quadetec.adState=2;
			BrokerConfig.brokerType = BrokerType.YUANTA;
            brokerLayout.setVisibility(View.VISIBLE);
			startDataDownload();

		}
		else if(Quadetec.getBrokerType() == SignalSource.YUANTA)
		{
			Quadetec.adState=2;
			BrokerConfig.brokerType = BrokerType.YUANTA;
			brokerLayout.setVisibility(View.GONE);
			startDataDownload();
		}
		else if(Quadetec.getBrokerType() == SignalSource.MEGA)
		{
			Quadetec.adState=5;
			BrokerConfig.brokerType = BrokerType.MEGA;
			brokerLayout.setVisibility(View.GONE);
			startDataDownload();
			BrokerConfig.applyServerConfig();
		}

		activityReady = true;
		onSetupReady();
	}

	/**
	 * When adPending is true, error messages are always fetched, but the progress dialog appears
	 * only if the error map is not held yet. Otherwise account data is downloaded with reloadAfter
	 * set to false.
	 */
	final void startDataDownload(){
		if(Quadetec.adPending()){
			if (BrokerConfig.getInstance().hasErrorMap() == false) {
				//使用資料未取得
				progressDialog = com.quadetec.android.quadetec.ui.util.LoadingDialog.showIndeterminateCancelable(
					Q98OrderSetupActivity.this,"", Quadetec.getAppContext().getString(ResourceIds2.datadownload_wait), true,true);
			}
			BrokerConfig.getInstance().fetchErrorMessages(UserInfoStore.getLoginId(), dataCallback);
		}else{
			downloadAccountData(false);
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

   
	/**
	 * Called at the end of onResume after activityReady is set. It does nothing here.
	 */
	public void onSetupReady() {
		
	}

	/**
	 * Both the login id and the account number must be non-empty; for example, id "A" with an
	 * empty account shows set_ID_pw. For a supported broker whose config is not ready, it
	 * downloads with reloadAfter set to true instead of logging in. Otherwise it logs in, passing
	 * empty strings as the third and fourth arguments.
	 */
	final void startLogin()
	{

		if(UserInfoStore.getLoginId().length() == 0 ||  UserInfoStore.getAccountNo().length() ==0)
		{
			ToastHelper.showToastById(this, ResourceIds2.set_ID_pw);
		}else{
			if (BrokerConfig.isSupported() && !BrokerConfig.getInstance().isReady()) {
				downloadAccountData(true);
			}else{
				if(isActive()){
					progressDialog = com.quadetec.android.quadetec.ui.util.LoadingDialog.showIndeterminateCancelable(
							Q98OrderSetupActivity.this,"", Quadetec.getAppContext().getString(ResourceIds2.Datalogin_wait), true,true);
				}
				LoginManager.getInstance().login(UserInfoStore.getLoginId(),  UserInfoStore.getAccountNo(),  "", "", dataLoginCallback);
			}
		}
	}//end of startLogin


	/**
	 * Does nothing unless the broker is supported and both the login id and account number are
	 * non-empty. The progress dialog appears only when the config is not ready and onResume has
	 * already run. Any exception while showing it is swallowed, so the download still starts.
	 */
	final void downloadAccountData(final boolean reloadAfter)
	{
		if((BrokerConfig.isSupported()) && (UserInfoStore.getLoginId().length() > 0) && (UserInfoStore.getAccountNo().length() > 0))
		{

			if (! BrokerConfig.getInstance().isReady() && activityReady)
			{
				try{
					progressDialog = com.quadetec.android.quadetec.ui.util.LoadingDialog.showIndeterminateCancelable(
							Q98OrderSetupActivity.this,"", Quadetec.getAppContext().getString(ResourceIds2.datadownload_wait), true,true);
				}catch(Exception e){}
			}

			reloadAfterDownload = reloadAfter;
			BrokerConfig.getInstance().refreshFromServer(UserInfoStore.getLoginId(), downloadCallback);
		}
	}
}
