/*
 * Shows underwriting subscription data for a chosen identity and stock account and sends
 * subscription orders. On each resume it reads identities from the local StockAccount.db, selects
 * the first, loads that identity's accounts, selects the saved account and loads its certificate
 * data from bankCA. Selecting an account registers resultCallback with OrderRequests2 and shows a
 * loading dialog guarded by a 120-second timer. Callbacks, dialog listeners and the message
 * handler are all built in the constructor around this activity. The current choice lives in
 * instance fields, in the static selectedAccountIndex and in SelectedAccount.setCurrent, while
 * saved indices live in shared preferences.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.order.MarketInfoListener;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.data.order.StockListListener;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class SubscriptionActivity extends ActionMenuActivity {
	SubscriptionListAdapter stockAdapter;
	ListViewHeadScroll stockHeadScroll;
	FakeSpinnerButton identitySpinner;
	FakeSpinnerButton accountSpinner;
	TextView bankAccountView;
	TextView identityNameView;
	/**
	 * Built in the constructor; sendSuccessMessage posts what 0 and sendFailureMessage posts what
	 * 1 to it.
	 */
	final Handler handler;
	/**
	 * These two ids match the 300 and 400 cases in onCreateDialog.
	 */
	private final int failDialogId = 300;
	private final int validDateDialogId = 400;
	StockListListener orderCallback;
	private MarketInfoListener resultCallback;
	SharedPreferences prefs;
	String accountNumber;
	String selectedLabel;
	FontFitTextView subscriptionStateView;
	FontFitTextView stockNumberView;
	FontFitTextView stockNameView;
	FontFitTextView marketTypeView;
	FontFitTextView underwritingPriceView;
	FontFitTextView subscriptionAmountView;
	FontFitTextView subscriptionStartDateView;
	FontFitTextView subscriptionEndDateView;
	FontFitTextView prePayDateView;
	FontFitTextView prePayPriceView;
	FontFitTextView ballotDateView;
	FontFitTextView repaymentDateView;
	FontFitTextView securitiesDateView;
	FontFitTextView underwritingAmountView;
	/**
	 * Set to -1 in onCreate and used as the height of the list header view in layoutFields.
	 */
	private int noneIndex;
	int itemHeight;
	/**
	 * selectIdentity sets this to the picked identity id; selectAccount then overwrites it with
	 * the account row's cp_id column, which loadAccounts keeps in expireTime.
	 */
	String cpId = "";
	ArrayList pendingItems;
	ArrayList items;
	/**
	 * Parallel to accountList: entry i is the userName of accountList entry i, which holds the
	 * account_name column.
	 */
	String[] accountNames;
	/**
	 * Static, so one value is shared by every instance; selectAccount sets selectedAccountIndex
	 * and loadCaCertificate reads it to find the entry that receives the certificate.
	 */
	static int lastIndex, selectedAccountIndex;
	int screenWidth;
	private float textScale;
	int brokerId;
	/**
	 * Array copy of identities in the same order, rebuilt by each loadIdentities call.
	 */
	String[] identityIds;
	private ArrayList accountList = new ArrayList();
	private ArrayList identities = new ArrayList();
	/**
	 * Seconds before the timer started by showProgress fires.
	 */
	protected final int timeoutSeconds;
	public Timer timer;
	public LoadingDialog progressDialog2;
	Activity activity;
	String branchCode, salesCode, serialNo = "", branchName = "";
	String password;
	/**
	 * Hold the pwdCA blob and the certificate bytes of the current account, as read by
	 * loadCaCertificate.
	 */
	byte[] caPasswordBytes;
	byte[] caBytes;

	private View.OnClickListener accountClickListener;
	DialogInterface.OnClickListener accountPickListener;
	private View.OnClickListener identityClickListener;
	DialogInterface.OnClickListener cancelListener;

	/**
	 * Listeners, callbacks and the handler are created here, before onCreate, so each already
	 * holds this activity; onCreate later attaches the two click listeners to the spinners.
	 */
	public SubscriptionActivity() {
		timeoutSeconds = 120;
		timer = null;
		progressDialog2 = null;
		accountClickListener = new AccountPickerClickListener2(this);
		accountPickListener = new DialogDismissAndRefreshListener(this);
		identityClickListener = new AccountIdInputClickListener(this);
		cancelListener = new DialogSelectionClickListener(this);
		resultCallback = new SubscriptionQueryCallback(this);
		orderCallback = new BallotDateQueryCallback(this);
		handler = new SubscriptionTimeoutHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout_underwriting_subscription);
		activity = this;
		// Screen width in pixels, which layoutFields splits into thirds.
		screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		// -1 is the value of LayoutParams.MATCH_PARENT, so the list header is sized to fill its
		// parent.
		noneIndex = -1;
		itemHeight = (int) activity.getResources().getDimension(
				DimenResourceIds.q98_listview_item_height);
		// Text scale follows the smallest screen width: 360dp or more gives 1.1, and 320dp up to
		// 359dp gives 1.0.
		Configuration config = getResources().getConfiguration();
		if (config.smallestScreenWidthDp >= 360)
			textScale = 1.1F;
		else if (config.smallestScreenWidthDp >= 320)
			textScale = 1.0F;

		identitySpinner = (FakeSpinnerButton) findViewById(ViewIds.select_identity_id);
		accountSpinner = (FakeSpinnerButton) findViewById(ViewIds.select_account);
		bankAccountView = (TextView) findViewById(ViewIds.bank_account);
		identityNameView = (TextView) findViewById(ViewIds.identity_name);
		stockHeadScroll = (ListViewHeadScroll) findViewById(ViewIds.stock_linearHead);
		// The header scroll view wraps the stock list view; the adapter is set on that same list
		// view at the end of onCreate.
		stockHeadScroll.setListView((ListView) findViewById(ViewIds.stock_listview));
		identitySpinner.setOnClickListener(identityClickListener);
		accountSpinner.setOnClickListener(accountClickListener);
		subscriptionStateView = (FontFitTextView) findViewById(ViewIds.subscription_state);
		stockNumberView = (FontFitTextView) findViewById(ViewIds.stock_number);
		stockNameView = (FontFitTextView) findViewById(ViewIds.stock_name);
		marketTypeView = (FontFitTextView) findViewById(ViewIds.market_type);
		underwritingPriceView = (FontFitTextView) findViewById(ViewIds.underwriting_price);
		subscriptionAmountView = (FontFitTextView) findViewById(ViewIds.subscription_amount);
		subscriptionStartDateView = (FontFitTextView) findViewById(ViewIds.subscription_start_date);
		subscriptionEndDateView = (FontFitTextView) findViewById(ViewIds.subscription_end_date);
		prePayDateView = (FontFitTextView) findViewById(ViewIds.pre_pay_date);
		prePayPriceView = (FontFitTextView) findViewById(ViewIds.pre_pay_price);
		ballotDateView = (FontFitTextView) findViewById(ViewIds.ballot_date);
		repaymentDateView = (FontFitTextView) findViewById(ViewIds.repayment_date);
		securitiesDateView = (FontFitTextView) findViewById(ViewIds.Securities_date);
		underwritingAmountView = (FontFitTextView) findViewById(ViewIds.underwriting_amount);
		// layoutFields reads screenWidth, noneIndex, textScale and every field view, so it must
		// run after all of them are set above.
		layoutFields();
		stockAdapter = new SubscriptionListAdapter(this, this);
		stockHeadScroll.getListView().setAdapter(stockAdapter);
	}

	/**
	 * Gives each field a width of screenWidth / 3, so three fit across; on a 1080 px wide screen
	 * each is 360 px. Market type, underwriting price and the securities, repayment and ballot
	 * dates use q98_text_size with zero padding and centered text; the other fields use
	 * q98_warrant_search_text_size times textScale.
	 */
	private void layoutFields() {
		stockHeadScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				noneIndex));
		subscriptionStateView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		stockNumberView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		stockNameView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		marketTypeView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		underwritingPriceView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		subscriptionAmountView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		subscriptionStartDateView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		subscriptionEndDateView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		prePayDateView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		prePayPriceView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		ballotDateView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		repaymentDateView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		securitiesDateView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		underwritingAmountView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		marketTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_text_size));
		underwritingPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
				.getDimension(DimenResourceIds.q98_text_size));
		securitiesDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_text_size));
		repaymentDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_text_size));
		ballotDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_text_size));
		subscriptionStateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
				.getDimension(DimenResourceIds.q98_warrant_search_text_size)
				* textScale);
		stockNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_warrant_search_text_size)
				* textScale);
		stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_warrant_search_text_size)
				* textScale);
		subscriptionAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
				.getDimension(DimenResourceIds.q98_warrant_search_text_size)
				* textScale);
		subscriptionStartDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
				.getDimension(DimenResourceIds.q98_warrant_search_text_size)
				* textScale);
		subscriptionEndDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
				.getDimension(DimenResourceIds.q98_warrant_search_text_size)
				* textScale);
		prePayDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_warrant_search_text_size)
				* textScale);
		prePayPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_warrant_search_text_size)
				* textScale);
		underwritingAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
				.getDimension(DimenResourceIds.q98_warrant_search_text_size)
				* textScale);
		marketTypeView.setPadding(0, 0, 0, 0);
		underwritingPriceView.setPadding(0, 0, 0, 0);
		securitiesDateView.setPadding(0, 0, 0, 0);
		repaymentDateView.setPadding(0, 0, 0, 0);
		ballotDateView.setPadding(0, 0, 0, 0);
		marketTypeView.setGravity(Gravity.CENTER);
		underwritingPriceView.setGravity(Gravity.CENTER);
		securitiesDateView.setGravity(Gravity.CENTER);
		repaymentDateView.setGravity(Gravity.CENTER);
		ballotDateView.setGravity(Gravity.CENTER);
		marketTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_text_size));
		underwritingPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
				.getDimension(DimenResourceIds.q98_text_size));
		securitiesDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_text_size));
		repaymentDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_text_size));
		ballotDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
				DimenResourceIds.q98_text_size));
	}

	/**
	 * Both saved indices are reset to 0 before loading, so after every resume the first identity
	 * and, through loadAccounts, the first account are selected, whatever was picked earlier.
	 */
	private void restoreSelections() {
		saveAccount(0);
		saveIdentity(0);
		loadIdentities();
		selectIdentity(0);
	}

	/**
	 * An identity is a distinct cp_id that has a bankAccount row with account_type S joined to a
	 * user row with login_select 1 and the same broker_id and cp_id. The database is opened and
	 * closed within the call.
	 */
	private void loadIdentities() {
		String orderBy = "";
		SQLiteDatabase db = openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
		orderBy = "SELECT DISTINCT cp_id FROM ( SELECT * FROM (bankAccount)a1,(user)a2 WHERE a2.login_select = 1 AND a1.broker_id=a2.broker_id AND a1.cp_id = a2.cp_id AND account_type = ? ) ";
		Cursor mCursor = db.rawQuery(orderBy, new String[] { "S" });
		identities.clear();
		while (mCursor.moveToNext()) {
			mCursor.getString(mCursor.getColumnIndex("cp_id"));
			// Identities are appended to a list cleared before the query.
			identities.add(mCursor.getString(mCursor.getColumnIndex("cp_id")));
		}
		// With no matching rows both identities and identityIds end up empty.
		identityIds = new String[identities.size()];
		for (int i = 0; i < identities.size(); i++)
			identityIds[i] = (String) identities.get(i);

		mCursor.close();
		db.close();
	}

	/**
	 * Rebuilds accountList with one SelectedAccount per bankAccount row of this identity, in
	 * ascending a1._id order, then selects the saved account index. With no rows it blanks
	 * accountNumber and cpId and selects nothing, so no query is started.
	 */
	private void loadAccounts(String cpId2) {
		String orderBy = "";
		accountList.clear();
		// An empty identity id leaves the list empty without opening the database or changing
		// accountNames or the views.
		if (cpId2.equals(""))
			accountList.clear();
		else {
			SQLiteDatabase db = openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
			orderBy = "SELECT * FROM (bankAccount)a1,(user)a2 WHERE a2.login_select = 1 AND a1.broker_id=a2.broker_id AND a1.cp_id =  a2.cp_id AND a1.cp_id = ? AND account_type = ? ORDER BY a1._id ASC ";
			Cursor mCursor = db.rawQuery(orderBy, new String[] { cpId2, "S" });
			while (mCursor.moveToNext()) {
				// Columns go into fields with other names: rowId gets branch_name, cpId
				// branch_code, accountName sales_code, userName account_name, expireTime cp_id and
				// accountType password; selectAccount reads them back under the same mapping.
				SelectedAccount mSelectedAccounts = new SelectedAccount();
				mSelectedAccounts.rowId = mCursor.getString(mCursor
						.getColumnIndex("branch_name"));
				mSelectedAccounts.cpId = mCursor.getString(mCursor
						.getColumnIndex("branch_code"));
				mSelectedAccounts.accountNumber = mCursor.getString(mCursor
						.getColumnIndex("account_number"));
				mSelectedAccounts.accountName = mCursor.getString(mCursor
						.getColumnIndex("sales_code"));
				mSelectedAccounts.userName = mCursor.getString(mCursor
						.getColumnIndex("account_name"));
				mSelectedAccounts.brokerId = mCursor.getInt(mCursor
						.getColumnIndex("broker_id"));
				mSelectedAccounts.expireTime = mCursor.getString(mCursor
						.getColumnIndex("cp_id"));
				mSelectedAccounts.accountType = mCursor.getString(mCursor
						.getColumnIndex("password"));
				accountList.add(mSelectedAccounts);
			}

			mCursor.close();
			db.close();
			accountNames = new String[accountList.size()];
			for (int i = 0; i < accountList.size(); i++)
				accountNames[i] = ((SelectedAccount) accountList.get(i)).userName;

			if (accountNames.length > 0)
				selectAccount(getSavedAccount());
			else {
				clearAccountFields();
				getSavedAccount();
			}

		}
	}

	private void clearAccountFields() {
		accountNumber = "";
		cpId = "";
	}

	/**
	 * Static forwarder so other classes in the package can call the instance method on a given
	 * activity; saveAccount, saveIdentity and isWithinValidPeriod have the same kind.
	 */
	static void selectAccount(SubscriptionActivity activity, int selectedIndex) {
		activity.selectAccount(selectedIndex);
	}

	/**
	 * selectedIndex indexes accountNames and accountList directly, so it must be below their size.
	 * The static index is set first because loadCaCertificate, called below, uses it to pick the
	 * entry it updates.
	 */
	void selectAccount(int selectedIndex) {
		selectedAccountIndex = selectedIndex;
		if (accountList.size() > 0) {
			accountSpinner.setText(accountNames[selectedIndex]);
			accountNumber = ((SelectedAccount) accountList
					.get(selectedIndex)).accountNumber;
			branchCode = ((SelectedAccount) accountList.get(selectedIndex)).cpId;
			salesCode = ((SelectedAccount) accountList.get(selectedIndex)).accountName;
			branchName = ((SelectedAccount) accountList.get(selectedIndex)).rowId;
			brokerId = ((SelectedAccount) accountList.get(selectedIndex)).brokerId;
			cpId = ((SelectedAccount) accountList.get(selectedIndex)).expireTime;
			password = ((SelectedAccount) accountList.get(selectedIndex)).accountType;
			// Needs cpId and brokerId from the lines above, which is why it runs only after they
			// are copied.
			loadCaCertificate(cpId, brokerId);
			bankAccountView.setText(branchName + accountNumber);
		} else {
			// With no accounts only this label changes, but setCurrent and startQuery below still
			// run.
			bankAccountView.setText("無有效帳戶");
		}
		// Publishes the list and index as the current selection before the result listener is
		// registered.
		SelectedAccount.setCurrent(accountList, selectedIndex);
		startQuery();
	}

	/**
	 * Does nothing when SetupConfig.isSetupEmpty() is true. Otherwise it reads the first bankCA
	 * row for the broker and identity; without a row it clears caBytes, caPasswordBytes and
	 * serialNo and leaves the account entry as it was.
	 */
	private void loadCaCertificate(String cpId2, int brokerId2) {
		String selectedFields = "";
		if (!SetupConfig.isSetupEmpty()) {
			SQLiteDatabase db = openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
			selectedFields = "SELECT ss_ca,ss_serial_no,pwdCA FROM bankCA WHERE broker_id= ? AND cp_id = ?  ";
			Cursor mCursor = db.rawQuery(selectedFields, new String[] {
					String.valueOf(brokerId2), cpId2 });
			if (mCursor.moveToFirst()) {
				byte[] temp = mCursor.getBlob(mCursor
						.getColumnIndex("ss_ca"));
				byte[] SignaturePassword = mCursor.getBlob(mCursor
						.getColumnIndex("pwdCA"));
				caPasswordBytes = SignaturePassword;
				// The broker type comes from the setup entry for this broker id and decides how
				// ss_ca is read.
				int brokerType = SetupConfig.setupById.get(brokerId2).brokerType;
				// Broker type 2 with no pwdCA yields no certificate; every type other than 1
				// otherwise decrypts ss_ca with a key that SafetyStore.toB makes from pwdCA.
				if (SignaturePassword == null && brokerType == 2)
					caBytes = null;
				else {
					// Broker type 1 stores the certificate unencrypted
					temp = brokerType != 1 ? SafetyStore.decrypt(temp,
							SafetyStore.toB(SignaturePassword)) : temp;
					caBytes = temp;
				}
				// The serial number and both byte arrays are also copied onto the selected account
				// entry, with the serial stored in its branchName field.
				serialNo = mCursor.getString(mCursor
						.getColumnIndex("ss_serial_no"));
				((SelectedAccount) accountList.get(selectedAccountIndex)).certificate = caBytes;
				((SelectedAccount) accountList.get(selectedAccountIndex)).signature = caPasswordBytes;
				((SelectedAccount) accountList.get(selectedAccountIndex)).branchName = serialNo;
			} else {
				caBytes = null;
				caPasswordBytes = null;
				serialNo = "";
			}
			mCursor.close();
			db.close();
		}
	}

	/**
	 * selectedIndex must be within identityIds. With no identities it shows a no-data text, clears
	 * cpId and leaves accountList and the account views as they were.
	 */
	final void selectIdentity(int selectedIndex) {
		if (identities.size() > 0) {
			identitySpinner.setText(identityIds[selectedIndex]);
			cpId = identityIds[selectedIndex];
			loadAccounts(cpId);
		} else {
			identitySpinner.setText("無資料");
			cpId = "";
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because loading runs here, identities, accounts and certificate data are read again
		// every time the screen returns to the foreground.
		restoreSelections();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Index saved in the Account preferences file under int_underwriting_account, 0 when nothing
	 * has been saved.
	 */
	final int getSavedAccount() {
		prefs = getSharedPreferences("Account", Context.MODE_PRIVATE);
		return prefs.getInt("int_underwriting_account", 0);
	}

	static void saveAccount(SubscriptionActivity activity, int selectedIndex) {
		activity.saveAccount(selectedIndex);
	}

	void saveAccount(int selectedIndex) {
		prefs = getSharedPreferences("Account", Context.MODE_PRIVATE);
		// commit writes synchronously, so a getSavedAccount call right after sees the new index.
		prefs.edit().putInt("int_underwriting_account", selectedIndex).commit();
	}

	final int getSavedIdentity() {
		prefs = getSharedPreferences("Identity", Context.MODE_PRIVATE);
		return prefs.getInt("int_Identity", 0);
	}

	static void saveIdentity(SubscriptionActivity activity, int selectedIndex) {
		activity.saveIdentity(selectedIndex);
	}

	/**
	 * Same pattern as saveAccount, using the Identity file and the int_Identity key.
	 */
	void saveIdentity(int selectedIndex) {
		prefs = getSharedPreferences("Identity", Context.MODE_PRIVATE);
		prefs.edit().putInt("int_Identity", selectedIndex).commit();
	}

	// Packed date: day in bits 0-4, month in bits 5-8, years since 2000 from bit 9 up
	final String formatDate(int i1) {
		int i12 = 0;
		int j12 = 0;
		int k12 = 0;
		// Example: 675 is binary 1010100011; the low five bits 00011 give day 3, the next four
		// bits 0101 give month 5, and the 1 left over is added to 2000. The format pads each part
		// with zeros.
		k12 = i1 & 0x1f;
		i1 >>= 5;
		j12 = i1 & 0xf;
		i1 >>= 4;
		i12 = i1 + 2000;
		return String.format("%04d-%02d-%02d", new Object[] {
				Integer.valueOf(i12), Integer.valueOf(j12),
				Integer.valueOf(k12) });
	}

	static boolean isWithinValidPeriod(SubscriptionActivity activity, String startDate,
			String endDate) {
		return activity.isWithinValidPeriod(startDate, endDate);
	}

	/**
	 * Returns true when today is the end date and the time is 14:00 or earlier, or when now is
	 * after the start date's midnight and before the end date's midnight; otherwise false, and
	 * also false when either date fails to parse. Both strings are expected as yyyy-MM-dd.
	 */
	boolean isWithinValidPeriod(String startDate, String endDate) {
		boolean isInvalid = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String[] endDateSplit = endDate.split("-");
		Calendar mcalendar = Calendar.getInstance();
		try {
			Date startTime = format.parse(startDate);
			Date endTime = format.parse(endDate);
			Date thisTime = mcalendar.getTime();
			int mday = mcalendar.get(Calendar.DATE);
			int myear = mcalendar.get(Calendar.YEAR);
			int mnth = mcalendar.get(Calendar.MONTH);
			// Calendar months start at 0, so one is added before comparing with the month text.
			mnth++;
			int hr = mcalendar.get(Calendar.HOUR_OF_DAY);
			// Time of day as hours * 100 + minutes: 13:45 becomes 1345 and passes the 1400 limit,
			// while 14:01 becomes 1401 and does not.
			int asgins = hr * 100;
			int min = mcalendar.get(Calendar.MINUTE);
			asgins += min;
			// On the end date the period closes at 14:00
			if (mday == Integer.valueOf(endDateSplit[2]).intValue()
					&& mnth == Integer.valueOf(endDateSplit[1]).intValue()
					&& myear == Integer.valueOf(endDateSplit[0]).intValue()) {
				if (asgins <= 1400)
					isInvalid = true;
			} else if (thisTime.after(startTime) && thisTime.before(endTime))
				isInvalid = true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isInvalid;
	}

	/**
	 * Shows the loading dialog and starts its timer, then registers resultCallback as the listener
	 * of OrderRequests2.
	 */
	private void startQuery() {
		showProgress();
		OrderRequests2.setListener(resultCallback);
	}

	/**
	 * runOnUiThread runs the refresh at once when called on the UI thread and posts it to that
	 * thread otherwise.
	 */
	final void runOnMainThread() {
		runOnUiThread(new RefreshListAdapterRunnable(this));
	}

	/**
	 * Starts the loading dialog and timeout first, then passes every argument unchanged to
	 * OrderRequests2.sendNewOrder along with the given listener.
	 */
	final void submitSubscription(String CPID, int cpId2, String salesdept,
			String accountcode, String customerusername, String accountName,
			String securitiesprovidercpid, String securitiescode,
			byte[] certificate, String customerCAID, byte[] signature,
			int tradingKind, StockListListener stocklistlistener) {
		showProgress();
		OrderRequests2.sendNewOrder(CPID, cpId2, salesdept, accountcode,
				customerusername, accountName, securitiesprovidercpid,
				securitiescode, certificate, customerCAID, signature,
				tradingKind, stocklistlistener);
	}

	/**
	 * Each call cancels any previous timer and creates a new one, which fires after
	 * timeoutSeconds.
	 */
	public void showProgress() {
		progressDialog2 = LoadingDialog.showWithMessage(activity,
				null, "處理中...");
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		java.util.TimerTask timertask = new RefreshTimerTask4(this);
		long l1 = timeoutSeconds;
		// Delay in milliseconds: 120 seconds times 1000 gives 120000.
		timer.schedule(timertask, l1 * 1000L);
	}

	/**
	 * The handler tells the two outcomes apart by what: 0 here, 1 in sendFailureMessage.
	 */
	protected void sendSuccessMessage() {
		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}

	protected void sendFailureMessage() {
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}

	/**
	 * Ids 0 and 1 build the cancel-subscription and confirm-subscription prompts, 300 the
	 * no-certificate failure and 400 the valid-date notice; any other id returns null. In 0 and 1
	 * the positive button has the cancel label and the negative button has the OK label with the
	 * confirming listener, which receives the bundle.
	 */
	@Override
	protected Dialog onCreateDialog(int i, Bundle bundle) {
		AlertDialog alertdialog = null;
		switch (i) {
		case 0:
			alertdialog = (new AlertDialogBuilder(activity))
					.setTitle("是否確定取消申購?")
					.setPositiveButton(ResourceIds2.cancal_btn,
							new EmptyDialogListener2(this))
					.setNegativeButton(ResourceIds2.ok_btn,
							new ConfirmOrderClickListener2(this, bundle))
					.create();
			break;

		case 1:
			alertdialog = (new AlertDialogBuilder(activity))
					.setTitle("是否確定申購?")
					.setPositiveButton(ResourceIds2.cancal_btn,
							new CancelOrderClickListener(this))
					.setNegativeButton(ResourceIds2.ok_btn,
							new ConfirmSecondOrderClickListener(this, bundle))
					.create();
			break;

		case 300:
			alertdialog = (new AlertDialogBuilder(activity))
					.setTitle("申購失敗")
					.setMessage("無憑證(請至帳戶管理下載交易憑證)")
					.setPositiveButton(ResourceIds2.ok_btn,
							new CancelSecondOrderClickListener(this)).create();
			break;

		case 400:
			String reMessage = "";
			// Reads the packed date under the vaid_day key; a missing key gives 0, which
			// formatDate turns into 2000-00-00.
			int validDay = bundle.getInt("vaid_day", 0);
			reMessage = formatDate(validDay);
			alertdialog = (new AlertDialogBuilder(activity)).setTitle("有效日期")
					.setMessage(reMessage)
					.setPositiveButton(ResourceIds2.ok_btn, new DismissClickListener2(this))
					.create();
			break;
		}
		return alertdialog;
	}
}
