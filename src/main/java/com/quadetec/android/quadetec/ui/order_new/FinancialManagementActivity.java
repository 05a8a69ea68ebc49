/*
 * Runs the financial management screen: it loads the logged-in user's bank accounts of one type
 * from the local StockAccount.db database, keeps the chosen account position in shared
 * preferences, and reads that account's certificate data from the same database. onCreate binds
 * every view, adapter and listener, and each init method shows its own section only for its
 * (mainTab, subTab) pair. onResume fills default date ranges and calls resetViews, which sends a
 * list or detail query through FundRequestManager; results come back through the callback objects,
 * each built with this activity. Deposit requests are checked against balanceText before they are
 * sent. Tab, index, range and account state live in static fields, so they are shared by every
 * instance of the screen.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.order.ApplyCallback;
import com.quadetec.android.quadetec.data.order.DetailCallback;
import com.quadetec.android.quadetec.data.order.FundMarker;
import com.quadetec.android.quadetec.data.order.FundRequestManager;
import com.quadetec.android.quadetec.data.order.Marker;
import com.quadetec.android.quadetec.data.order.QueryListCallback;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;

/**	
 * 財務管理
*/
public class FinancialManagementActivity extends BaseActivity {

	
	/** 幣別選項   - JavaCode <-> XML Mapping 使用 */
	String[] coinTypes, commodityTypes, functionTypes, depositCoinTypes;
	
	/** 交易服務 - JavaCode <-> XML Mapping 使用 */
	String[] depositTypes;
	
	/** ListView 參數 系列 */
	ListViewHeadScroll  orderListHead, depositListHead;
	/**
	 * Row height in pixels, read from a dimension resource in onCreate after activity has been
	 * set.
	 */
	int listItemHeight;
	
	/** Layout 系列 */
	LinearLayout orderListLayout, buyLayout, bankLayout, bailQueryLayout, selectorDateLayout, depositListLayout, depositApplyLayout;
	
	/** 選單Button 系列 */
	FakeSpinnerButton stockButton, functionButton, coinTypeButton, coinTypeDepositButton ;
	/**
	 * depositAccountButton is labelled "0300-" plus the selected account name in initDepositViews.
	 */
	FakeSpinnerButton depositTypeButton , depositAccountButton;
	
	/**
	 * Bound in initBankViews together with the margin query fields.
	 */
	TextView timeText;
	
	/**委託系列*/
	FontFitTextView orderNumberText, inventoryTypeText, optionNameText,extraText1, extraText2
	,extraText3, extraText4, commissionText, taxText,extraText5
	, extraText6, extraText7, dealPriceText, dealCashText, dealVolumeText, orderDateText;
	
	/**餘額系列*/
	FontFitTextView balancePriorText, balanceChangeText, feeText, taxSummaryText,premiumRText
	, plCloseText, accountBalanceText, plOpenPriorText, equityText, securityPledgeText
	,  equityTotalText, rateMaintainText, pValueBuyText, pValueSellText;
	
	/**保證金系列*/
	FontFitTextView  marginWText, marginIText, marginMText, marginPText,marginOText
	,premiumOText ;
	
	/**Adapter 系列*/
	public FinancialAdapter orderAdapter ;
	/**
	 * Built in initDepositList with this activity and set on the deposit ListView; orderAdapter is
	 * attached the same way to the order list in initOrderViews.
	 */
	public DepositAdapter depositAdapter ;

	/**其它系列*/
	static int mainTab = 0, subTab = 0;
	/**
	 * onCreateDialog only reacts to this id, and for it opens the function menu.
	 */
	final int dialogId = 123;
	final int spareCode = 100 ;
	/**
	 * Static, so these values outlive one instance. coinTypeIndex, depositCoinTypeIndex and
	 * depositTypeIndex pick the starting text from their string arrays in onCreate and must stay
	 * inside those arrays. selectedIndex is sent with each deposit request and, plus one, with the
	 * detail query.
	 */
	static int coinTypeIndex = 0, depositCoinTypeIndex=0, depositTypeIndex =0, spareIndex = 0, reserveIndex = 0, selectedIndex = 0 ;
	
	/**
	 * Adapter for the grid view; a grid item click goes to gridItemClickListener.
	 */
	RecommendGridAdapter gridAdapter ;
	GridView gridView;
	
	/**
	 * Holds the same "----" text that submitApply compares balanceText against to skip the balance
	 * check.
	 */
	private final String emptyPlaceholder = "----";

	/** 委託/充值交易日期內容系列 */
	MainButton orderDateButton;
	/**
	 * Packed dates: ((year - 2000) << 9) + (month << 5) + day, with month 1 to 12. 0 means "not
	 * yet set", and initDefaultDates fills only the values still 0.
	 */
	int orderStartDate = 0, orderEndDate = 0, depositStartDate = 0, depositEndDate = 0;
	
	/** 可用保證金系列 */
	TextView bankAccountText, buyItem1Text ,buyItem2Text ,buyItem3Text ,buyItem4Text	
	, buyItem5Text ,buyItem6Text ,buyItem7Text ;
	
	
	/** 交易數系列*/
	ArrayList orderRows = new ArrayList() ,depositRows = new ArrayList() ;
	
	/** 日期計算系列 */
	static int  todayYear;
	/**
	 * Calendar month index, 0 to 11; the packing in initDefaultDates adds one.
	 */
	static int  todayMonth;
	static int  todayDay;
	static int  endYear;
	static int  endMonth;
	static int  endDay;
	/**
	 * Static list filled by loadBankAccounts and indexed by selectAccount and loadBankCa with the
	 * same position as accountNames.
	 */
	private static ArrayList bankAccounts = new ArrayList();
	/**
	 * Range kinds reuse MinuteInterval as a day count: getMinutes() 0 marks a custom start-end
	 * range, 1 marks today, and any other value N is shown as N followed by the "days" string.
	 */
	public static MinuteInterval orderRange = MinuteInterval.ONE,
			depositRange = MinuteInterval.ONE;
	/**
	 * accountNames follows bankAccounts one to one, except that loadSelectedAccount swaps an empty
	 * array for a one-entry placeholder; accountLabels adds the "0300-" prefix to each name.
	 */
	String[] accountLabels, accountNames;
	FakeSpinnerButton accountButton;
	
	/** 充值申請系列 */
    private FakeSpinnerButton applyButton ;
	private FakeSpinnerButton cancelButton ;
	EditText cashEditText;
	TextView cashContentText;
	
	
	/**
	 * Reassigned on each use, to "TradeManagement" for the account position or to
	 * "TradeManagement_finance" for the commodity type.
	 */
	SharedPreferences prefs;
	final boolean unusedFlag = false ;

