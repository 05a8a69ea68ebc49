package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BranchEntry;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.ResultCallback3;
import com.quadetec.android.quadetec.data.order.ResultListener;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Broker login screen: the login id and account number (tap a row to edit it), the account list of
 * the last login (tap to select), branch and product choice, and the login button. Tapping the two
 * rows in the secret sequence opens OrderSecret.
 */
public class OrderLoginActivity extends Activity {

	/** Branch and product codes the login sends; set by the two spinners. */
	static String selectedBranch = "";
	static String selectedProduct = "";

	OrderAccountAdapter accountAdapter;
	OrderGroupAdapter listAdapter;
	EditText loginIdInput;
	EditText accountNoInput;
	LoadingDialog loadingDialog;
	LoadingDialog progressDialog;
	String errorMessage = "";
	/** Set while the broker config downloads first; the download callback then logs in once. */
	boolean loginPending = false;
	int secretStep = 0;
	int secretCount = 0;

	final ResultListener loginListener = new OrderLoginResultHandler(this);
	final Runnable refreshRunnable = new OrderLoginRefreshRunnable(this);
	private final ResultCallback3 downloadListener = new OrderLoginResultCallback(this);
	private final ResultCallback3 errorTableListener = new OrderLoginFailureCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(LayoutIds.order_login);

		ListView accountList = (ListView) findViewById(ViewIds.account_list);
		accountAdapter = new OrderAccountAdapter(this, this);
		accountList.setAdapter(accountAdapter);
		accountList.setOnItemClickListener(new OrderSecretClickListener(this));

		ListView groupList = (ListView) findViewById(ViewIds.listView);
		listAdapter = new OrderGroupAdapter(this, this);
		groupList.setAdapter(listAdapter);
		groupList.setOnItemClickListener(new OrderListItemClickListener(this));

		Spinner branchSpinner = (Spinner) findViewById(ViewIds.branches_select_stock_spinner);
		branchSpinner.setAdapter(optionAdapter(BrokerConfig.getInstance().getBranches()));
		branchSpinner.setOnItemSelectedListener(new OrderNameSpinnerListener(this));
		Spinner productSpinner = (Spinner) findViewById(ViewIds.branches_select_future_spinner);
		productSpinner.setAdapter(optionAdapter(BrokerConfig.getInstance().getProducts()));
		productSpinner.setOnItemSelectedListener(new OrderOptionSpinnerListener(this));

		((Button) findViewById(ViewIds.ButtonLogin)).setOnClickListener(new LoginButtonClickListener(this));

		// The broker's error table is fetched once so failures can be shown in words.
		if (BrokerConfig.isSupported() && !BrokerConfig.getInstance().hasErrorMap()) {
			updateLoginState(true);
			BrokerConfig.getInstance().fetchErrorMessages(UserInfoStore.getLoginId(), errorTableListener);
		}
	}

	private ArrayAdapter<String> optionAdapter(java.util.List options) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		for (Object o : options) {
			adapter.add(((BranchEntry) o).getName());
		}
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	@Override
	protected void onResume() {
		super.onResume();
		accountAdapter.notifyDataSetChanged();
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Needs a login id and an account number. When the broker config is not ready it is downloaded
	 * first and the login follows from its callback; otherwise the confirm dialog starts it.
	 */
	final void login() {
		if (UserInfoStore.getLoginId().length() == 0 || UserInfoStore.getAccountNo().length() == 0) {
			ToastHelper.showToastById(this, ResourceIds2.set_ID_pw);
			return;
		}
		if (BrokerConfig.isSupported() && !BrokerConfig.getInstance().isReady()) {
			loginPending = true;
			progressDialog = LoadingDialog.showIndeterminateCancelable(this, "",
					Quadetec.getAppContext().getString(ResourceIds2.datadownload_wait), true, true);
			BrokerConfig.getInstance().refreshFromServer(UserInfoStore.getLoginId(), downloadListener);
			return;
		}
		showDialog(1);
	}

	/** Shows or hides the title-bar progress while the broker tables load. */
	final void updateLoginState(boolean busy) {
		setProgressBarIndeterminateVisibility(busy);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 1:
				return new AlertDialog.Builder(this).setTitle(ResourceIds2.login)
						.setMessage(Quadetec.getAppContext().getString(ResourceIds2.ID2) + UserInfoStore.getLoginId())
						.setPositiveButton(ResourceIds2.ok_btn, new LoginWaitClickListener(this))
						.setNegativeButton(ResourceIds2.cancal_btn, new LoginNoopClickListener(this)).create();
			case 2:
				loginIdInput = new EditText(this);
				loginIdInput.setSingleLine();
				return new AlertDialog.Builder(this).setTitle(ResourceIds2.ID2).setView(loginIdInput)
						.setPositiveButton(ResourceIds2.ok_btn, new AccountAddClickListener(this))
						.setNegativeButton(ResourceIds2.cancal_btn, new AccountAddNoopClickListener(this)).create();
			case 3:
				accountNoInput = new EditText(this);
				accountNoInput.setSingleLine();
				accountNoInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				return new AlertDialog.Builder(this).setTitle(ResourceIds2.password2).setView(accountNoInput)
						.setPositiveButton(ResourceIds2.ok_btn, new AccountRemoveClickListener(this))
						.setNegativeButton(ResourceIds2.cancal_btn, new AccountRemoveNoopClickListener(this)).create();
			default:
				return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 1) {
			((AlertDialog) dialog).setMessage(Quadetec.getAppContext().getString(ResourceIds2.ID2) + UserInfoStore.getLoginId());
		} else if (id == 2) {
			loginIdInput.setText(UserInfoStore.getLoginId());
		} else if (id == 3) {
			accountNoInput.setText(UserInfoStore.getAccountNo());
		}
	}
}