	ArrayList pendingOrders;
	ArrayList pendingDeposits;
	/**
	 * Copied from the selected BankAccount in selectAccount and sent with every deposit query and
	 * request.
	 */
	String accountNumber;
	String branchCode, salesCode, pendingBranch;
	public ArrayList recommendItems = new ArrayList();
	/**
	 * Starts at "0". submitApply strips commas from it and parses it as a double to cap the
	 * deposit amount; an empty value or "----" skips that cap.
	 */
	String balanceText = "0";
	/** Message of the last failed query, shown as a toast. */
	String resultMessage = "";
	/**
	 * Raw display width in pixels; every list column is a quarter of it wide.
	 */
	int screenWidth;
	
	/**
	 * These three are filled by loadBankCa for the selected account and passed to applyDeposit.
	 */
	private byte[] accountPwdCa;
	private byte[] accountCa;
	private String serialNo;
	private FontFitTextView depositTitle1Text;
	private FontFitTextView depositTitle2Text;
	private FontFitTextView depositTitle3Text;
	private FontFitTextView depositTitle4Text;
	private FontFitTextView depositTitle5Text;
	private FontFitTextView depositTitle6Text;
	private MainButton depositDateButton;
	/** 檢驗字型大小用 */
	float textScale = 1.0f ; 	
	
	/** CALLBACK 使用	*/
	Activity activity ;
	FinancialManagementActivity self ;
	/**
	 * Read from the selected account; submitApply and searchOrders choose their request branch by
	 * it.
	 */
	int brokerId;
	String cpId, password;
	/**
	 * Listeners built in field initializers, before onCreate runs; each keeps this activity so it
	 * can act on its fields later.
	 */
	private AdapterView.OnItemClickListener gridItemClickListener = new FinishOnItemClickListener(this);
	private View.OnClickListener accountPickerListener = new AccountPickerClickListener3(this);
	private View.OnClickListener dateClickListener = new TransactionDateClickListener(this);
	DialogInterface.OnClickListener accountDialogListener = new AccountDialogClickListener2(this);
	
	
	/**
	 * Callback objects handed to FundRequestManager; the results of the list, apply, account and
	 * detail requests return through them to this activity.
	 */
	public QueryListCallback  queryListCallback = new FinancialQueryCallback(this);
	public ApplyCallback applyCallback = new FinancialDataCallback2(this);
	private Marker statusCallback = new FinancialStatusCallback(this);
	public FundMarker  accountCallback = new FinancialAccountCallback(this);
	public DetailCallback detailCallback = new FinancialDataCallback(this);
	/**
	 * At most one loading dialog is kept: each request dismisses the one still showing before it
	 * shows a new one, and onDestroy dismisses it.
	 */
	LoadingDialog loadingDialog = null;
	/**
	 * These two values match the resultCode cases onActivityResult handles: 1 for a preset number
	 * of days, 2 for a custom range.
	 */
	final int resultDays = 1;
	final int resultPeriod = 2;
	
	/**
	 * Order matters here: accountButton and bankAccountText must be bound before
	 * loadAccountsByType, which writes to them; accountNames must exist before initDepositViews
	 * reads it; applyButton and cancelButton get listeners only after initDepositViews binds them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.financial_management);
		self = this ;

		/** 螢幕取得 */
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();


		Configuration config = getResources().getConfiguration();
		int smallestScreenWidthDp = config.smallestScreenWidthDp;
		// On screens at least 360dp wide, text grows by 10%, so an 18dp header becomes 19.8dp.
		if (smallestScreenWidthDp >=	360 ) textScale = 1.1f;
		
        // 股票 & 交易項目
		stockButton = (FakeSpinnerButton) findViewById(ViewIds.stock_button);
		functionButton = (FakeSpinnerButton) findViewById(ViewIds.function_button);
		
		// 幣別
		coinTypeButton	 = (FakeSpinnerButton) findViewById(ViewIds.coin_type);
		coinTypeDepositButton = (FakeSpinnerButton) findViewById(ViewIds.CoinTypeButton_depositapply01);
		
		
		// 帳戶 Button
		accountButton = (FakeSpinnerButton) findViewById(ViewIds.FakeSpinnerButton01);
		// The same account picker listener serves this button for every tab.
		accountButton.setOnClickListener(accountPickerListener);
		
		// 交易日期
		orderDateButton = (MainButton) findViewById(ViewIds.btn_selectorDate);
		// Both date buttons share one listener; onActivityResult decides from mainTab and subTab
		// which range the result belongs to.
		orderDateButton.setOnClickListener(dateClickListener);
		
		depositDateButton = (MainButton) findViewById(ViewIds.btn_selectorDate_deposit);
		depositDateButton.setOnClickListener(dateClickListener);

		bankAccountText = (TextView) findViewById(ViewIds.bank_account);
		
		// Layout
		orderListLayout = (LinearLayout) findViewById(ViewIds.listview_Linearlayout);
		depositListLayout = (LinearLayout) findViewById(ViewIds.listview_Linearlayout_deposit);
		depositApplyLayout = (LinearLayout) findViewById(ViewIds.listview_Linearlayout_depositapply);
		buyLayout = (LinearLayout) findViewById(ViewIds.buy_Linearlayout);
		bankLayout = (LinearLayout) findViewById(ViewIds.bank_Linearlayout);		
		bailQueryLayout = (LinearLayout) findViewById(ViewIds.bailQuery_Linearlayout);
		selectorDateLayout = (LinearLayout) findViewById(ViewIds.selector_date_Linearlayout);
		// 充值交易類型        
		depositTypeButton = (FakeSpinnerButton) findViewById(ViewIds.FakeSpinnerButton_deposit01);

		// 帳戶初始化
		loadAccountsByType(1);
		saveAccountIndex(0);
		int sel = loadSelectedAccount();
		selectAccount(sel);
		
		loadSelectedAccount();


		activity = this;
		
		// Needs activity, which is set on the line above.
		listItemHeight = (int) activity
				.getResources().getDimension(DimenResourceIds.q98_listview_item_height);

		

		// 選單項目初始化
		coinTypes = getResources().getStringArray(ResourceIds.financial_coin_type);
		depositCoinTypes = getResources().getStringArray(
				ResourceIds.future_depositapply_cointype);

		// Static; showFunctionDialog reads the same array resource again to build the menu.
		functionTypeResId = ResourceIds.financial_function_type_;

		commodityTypes = getResources().getStringArray(
				ResourceIds.financial_commodity_type_);
		
		// 主選單項目初始化
		mainTab = 0;
		subTab = 0;
		
		functionTypes = getResources().getStringArray(functionTypeResId);

    	depositTypes = getResources().getStringArray(ResourceIds.future_deposit_type);
	
		
		// Selector的值初始化
		stockButton.setText(commodityTypes[mainTab]);
		functionButton.setText(functionTypes[subTab]);
		coinTypeButton.setText(coinTypes[coinTypeIndex]);
		coinTypeDepositButton.setText(depositCoinTypes[depositCoinTypeIndex]);
		depositTypeButton.setText(depositTypes[depositTypeIndex]);
		
		// 委託初始化
		initOrderViews();
		
		// 綱頁顯示初始化
		initGridView();
		
		// 購買力 初始化
		initBuyViews();

		// 充值申請
		initDepositViews();
		
		// 充值列表
		initDepositList();	
		
		// 保證金查詢
		initBankViews();
				
		// Menu and action buttons each get a listener holding this activity, so the listener can
		// read and change its fields.
		stockButton.setOnClickListener(new com.quadetec.android.quadetec.ui.order_new.ProductMenuClickListener(this));
		depositTypeButton.setOnClickListener(new com.quadetec.android.quadetec.ui.order_new.DepositTypeClickListener(this));
		functionButton.setOnClickListener(new com.quadetec.android.quadetec.ui.order_new.ShowDialog123Listener(this));
		coinTypeButton.setOnClickListener(new com.quadetec.android.quadetec.ui.order_new.CoinTypeClickListener(this));
		coinTypeDepositButton.setOnClickListener(new com.quadetec.android.quadetec.ui.order_new.CoinTypeClickListener2(this));
		
		applyButton.setOnClickListener(new com.quadetec.android.quadetec.ui.order_new.ConfirmOrderClickListener(this));
		cancelButton.setOnClickListener(new com.quadetec.android.quadetec.ui.order_new.ExitButtonClickListener(this));

		
	}
	
	@Override
	protected void onResume() {
		// initDefaultDates fills only dates still 0, so a range picked earlier in this instance
		// survives; resetViews then sends a new query on each resume.
		super.onResume();
		// 交易日期初始化(預設今日)
		initDefaultDates();
		
		// 畫面初始化
		resetViews();
	}

	/**
	 * The withdrawal list (1,2) asks its list query; every other pair runs the detail query.
	 */
	final void reloadOrders(int k, int j) {
		if (k == 1 && j == 2) queryOrders(); else searchOrders();
	}

	/**
	 * 觸發「充值」申請
	 */
	final void submitApply() {
		// An empty field leaves cash at 0 and ends in the Message2 dialog at the bottom.
		String cashStr = cashEditText.getText().toString().trim();
		int cash = 0;
		if (!cashStr.equals("")) {
			try {
				// Text that is not a whole number in int range, such as "12.5", lands in the catch
				// and shows Message1.
				cash = Integer.valueOf(cashStr);
			} catch (NumberFormatException e) {
				Formats.showInfoDialog(this,getResources().getString( ResourceIds2.FinancialManagementActivity_AlertDialog_Message1));
				return ;
			}
		}
		
		// The cap applies only when a balance is known. balanceText is rewritten without commas,
		// so "1,234.5" becomes "1234.5" and parses to 1234.5.
		if (balanceText.length() > 0 && !balanceText.equals("----")) {	
			balanceText = balanceText.replace(",", "");
			double balanceValue = Double.valueOf(balanceText).doubleValue();
			
			if (cashStr != null && !cashStr.equals("") && cashStr.length() > 0){
				// Zero or negative amounts, such as "-5", are rejected with Message1.
				if (cash <=0 ) {
					Formats.showInfoDialog(this,getResources().getString( ResourceIds2.FinancialManagementActivity_AlertDialog_Message1));		
					return ;
				}
				
				// With a balance of 1234.5, an amount of 2000 is rejected and 1000 is allowed
				// through.
				if (cash > balanceValue) {			
					Formats.showInfoDialog(this,getResources().getString( ResourceIds2.FinancialManagementActivity_AlertDialog_Message1));	
					return ;
				}		
			}
		}

		 if (!cashStr.equals("")  && cashStr.length() >= 0){
			 
			 // Replaces any loading dialog still open, so only one shows at a time; the answer
			 // arrives through applyCallback.
			 if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				loadingDialog = LoadingDialog.showIndeterminateCancelable(
						activity, null, "申請中...", true, true);
			 ArrayList itemList = new ArrayList();
			//充值互动
			   if (brokerId == 62 || brokerId == 65) {
				 // Both branches send the account's certificate data, serial number, credentials,
				 // selectedIndex, the fixed "0300", the amount and brokerId.
				 FundRequestManager.getInstance().applyDeposit(accountCa, serialNo, cpId, password, branchCode, accountNumber, password, salesCode,accountPwdCa,selectedIndex,"0300",accountNumber,cash,brokerId , applyCallback);
			 }else {
			 FundRequestManager.getInstance().applyDeposit(accountCa, serialNo, cpId, password, branchCode, accountNumber, password, salesCode, accountPwdCa,selectedIndex,"0300",accountNumber, cash,brokerId, applyCallback);
			 }
			 
		 }else {
				Formats.showInfoDialog(this, getResources().getString(
						ResourceIds2.FinancialManagementActivity_AlertDialog_Message2));
			}

	}

	/**
	 * 查詢充值列表
	 */
	final void queryOrders() {
		// Same single-dialog rule as submitApply; the result returns through queryListCallback.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = LoadingDialog.showIndeterminateCancelable(activity,
				null, "查詢中...", true, true);
		// Sends the deposit type index and the packed start and end dates for the deposit list.
		FundRequestManager.getInstance().queryDepositList(cpId,
				password, branchCode, accountNumber, password, depositTypeIndex,
				depositStartDate, depositEndDate, brokerId, queryListCallback);
	}

	/**
	 * 查詢明細資料
	 */
	final void searchOrders() {
		// Nothing is sent while the activity is finishing, so no loading dialog is opened over a
		// closing window.
		if (!isFinishing()){
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = LoadingDialog.showIndeterminateCancelable(activity,
				null, "搜尋中...", true, true);

		// Broker 62 sends 0 as the position; every other broker sends selectedIndex + 1, so
		// selectedIndex 0 is sent as 1.
		if (brokerId == 62){
			 FundRequestManager.getInstance().queryDepositDetail(cpId, password, branchCode , accountNumber, password,0,brokerId, detailCallback);
		}else {
		 FundRequestManager.getInstance().queryDepositDetail(cpId, password, branchCode , accountNumber, password,selectedIndex+1,brokerId, detailCallback);
		}

		 
		}
	}
	

	/**
	 * 視窗結束
	 */
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog does not outlive its window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();

	}

	/**
	 * 初始化 充值申請 Views 
	 */
	private void initDepositViews() {
		depositAccountButton = (FakeSpinnerButton) findViewById(ViewIds.AccountButton_depositapply02);
		// Each label gets the "0300-" prefix: an account named "A" becomes "0300-A". The button
		// shows the label of the stored account position.
		if (accountNames.length > 0) {
			depositAccountButton.setText("0300-" + accountNames[loadSelectedAccount()]);
			accountLabels = new String[accountNames.length];
			for (int i = 0; i < accountNames.length; i++) {
				accountLabels[i] = "0300-" + accountNames[i];
			}
		}else {
			depositAccountButton.setText("");
			accountLabels[0] = "";
		}
	    // Cash
		cashEditText = (EditText) findViewById(ViewIds.cash_depositapply03);

		
		// Cash Content
		cashContentText = (FontFitTextView) findViewById(ViewIds.textView_depositapply_cashContent);
				
		// 申請button
		applyButton = (FakeSpinnerButton) findViewById(ViewIds.buttonApply_depositapply01);
		// 取消button
		cancelButton = (FakeSpinnerButton) findViewById(ViewIds.buttonCancel_depositapply02);

	}

	/**
	 * 初始化 充值列表, 6主欄位
	 */
	private void initDepositList() {
		
		// Six header cells for the deposit list, each screenWidth / 4 wide, so the header is 1.5
		// screen widths: on a 1080-pixel screen, six 270-pixel cells take 1620 pixels.
		depositTitle1Text= (FontFitTextView) findViewById(ViewIds.financial_Item_depositTV01);
		depositTitle2Text= (FontFitTextView) findViewById(ViewIds.financial_Item_depositTV02);
		depositTitle3Text= (FontFitTextView) findViewById(ViewIds.financial_Item_depositTV03);
		depositTitle4Text= (FontFitTextView) findViewById(ViewIds.financial_Item_depositTV04);
		depositTitle5Text= (FontFitTextView) findViewById(ViewIds.financial_Item_depositTV05);
		depositTitle6Text= (FontFitTextView) findViewById(ViewIds.financial_Item_depositTV06);
		
		depositListHead = (ListViewHeadScroll) findViewById(ViewIds.linearlauout_item_deposit);
		depositListHead.setLayoutParams(new LinearLayout.LayoutParams(
				 ViewGroup.LayoutParams.FILL_PARENT,  ViewGroup.LayoutParams.FILL_PARENT));
		depositListHead.setListView((ListView) findViewById(ViewIds.financial_ListView_deposit));
	    
		depositAdapter = new DepositAdapter(this,activity);
		depositListHead.getListView().setAdapter(depositAdapter);
		
		// Automatic resizing is turned off so the fixed 18dp × textScale sizes set next keep every
		// header the same.
		depositTitle1Text.setNeedResize(false);
		depositTitle2Text.setNeedResize(false);
		depositTitle3Text.setNeedResize(false);
		depositTitle4Text.setNeedResize(false);
		depositTitle5Text.setNeedResize(false);
		depositTitle6Text.setNeedResize(false);
		
		depositTitle1Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		depositTitle2Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		depositTitle3Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		depositTitle4Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		depositTitle5Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		depositTitle6Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		
		
		depositTitle1Text.setGravity(Gravity.CENTER);
		depositTitle2Text.setGravity(Gravity.CENTER);
		depositTitle3Text.setGravity(Gravity.CENTER);
		// The fourth and sixth columns are right-aligned and vertically centred; the others are
		// centred.
		depositTitle4Text.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		depositTitle5Text.setGravity(Gravity.CENTER);
		depositTitle6Text.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		
		depositTitle1Text.setLayoutParams(new LinearLayout.LayoutParams(
		    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		depositTitle2Text.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		depositTitle3Text.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		depositTitle4Text.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		depositTitle5Text.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		depositTitle6Text.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		
		depositTitle1Text.setText(ResourceIds2.tradeDate_deposit);
		depositTitle2Text.setText(ResourceIds2.type_deposit);
		depositTitle3Text.setText(ResourceIds2.Bank_name_deposit);
		depositTitle4Text.setText(ResourceIds2.Bank_account_deposit);
		depositTitle5Text.setText(ResourceIds2.currency_type_deposit);
		depositTitle6Text.setText(ResourceIds2.cash_deposit);
		
		// Shown only for (1, 2), the same pair for which reloadOrders sends the deposit list
		// query.
		if (mainTab == 1 && subTab == 2) {
			depositListLayout.setVisibility(View.VISIBLE);
			
			
			} else {
				depositListLayout.setVisibility(View.GONE);
			}	
				
		
		
	}

	/**
	 * 初始化 委託資料 Views
	 */
	private void initOrderViews() {
		
		// Sixteen header cells for the order list; setOrderLayouts sizes them and setOrderLabels
		// names them by tab.
		orderDateText = (FontFitTextView) findViewById(ViewIds.financial_Item_TV01);
		orderNumberText= (FontFitTextView) findViewById(ViewIds.financial_Item_TV02);
		inventoryTypeText= (FontFitTextView) findViewById(ViewIds.financial_Item_TV03);
		optionNameText= (FontFitTextView) findViewById(ViewIds.financial_Item_TV04);
		dealVolumeText= (FontFitTextView) findViewById(ViewIds.financial_Item_TV05);
		dealPriceText= (FontFitTextView) findViewById(ViewIds.financial_Item_TV06);
		dealCashText= (FontFitTextView) findViewById(ViewIds.financial_Item_TV07);
		commissionText= (FontFitTextView) findViewById(ViewIds.financial_Item_TV08);
		taxText= (FontFitTextView) findViewById(ViewIds.financial_Item_TV09);
		extraText1= (FontFitTextView) findViewById(ViewIds.financial_Item_TV10);
		extraText2= (FontFitTextView) findViewById(ViewIds.financial_Item_TV11);
		extraText3= (FontFitTextView) findViewById(ViewIds.financial_Item_TV12);
		extraText4= (FontFitTextView) findViewById(ViewIds.financial_Item_TV13);
		extraText5= (FontFitTextView) findViewById(ViewIds.financial_Item_TV14);
		extraText6= (FontFitTextView) findViewById(ViewIds.financial_Item_TV15);
		extraText7= (FontFitTextView) findViewById(ViewIds.financial_Item_TV16);	
		
		orderListHead = (ListViewHeadScroll) findViewById(ViewIds.linearlauout_item);
		orderListHead.setListView((ListView) findViewById(ViewIds.financial_ListView_new));
		
	    
		orderAdapter = new FinancialAdapter(this,activity);
		orderListHead.getListView().setAdapter(orderAdapter);
		
		
		setOrderLayouts();
		setOrderLabels();
		
		// For (0, 0) the date button follows orderRange: a custom range with equal ends shows one
		// date, a range with different ends shows "start - end", 1 shows the "today" text, and N
		// shows N plus the "days" text.
		if (mainTab == 0 && subTab == 0) {

			if (orderRange.getMinutes() == 0) {
				if (orderStartDate == orderEndDate) {
					orderDateButton.setText(Formatter.formatDateByStyle(
							orderStartDate, DateFormat.YYYY_MM_DD2));
				} else {
					orderDateButton
							.setText(Formatter.formatDateByStyle(
									orderStartDate, DateFormat.YYYY_MM_DD2)
									+ " - "
									+ Formatter.formatDateByStyle(orderEndDate,
											DateFormat.YYYY_MM_DD2));
				}

			} else if (orderRange.getMinutes() == 1) {
				orderDateButton.setText(getResources().getString(
						ResourceIds2.branch_today));
			} else {
				orderDateButton.setText(orderRange.getMinutes()
						+ getResources().getString(
								ResourceIds2.branch_acc_day));

			}

		}
		

        	// The order list is visible for (0, 0) and (0, 1) only.
        	if ((mainTab == 0 && subTab == 0) || (mainTab == 0 && subTab == 1)) {
		   orderListLayout.setVisibility(View.VISIBLE);
	         } else {
	        	 orderListLayout.setVisibility(View.GONE);
	         }
		
		
		
		
	}
	
	
	private void initGridView() {
		
		gridView = (GridView) findViewById(ViewIds.financial_gridView);
		gridAdapter = new RecommendGridAdapter(this, activity);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(gridItemClickListener);
		
		
		// The grid section is visible only for (0, 2) and (2, 1).
		if ((mainTab == 0 && subTab == 2)
				|| (mainTab == 2 && subTab == 1)) {
			bankLayout.setVisibility(View.VISIBLE);
		} else {
			bankLayout.setVisibility(View.GONE);
		}
	
		
	}
	

	/**
	 * 初始化 購買力 Views
	 */
	private void initBuyViews() {

		buyItem1Text = (TextView) findViewById(ViewIds.financial_buy_item1);
		buyItem2Text = (TextView) findViewById(ViewIds.financial_buy_item2);
		buyItem3Text = (TextView) findViewById(ViewIds.financial_buy_item3);
		buyItem4Text = (TextView) findViewById(ViewIds.financial_buy_item4);
		buyItem5Text = (TextView) findViewById(ViewIds.financial_buy_item5);
		buyItem6Text = (TextView) findViewById(ViewIds.financial_buy_item6);
		buyItem7Text = (TextView) findViewById(ViewIds.financial_buy_item7);
		
		// The buying power section is visible only for (2, 0).
		if (mainTab == 2 && subTab == 0) {
			buyLayout.setVisibility(View.VISIBLE);
	    } else {
	    	buyLayout.setVisibility(View.GONE);
	    }	

	}

	/**
	 * 初始化 保證金查詢 Views
	 */
	private void initBankViews() {

		balancePriorText = (FontFitTextView) findViewById(ViewIds.ss_balance_prior);
		balanceChangeText = (FontFitTextView) findViewById(ViewIds.ss_balance_change);
		feeText = (FontFitTextView) findViewById(ViewIds.ss_fee);
		taxSummaryText = (FontFitTextView) findViewById(ViewIds.ss_tax);
		premiumRText = (FontFitTextView) findViewById(ViewIds.ss_premium_r);
		plCloseText = (FontFitTextView) findViewById(ViewIds.ss_pl_close);
		accountBalanceText = (FontFitTextView) findViewById(ViewIds.ss_balance);
		plOpenPriorText = (FontFitTextView) findViewById(ViewIds.ss_pl_open_prior);
		equityText = (FontFitTextView) findViewById(ViewIds.ss_equity);
		securityPledgeText = (FontFitTextView) findViewById(ViewIds.ss_security_pledge);
		marginIText = (FontFitTextView) findViewById(ViewIds.ss_margin_i);
		marginMText = (FontFitTextView) findViewById(ViewIds.ss_margin_m);
		marginPText = (FontFitTextView) findViewById(ViewIds.ss_margin_p);
		marginOText = (FontFitTextView) findViewById(ViewIds.ss_margin_o);
		premiumOText = (FontFitTextView) findViewById(ViewIds.ss_premium_o);
		marginWText = (FontFitTextView) findViewById(ViewIds.ss_margin_w);
		pValueBuyText = (FontFitTextView) findViewById(ViewIds.ss_p_value_b) ;
		pValueSellText = (FontFitTextView) findViewById(ViewIds.ss_p_value_s);
		rateMaintainText = (FontFitTextView) findViewById(ViewIds.ss_rate_maintain);
		equityTotalText = (FontFitTextView) findViewById(ViewIds.ss_equity_total);
		
		timeText = (TextView) findViewById(ViewIds.textView_time);
				
		
		// The margin section is visible only for (1, 0).
		if (mainTab == 1 && subTab == 0) {
			bailQueryLayout.setVisibility(View.VISIBLE);
	    } else {
	    	bailQueryLayout.setVisibility(View.GONE);
	    }
		
		

	}

	/**
	 * 畫面初始化
	 */
	final void resetViews() {
	    // Hide every section, then show only the margin query section. The main tab is set to 1 and
	    // the chosen function (subTab) kept before its query is issued.
	    orderListLayout.setVisibility(View.GONE);
		bankLayout.setVisibility(View.GONE);
		buyLayout.setVisibility(View.GONE);
		bailQueryLayout.setVisibility(View.GONE);
		selectorDateLayout.setVisibility(View.GONE);
		bailQueryLayout.setVisibility(View.VISIBLE);
		
		// mainTab is static and is set before the query, so every method reading the tabs sees 1.
		mainTab = 1 ;
		reloadOrders(1, subTab);
	}
	
	
	
    /**
     * 視窗顯示
     */
	@Override
	protected Dialog onCreateDialog(int id) {

		// Returns null for every id; for dialogId the menu is shown through DialogHelper as a side
		// effect.
		switch (id) {
		case dialogId:
			showFunctionDialog();
			break;
		}
		return null;
	}
	
	/**
	 * 視窗顯示(dialog)
	 */
	private void showFunctionDialog() {
		
		

		// The current subTab is preselected; the choice is handled by ListTypeDialogClickListener,
		// built with this activity.
		new DialogHelper(activity).showSingleChoiceStrings(
				getResources().getStringArray(functionTypeResId), subTab, "功能選單",
				new ListTypeDialogClickListener(this));

	}
    
	/**
	 * 設定委託列表寬
	 */
	private void setOrderLayouts() {

		
		// All sixteen columns are screenWidth / 4 wide, so a full row spans four screen widths: on
		// a 1080-pixel screen, 16 × 270 = 4320 pixels.
		orderListHead.setLayoutParams(new LinearLayout.LayoutParams(
				 ViewGroup.LayoutParams.FILL_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
		orderDateText.setNeedResize(false);
		orderNumberText.setNeedResize(false);
		inventoryTypeText.setNeedResize(false);
		optionNameText.setNeedResize(false);
		dealVolumeText.setNeedResize(false);
		dealPriceText.setNeedResize(false);
		dealCashText.setNeedResize(false);
		commissionText.setNeedResize(false);
		taxText.setNeedResize(false);
		extraText1.setNeedResize(false);
		extraText2.setNeedResize(false);
		extraText3.setNeedResize(false);
		extraText4.setNeedResize(false);
		extraText5.setNeedResize(false);
		extraText6.setNeedResize(false);
		extraText7.setNeedResize(false);
		
		orderDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		orderNumberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		inventoryTypeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		optionNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		dealVolumeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		dealPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		dealCashText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		commissionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		taxText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		extraText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		extraText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		extraText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		extraText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		extraText5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		extraText6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);
		extraText7.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18*textScale);		
		
		
		orderDateText.setGravity(Gravity.CENTER);
		orderNumberText.setGravity(Gravity.CENTER);
		inventoryTypeText.setGravity(Gravity.CENTER);
		optionNameText.setGravity(Gravity.CENTER);
		dealVolumeText.setGravity(Gravity.CENTER);
		dealPriceText.setGravity(Gravity.CENTER);
		dealCashText.setGravity(Gravity.CENTER);
		commissionText.setGravity(Gravity.CENTER);
		taxText.setGravity(Gravity.CENTER);
		extraText1.setGravity(Gravity.CENTER);
		extraText2.setGravity(Gravity.CENTER);
		extraText3.setGravity(Gravity.CENTER);
		extraText4.setGravity(Gravity.CENTER);
		extraText5.setGravity(Gravity.CENTER);
		extraText6.setGravity(Gravity.CENTER);
		extraText7.setGravity(Gravity.CENTER);
		
		orderDateText.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		orderNumberText.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		inventoryTypeText.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		optionNameText.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		dealVolumeText.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		dealPriceText.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		dealCashText.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		commissionText.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		taxText.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		extraText1.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		extraText2.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		extraText3.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		extraText4.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		extraText5.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		extraText6.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));
		extraText7.setLayoutParams(new LinearLayout.LayoutParams(
	    		 screenWidth / 4, ViewGroup.LayoutParams.FILL_PARENT));

		setOrderLabels();

	}
	

	/**
	 * 設定委託欄位參數
	 */
	private void setOrderLabels() {
		orderDateText.setText(ResourceIds2.financial_order_date);
		orderNumberText.setText(ResourceIds2.yuanta_order_num);
		inventoryTypeText.setText(ResourceIds2.inventory_type);
		optionNameText.setText(ResourceIds2.option_name);
		
		// Labels depend on the tabs. (0, 0) names all sixteen columns; (0, 1) hides the last four;
		// for any other mainTab only the first four labels are set and the rest keep their
		// previous text.
		switch (mainTab) {
		case 0:
			switch (subTab) {
			case 0: // 委託筆數						
				dealVolumeText.setText(ResourceIds2.entrust_deal_volume);
				dealPriceText.setText(ResourceIds2.deal_price);
				dealCashText.setText(ResourceIds2.financial_deal_cash);
				commissionText.setText(ResourceIds2.commission_all);
				taxText.setText(ResourceIds2.financial_tax);
				
				// The seven extra columns use 16.2dp × textScale, smaller than the 18dp default,
				// for their longer titles.
				extraText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.2f*textScale);
				extraText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.2f*textScale);
				extraText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.2f*textScale);
				extraText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.2f*textScale);
				extraText5.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.2f*textScale);
				extraText6.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.2f*textScale);
				extraText7.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.2f*textScale);
				
				extraText1.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.financial_PSL_tax)));
				extraText2.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.financial_management1)));
				extraText3.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.financial_management2)));
				extraText4.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.financial_management3)));
				extraText5.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.financial_management4)));
				extraText6.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.financial_management5)));
				extraText7.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.financial_pay_cash)));
				
				// Reshown here because (0, 1) hides these four columns.
				extraText4.setVisibility(View.VISIBLE);
				extraText5.setVisibility(View.VISIBLE);
				extraText6.setVisibility(View.VISIBLE);
				extraText7.setVisibility(View.VISIBLE);
				break;
			case 1: // 庫存餘額
				dealVolumeText.setText(ResourceIds2.inventory_volume);
				dealPriceText.setText(ResourceIds2.main_bargaining_chip_dealPrice);
				// In (0, 1), dealCashText, taxText and the first two extra columns switch to the
				// smaller 16.2dp size.
				dealCashText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.2f*textScale);
				dealCashText.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.financial_management6),2));
				commissionText.setText(ResourceIds2.financial_stock_nowvalue);
				taxText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.2f*textScale);
				extraText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.2f*textScale);
				extraText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.2f*textScale);
				
				taxText.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.financial_management7)));
				extraText1.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.financial_management8)));
				extraText2.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.financial_management9)));
				extraText3.setText(ResourceIds2.maintain_rate);

				
				// With these four hidden, (0, 1) rows show twelve columns.
				extraText4.setVisibility(View.GONE);
				extraText5.setVisibility(View.GONE);
				extraText6.setVisibility(View.GONE);
				extraText7.setVisibility(View.GONE);
				
				break;

			default:
				break;
			}
			break;
		case 1:
			switch (subTab) {
			default:
				break;
			}
			break;

		default:
			break;
		}
			
	}


	/**
	 * 交易功能(ID)
	 */
	static int functionTypeResId = 0;

	/**
	 * 設定選擇投資帳號側
	 *
	 * @param index
	 */
	final void selectAccount(int index) {
		// index must be valid for accountNames. When accounts exist, the same index is used on
		// bankAccounts, since both are built in the same order.
		accountButton.setText(accountNames[index]);
		if (bankAccounts.size() > 0) {
			accountNumber = ((BankAccount) bankAccounts.get(index)).accountNumber;
			branchCode = ((BankAccount) bankAccounts.get(index)).branchCode;
			salesCode = ((BankAccount) bankAccounts.get(index)).salesCode;
			String branchCodeName = ((BankAccount) bankAccounts.get(index)).branchName;
			brokerId = ((BankAccount) bankAccounts.get(index)).brokerId;		
			cpId = ((BankAccount) bankAccounts.get(index)).cpId;
			password = ((BankAccount) bankAccounts.get(index)).password;
			// Runs after cpId and brokerId are taken from the account, because the certificate
			// lookup is keyed by both.
			loadBankCa(cpId, brokerId, index);

			bankAccountText.setText(branchCodeName + accountNumber);

		}else{
			// With no accounts, the credential fields keep their earlier values.
			bankAccountText.setText("無有效帳號");
		}
		BankAccount.setCurrent(bankAccounts, index);
	}
	
	private void loadBankCa(String cpId, int brokerId, int poition) {
		// 讀取CA
		if (!SetupConfig.isSetupEmpty()) {
			SQLiteDatabase db = null;
			db = this.openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);

			// The certificate row is matched by broker id and cp id passed as bound arguments.
			Cursor cur = db.rawQuery(
					"SELECT ss_ca,ss_serial_no,pwdCA FROM bankCA WHERE broker_id= ? AND cp_id = ?  ",
					new String[] { String.valueOf(brokerId), cpId });

			// Only the first matching row is read.
			if (cur.moveToFirst()) {
				byte[] encrypt = cur.getBlob(cur.getColumnIndex("ss_ca"));
				byte[] passwd = cur.getBlob(cur.getColumnIndex("pwdCA"));
				accountPwdCa = passwd;
				// The broker type decides the certificate: type 2 with no password blob gives
				// null, type 1 uses the stored blob as is, and any other type decrypts the stored
				// blob with a key made from the password blob.
				int certificate = SetupConfig.setupById.get(brokerId).brokerType;
				if (passwd == null && (certificate == 2)) {
					accountCa = null;
				} else {
					accountCa = (certificate == 1) ? (encrypt) : (SafetyStore.decrypt(encrypt, SafetyStore.toB(passwd)));
				}
				serialNo = cur.getString(cur.getColumnIndex("ss_serial_no"));
				((BankAccount) bankAccounts.get(poition)).ca = accountCa;
				((BankAccount) bankAccounts.get(poition)).pwdCa = accountPwdCa;
				((BankAccount) bankAccounts.get(poition)).serialNo = serialNo;
			} else {
				// With no matching row the fields are cleared, and the cached values on the
				// BankAccount stay as they were.
				accountCa = null;
				accountPwdCa = null;
				serialNo = "";
			}
			cur.close();
			db.close();
		}
	}

	/**
	 * Save commodity type
	 *
	 * @param type
	 */
	final void saveCommodityType(int type) {
		// Stored in its own preferences file, apart from the account position; commit writes
		// before returning.
		prefs = getSharedPreferences("TradeManagement_finance",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("int_commodityType", type);
		editor.commit();
	}

	/**
	 * 檔取帳號
	 */
	final void loadAccountsByType(int type) {
		String accountType = "";

		// 0 maps to "S", 1 and 2 to "F", 3 to "R"; any other type keeps "" and matches only rows
		// with an empty account_type.
		if (type == 0) {
			accountType = "S";
		} else if (type == 1 || type == 2) {
			accountType = "F";
		} else if (type == 3) {
			accountType = "R";
		}

		loadBankAccounts(accountType);

		// Names are rebuilt in bankAccounts order, so one position points to the same account in
		// both.
		accountNames = new String[bankAccounts.size()];

		for (int i = 0; i < bankAccounts.size(); i++) {
			accountNames[i] = ((BankAccount) bankAccounts.get(i)).accountName;
		}

		if (accountNames.length > 0) {
			selectAccount(loadSelectedAccount());
		} else {
			// On an empty list only the button is cleared; the caller's loadSelectedAccount later
			// puts in the placeholder.
			accountButton.setText("");
		}

	}

	/**
	 * 讀取帳號
	 *
	 * @return int
	 */
	final int loadSelectedAccount() {
		// The stored position defaults to 0 when none was saved.
		prefs = getSharedPreferences("TradeManagement", MODE_PRIVATE);
		int index = prefs.getInt("int_account", 0);

		// Side effect: an empty name array is replaced by a one-entry placeholder, so callers can
		// still index position 0.
		if (accountNames.length == 0) {
			accountNames = new String[1];
			accountNames[0] = "無";
			accountButton.setText("無帳戶");
			bankAccountText.setText("無有效帳戶");
		}
		
		// An out-of-range stored position is clamped: position 5 with three accounts gives 2.
		if (index > accountNames.length - 1) {
			return accountNames.length - 1;
		}

		return index;
	}
	
	/**
	 * 儲存帳號 position
	 *
	 * @param index
	 */
	final void saveAccountIndex(int index) {
		// Shares the "TradeManagement" file and "int_account" key with loadSelectedAccount, so the
		// next read returns this value, clamped to the list size.
		prefs = getSharedPreferences("TradeManagement", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("int_account", index);
		editor.commit();
	}
	
	/**
	 * 取帳戶設定(StockAccount.db)
	 * 
	 * @param accountType
	 */
	private void loadBankAccounts(String accountType) {
		SQLiteDatabase db = null;
		db = this.openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);

		// Joins bankAccount rows with the user row marked login_select = 1 on broker_id and cp_id,
		// so only the logged-in user's accounts of the given type are loaded.
		Cursor cur = db.rawQuery(
				"SELECT * FROM (bankAccount)a1,(user)a2 "
						+ "WHERE a2.login_select = 1 AND "
						+ "a1.broker_id=a2.broker_id "
						+ "AND a1.cp_id = a2.cp_id  AND account_type = ?  ",
				new String[] { accountType });

		// Cleared first so repeated loads replace the static list instead of adding to it.
		bankAccounts.clear();

		while (cur.moveToNext()) {
			BankAccount item = new BankAccount();
			item.branchName = cur.getString(cur.getColumnIndex("branch_name"));
			item.branchCode = cur.getString(cur.getColumnIndex("branch_code"));
			item.accountNumber = cur.getString(cur.getColumnIndex("account_number"));
			item.salesCode = cur.getString(cur.getColumnIndex("sales_code"));
			item.accountName = cur.getString(cur.getColumnIndex("account_name"));
			item.brokerId = cur.getInt(cur.getColumnIndex("broker_id"));
			item.cpId = cur.getString(cur.getColumnIndex("cp_id"));
			item.password = cur.getString(cur.getColumnIndex("password"));
			bankAccounts.add(item);
		}

		cur.close();
		db.close();

	}
	

	/**
	 * Builds "hh:mm:ss" with each part padded to two digits: (9, 5, 30) gives "09:05:30".
	 */
	protected CharSequence formatTime(int hour, int minute, int second) {
		String h = twoDigits(hour);
		String m = twoDigits(minute);
		String s = twoDigits(second);

		return new StringBuilder(String.valueOf(h)).append(":").append(m)
				.append(":").append(s).toString();
	}
	
	private String twoDigits(int time) {
		// Values below 10 get a leading zero: 7 gives "07" and 12 stays "12".
		String outTime = time < 10 ? ("0" + time) : String.valueOf(time);
		return outTime;
	}
	
	/**
	 * 交易日期選項
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only (0, 0) updates the order range and (1, 2) updates the deposit range; results on
		// other tabs are ignored.
		if (mainTab == 0 && subTab == 0) {

			// Result 1 carries a preset day count. The dates are stored first, so a count other
			// than 1, 5, 10 or 20 returns with new dates but the old range and button text.
			if (resultCode == 1) {
				Bundle extras = data.getExtras();
				int days = extras.getInt("Days");
				orderStartDate = extras.getInt("start");
				orderEndDate = extras.getInt("end");

				if (days == 1)
					orderRange = MinuteInterval.ONE;
				else if (days == 5)
					orderRange = MinuteInterval.FIVE;
				else if (days == 10)
					orderRange = MinuteInterval.TEN;
				else if (days == 20)
					orderRange = MinuteInterval.TWENTY;
				else
					return;

				if (orderRange.getMinutes() == 1) {
					orderDateButton.setText(getResources().getString(
							ResourceIds2.branch_today));
				} else {
					orderDateButton.setText(orderRange.getMinutes()
							+ getResources().getString(
									ResourceIds2.branch_acc_day));
				}

			} else if (resultCode == 2) {

				// Result 2 carries a custom range, which ZERO marks.
				Bundle extras = data.getExtras();
				orderStartDate = extras.getInt("start");
				orderEndDate = extras.getInt("end");

				orderRange = MinuteInterval.ZERO;
				
				if (orderStartDate == orderEndDate) {
					// Unpacks the date: year from bits 9 and up plus 2000, month from the 4 bits
					// at 5, day from the low 5 bits. Year offset k, month 3, day 15 packs to k ×
					// 512 + 96 + 15 and prints as (2000 + k)-03-15.
					orderDateButton.setText(String.format("%04d-%02d-%02d",
							(orderStartDate >> 9) + 2000,
							(orderStartDate >> 5) & 0x000f,
							(orderStartDate) & 0x001f));
				} else {
					orderDateButton
							.setText(String.format("%04d-%02d-%02d",
									(orderStartDate >> 9) + 2000,
									(orderStartDate >> 5) & 0x000f,
									(orderStartDate) & 0x001f)
									+ " - "
									+ String.format(
											"%04d-%02d-%02d",
											(orderEndDate >> 9) + 2000,
											(orderEndDate >> 5) & 0x000f,
											(orderEndDate) & 0x001f));
				}
			}

		}else if (mainTab == 1 && subTab == 2) {

			// Same handling as the order branch, applied to the deposit dates, range and button.
			if (resultCode == 1) {
				Bundle extras = data.getExtras();
				int days = extras.getInt("Days");
				depositStartDate = extras.getInt("start");
				depositEndDate = extras.getInt("end");

				if (days == 1)
					depositRange = MinuteInterval.ONE;
				else if (days == 5)
					depositRange = MinuteInterval.FIVE;
				else if (days == 10)
					depositRange = MinuteInterval.TEN;
				else if (days == 20)
					depositRange = MinuteInterval.TWENTY;
				else
					return;

				if (depositRange.getMinutes() == 1) {
					depositDateButton.setText(getResources().getString(
							ResourceIds2.branch_today));
				} else {
					depositDateButton.setText(depositRange.getMinutes()
							+ getResources().getString(
									ResourceIds2.branch_acc_day));
				}

			} else if (resultCode == 2) {

				Bundle extras = data.getExtras();
				depositStartDate = extras.getInt("start");
				depositEndDate = extras.getInt("end");

				depositRange = MinuteInterval.ZERO;

				if (depositStartDate == depositEndDate) {
					depositDateButton.setText(String.format("%04d-%02d-%02d",
							(depositStartDate >> 9) + 2000,
							(depositStartDate >> 5) & 0x000f,
							(depositStartDate) & 0x001f));
				} else {
					depositDateButton
							.setText(String.format("%04d-%02d-%02d",
									(depositStartDate >> 9) + 2000,
									(depositStartDate >> 5) & 0x000f,
									(depositStartDate) & 0x001f)
									+ " - "
									+ String.format(
											"%04d-%02d-%02d",
											(depositEndDate >> 9) + 2000,
											(depositEndDate >> 5) & 0x000f,
											(depositEndDate) & 0x001f));
				}
			}

		}
	}

	/**
	 * 交易日期時限初使化
	 */
	final void initDefaultDates() {
		// Fills only an unset range, so a range the user picked survives onResume for the life of
		// this instance.
		if (orderStartDate == 0) {

			Calendar calendar = Calendar.getInstance();
			todayYear = calendar.get(Calendar.YEAR);
			todayMonth = calendar.get(Calendar.MONTH);
			todayDay = calendar.get(Calendar.DAY_OF_MONTH);

			endYear = calendar.get(Calendar.YEAR);
			endMonth = calendar.get(Calendar.MONTH);
			endDay = calendar.get(Calendar.DAY_OF_MONTH);

			// Calendar months start at 0, so one is added before packing; start and end are both
			// today.
			orderStartDate = ((todayYear - 2000) << 9)
					+ ((todayMonth + 1) << 5)
					+ todayDay;
			orderEndDate = ((endYear - 2000) << 9)
					+ ((endMonth + 1) << 5)
					+ endDay;

			orderDateButton.setText(getResources().getString(
					ResourceIds2.branch_today));

		}

		
		// The deposit range gets the same today default, on its own zero check.
		if (depositStartDate == 0) {

			Calendar calendar = Calendar.getInstance();
			todayYear = calendar.get(Calendar.YEAR);
			todayMonth = calendar.get(Calendar.MONTH);
			todayDay = calendar.get(Calendar.DAY_OF_MONTH);

			endYear = calendar.get(Calendar.YEAR);
			endMonth = calendar.get(Calendar.MONTH);
			endDay = calendar.get(Calendar.DAY_OF_MONTH);

			depositStartDate = ((todayYear - 2000) << 9)
					+ ((todayMonth + 1) << 5)
					+ todayDay;
			depositEndDate = ((endYear - 2000) << 9)
					+ ((endMonth + 1) << 5)
					+ endDay;

			depositDateButton.setText(getResources().getString(
					ResourceIds2.branch_today));

		}

	}

	/**
	 * Refresh list on ui thread.
	 */
	final void refreshOnUiThread() {
		// Lets code off the main thread have RefreshListRunnable run on the UI thread, where views
		// may be changed.
		runOnUiThread(new RefreshListRunnable(this));
	}
	
	/**
	 * 交易類別名稱
	 */
	final String getCategoryName(int category) {
		String categoryName = "";

		// Categories 0 through 9 map to their string resources; any other value returns "".
		// Strings come from the application context, not this activity.
		switch (category) {
		case 0:
			categoryName = Quadetec.getAppContext().getString(
					ResourceIds2.financial_transaction_category_0);
			break;
		case 1:
			categoryName = Quadetec.getAppContext().getString(
					ResourceIds2.financial_transaction_category_1);
			break;
		case 2:
			categoryName = Quadetec.getAppContext().getString(
					ResourceIds2.financial_transaction_category_2);
			break;
		case 3:
			categoryName = Quadetec.getAppContext().getString(
					ResourceIds2.financial_transaction_category_3);
			break;
		case 4:
			categoryName = Quadetec.getAppContext().getString(
					ResourceIds2.financial_transaction_category_4);
			break;
		case 5:
			categoryName = Quadetec.getAppContext().getString(
					ResourceIds2.financial_transaction_category_5);
			break;
		case 6:
			categoryName = Quadetec.getAppContext().getString(
					ResourceIds2.financial_transaction_category_6);
			break;
		case 7:
			categoryName = Quadetec.getAppContext().getString(
					ResourceIds2.financial_transaction_category_7);
			break;
		case 8:
			categoryName = Quadetec.getAppContext().getString(
					ResourceIds2.financial_transaction_category_8);
			break;
		case 9:
			categoryName = Quadetec.getAppContext().getString(
					ResourceIds2.financial_transaction_category_9);
			break;
		}
		return categoryName;
	}

		
}
