/*
 * The screen keeps much of its state in public static fields that the listener classes wired in
 * onCreate read and write. Several fields point at one shared object, such as orderBook,
 * errorNotifier and orderList, or priceEdit, priceInput and futurePriceField. onCreate loads the
 * logged-in accounts from StockAccount.db and takes the first account's order parameters through
 * initialize. It then restores the saved side and shows the panel for the commodity type given by
 * intent extras or preferences. Confirmation dialogs are built by id in onCreateDialog and pass
 * the parsed form values to submit listeners, and onResume reinstalls the result listeners.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.OrderManager2;
import com.quadetec.android.quadetec.data.order.OrderRequests;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.ResultCallback5;
import com.quadetec.android.quadetec.data.order.ResultListener2;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import com.quadetec.android.quadetec.ui.order.OrderOptionInfo;
import com.quadetec.android.quadetec.ui.order.Q98OptionSubmitActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The order entry screen of the order menu: stock (commodity type 0), futures (1), options (2)
 * and duplicated/foreign (3) orders for the logged-in broker accounts. Places the order through
 * the broker connection and shows its result.
 */
public class TradeManagementActivity extends BaseActivity {

	// ---- screen-wide state shared with the listeners ----
	public static TradeManagementActivity currentActivity6;
	/**
	 * The instance that last resumed. It is reset to null by onDestroy only while it still points
	 * at the destroyed instance.
	 */
	public static TradeManagementActivity resumedActivity;
	public static boolean quickOrderMode;
	public static boolean openedFromTab;
	public static boolean firstLoad = true;
	/**
	 * Mirrors buyFlag each time saveBuyFlag runs.
	 */
	public static boolean buyFlagSaved = true;
	public static boolean buyMode = true;
	public static boolean cfFlag;
	public static boolean priceEdited;
	/** 0 stock, 1 futures, 2 options. */
	public static int tradeMode;
	public static String yearText = "";
	public static String monthText = "";
	public static String dayText = "";
	public static String contractPrefix = "";
	public static String contractCode = "";
	public static String contractSuffix = "";
	public static String pendingCode = "";
	public static int selectedIndex;
	public static int priceTypeIndex;
	public static int priceSubIndex;
	public static int tradeTypeIndex;
	public static int offsetIndex;
	/**
	 * With FIXING, validateOrder requires a positive futures price; any other mode skips that
	 * check.
	 */
	public static PriceMode priceMode = PriceMode.FIXING;
	public static TimeInForce timeInForce = TimeInForce.ROD;
	/** The futures offset chosen (TradeTypeDialogListener2, ContractSelectDialogListener), sent by OrderSubmitListener; auto at first. */
	public static OrderCategory orderCategory = OrderCategory.AUTO_TRADE;
	public static List<CharSequence> tradeTypeList = new ArrayList<CharSequence>();
	/**
	 * Rebuilt together by loadAccounts, and both lists hold the same SelectedAccount objects in
	 * the same order.
	 */
	public static ArrayList accountList = new ArrayList();
	public static ArrayList selectedAccounts = new ArrayList();
	/**
	 * onCreate points loadingDialog and progressDialog at one LoadingDialog. setOrderKind later
	 * repoints loadingDialog at the query wait dialog for futures and options.
	 */
	public static LoadingDialog loadingDialog;
	public static LoadingDialog progressDialog;
	public static LoadingDialog submitDialog;
	public static LoadingDialog waitDialog;
	public static LoadingDialog connectingDialog;
	/**
	 * Cancelled on the UI thread by sendUpdateMessage when a broker answer arrives.
	 */
	public static Timer timeoutTimer;
	public static Timer timer;

	// ---- order form ----
	private int commodityType;
	private int stockType;
	private int stockTradeType;
	private int stockPriceType;
	private int managementType;
	private int duplicatedMarketType;
	private int accountIndex;
	private boolean buyFlag = true;
	int dialogId;
	int selectedAccountIndex;
	int commodityIndex;
	int monthIndex;
	int selectedCodeIndex;
	int unitType;
	int symbolCode;
	int amount;
	float quantity;
	float amountValue;
	float priceValue;
	float fixedPrice;
	int volumeValue;
	boolean enablePriceType = true;
	boolean enableType2 = true;
	boolean searchPending;
	boolean duplicatedSearch;
	boolean refreshNeeded;
	boolean keepCode;
	boolean skipBankCheck;
	boolean skipDefault;
	boolean zoneMode;
	boolean suppressSelect;
	boolean selectionFound;
	boolean orderUpdated;
	String selectedKey = "";
	String pendingKey = "";
	String lastSymbol = "";
	String commoditySymbol = "";
	String futureSymbol = "";
	String lastMessage = "";
	String statusMessage = "";
	String pinCode = "";
	byte[] bankCaFile;
	Side orderSide = Side.BUY;
	TimeInForce orderType = TimeInForce.ROD;

	// order parameters of the selected account, sent with the order
	int accountId;
	String brokerCode = "";
	String subAccount = "";
	String accountPassword = "";
	String accountCertificate = "";
	String accountSerial = "";
	byte[] validityType;
	String expireDate = "";
	byte[] settleFlag;
	String productCode = "";
	ResultListener2 extraData;
	ResultCallback5 extraData2;

	// lists of the group (sector) picker
	List codeList = new ArrayList();
	final List groups = new ArrayList();
	final List groupNames = new ArrayList();
	final List groupCodes = new ArrayList();
	final List marketSectors = new ArrayList();
	final List sectorItems = new ArrayList();
	// the futures pickers (SpinnerClickListener and its dialogs) list what OrderListRefresher builds
	List commodityNames = groupNames;
	/**
	 * These are aliases, not copies: futureMonths is the groupCodes list itself and commodityNames
	 * is groupNames, so filling one fills the other.
	 */
	List futureMonths = groupCodes;

	/**
	 * The arrays stay empty until onCreate loads them from resources. accountNames is rebuilt by
	 * each loadAccounts call.
	 */
	CharSequence[] accountNames = new CharSequence[0];
	CharSequence[] functionNames = new CharSequence[0];
	CharSequence[] commodityTypeNames = new CharSequence[0];
	CharSequence[] priceTypeNames = new CharSequence[0];
	CharSequence[] indexTypeNames = new CharSequence[0];
	CharSequence[] tradeTypeNames = new CharSequence[0];
	CharSequence[] marketNames = new CharSequence[0];
	String[] priceTypes = new String[0];
	String[] priceSubTypes = new String[0];
	String[] tradeTypes = new String[0];

	// ---- views ----
	Button buyButton;
	Button sellButton;
	Button actionButton;
	View directionBar;
	TextView titleText;
	TextView codeText;
	TextView marketText;
	TextView unitView;
	TextView priceText;
	TextView futurePriceText;
	TextView priceTypeText;
	EditText amountText;
	EditText volumeText;
	EditText priceEdit;
	EditText volumeEdit;
	EditText quantityText;
	EditText stockPriceField;
	EditText futurePriceField;
	EditText optionPriceField;
	EditText otherPriceField;
	EditText priceInput;
	EditText volumeInput;
	EditText remarkInput;
	EditText memoInput;
	EditText descInput;
	OptionOrderPanel optionPanel = new OptionOrderPanel();
	/** The option form (commodity type 2): the one Q98OptionSubmitActivity builds inside a host, shown by showPanelForMode. */
	Q98OptionSubmitActivity optionForm;
	/**
	 * setBuySellType paints directionBar with buyColor for buy and sellColor for sell.
	 */
	int buyColor = Color.RED;
	int sellColor = Color.rgb(0, 153, 0);
	AlertDialog orderDialog;
	AlertDialog confirmDialog;
	AlertDialog verifyDialog;
	/**
	 * onCreate makes errorNotifier and orderList the same TradeOrderNotice as orderBook.
	 */
	TradeOrderNotice orderBook;
	TradeOrderNotice errorNotifier;
	AccountDatabaseHelper accountDbHelper;

	DialogInterface.OnClickListener accountListener;
	DialogInterface.OnClickListener functionListener;
	DialogInterface.OnClickListener commodityTypeListener;
	DialogInterface.OnClickListener priceTypeListener;
	DialogInterface.OnClickListener indexTypeListener;
	DialogInterface.OnClickListener tradeTypeListener;
	DialogInterface.OnClickListener marketListener;

	TextView nameText;
	TextView unitLabel;
	TextView optionUnitLabel;
	TextView commodityText;
	TextView contractText;
	TextView typeSelector;
	TextView priceSubText;
	TextView tradeTypeView;
	TextView tradeTypeText;
	View priceInputLayout;
	View volumeInputLayout;
	View dayTradeLayout;
	CharSequence[] typeLabels = new CharSequence[] { "" };
	OrderCategoryLabels labelHelper;
	TradeOrderNotice orderList;
	/**
	 * Same list object as groups.
	 */
	List orderResults = groups;
	String orderBookKey = "";
	String startDate = "";
	boolean dayTradeMode;
	boolean reloadPending;
	boolean dayTradeAllowed = true;
	float targetInFloor;
	float targetOutFloor;
	int unitValue = 1000;
	/**
	 * resetInputs writes this into volumeEdit, so a cleared futures form shows 1 lot unless
	 * setLots changed it.
	 */
	private int lots = 1;
	private int priceUnit = 1;
	private int condition;
	private int period;

	private Handler messageHandler;
	private Timer priceTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else so listeners created below can reach this instance through the
		// static.
		currentActivity6 = this;
		setContentView(LayoutIds.layout_q98_order_trade_management);
		orderBook = new TradeOrderNotice();
		errorNotifier = orderBook;
		orderList = orderBook;
		labelHelper = new OrderCategoryLabels(this);
		// tradeTypeList is static, so only the first screen created in the process fills it, in
		// the order auto, new, close. Later screens reuse those labels.
		if (tradeTypeList.isEmpty()) { // the offsets the pickers list and OrderCategory.fromLocalName reads back
			for (OrderCategory c : new OrderCategory[] { OrderCategory.AUTO_TRADE, OrderCategory.NEW, OrderCategory.CLOSE_POSITION }) tradeTypeList.add(labelHelper.getLabel(c));
		}
		accountDbHelper = new AccountDatabaseHelper(this);
		messageHandler = new OrderMessageHandler(this);
		extraData = new TradeResultListener(this);
		extraData2 = new OrderResultListener(this); // the foreign order's result (210, MarketOrderSubmitListener)
		accountListener = new AccountDialogListener(this);
		functionListener = new DialogOptionListener(this);
		functionNames = getResources().getTextArray(ResourceIds.tradeManagement_function);
		commodityTypeListener = new ChoiceDialogListener(this);
		commodityTypeNames = getResources().getTextArray(ResourceIds.tradeManagement_commodity_type);
		priceTypeListener = new DialogChoiceListener(this);
		priceTypeNames = getResources().getTextArray(ResourceIds.tradeManagement_stock_price_type);
		indexTypeListener = new OptionDialogListener(this);
		// indexTypeNames and typeLabels end up as the same array.
		indexTypeNames = typeLabels = getResources().getTextArray(ResourceIds.tradeManagement_stock_type);
		tradeTypeListener = new TradeTypeDialogListener(this);
		tradeTypeNames = getResources().getTextArray(ResourceIds.tradeManagement_stock_trade_type); // the buy list; BuySellClickListener swaps in a sell list
		marketListener = new ResetDialogListener(this);
		marketNames = getResources().getTextArray(ResourceIds.tradeManagement_duplicated_market_type); // DuplicatedClickListener: 0 HK (selector mode 10), 1 US (mode 9)

		buyButton = (Button) findViewById(ViewIds.btn_buy);
		sellButton = (Button) findViewById(ViewIds.btn_sell);
		actionButton = (Button) findViewById(ViewIds.btn_order);
		directionBar = findViewById(ViewIds.Direction);
		titleText = (TextView) findViewById(ViewIds.tv_title);
		codeText = (TextView) findViewById(ViewIds.tv_code);
		marketText = (TextView) findViewById(ViewIds.tv_commodity);
		unitView = (TextView) findViewById(ViewIds.TextViewUnit);
		priceText = (TextView) findViewById(ViewIds.StockPrice);
		futurePriceText = (TextView) findViewById(ViewIds.closePrice);
		priceTypeText = (TextView) findViewById(ViewIds.PriceType);
		nameText = (TextView) findViewById(ViewIds.tv_name);
		// unitLabel is the same view as unitView.
		unitLabel = unitView;
		optionUnitLabel = (TextView) findViewById(ViewIds.e_duplicated_unit);
		commodityText = (TextView) findViewById(ViewIds.FutureSpinnerButton01);
		contractText = (TextView) findViewById(ViewIds.FutureSpinnerButton02);
		priceSubText = (TextView) findViewById(ViewIds.FutureSpinnerButton04);
		tradeTypeText = (TextView) findViewById(ViewIds.FutureSpinnerButton06);
		tradeTypeView = (TextView) findViewById(ViewIds.FutureSpinnerButton07);
		typeSelector = (TextView) findViewById(ViewIds.select_type1);
		priceInputLayout = findViewById(ViewIds.layout_1);
		volumeInputLayout = findViewById(ViewIds.layout_2);
		dayTradeLayout = findViewById(ViewIds.layout_3);
		amountText = (EditText) findViewById(ViewIds.e_stock_price);
		volumeText = (EditText) findViewById(ViewIds.e_stock_amount);
		priceEdit = (EditText) findViewById(ViewIds.e_future_price);
		volumeEdit = (EditText) findViewById(ViewIds.e_future_price2);
		quantityText = (EditText) findViewById(ViewIds.e_duplicated_price);
		optionPriceField = (EditText) findViewById(ViewIds.edit_price);
		remarkInput = (EditText) findViewById(ViewIds.e_stock_number);
		memoInput = (EditText) findViewById(ViewIds.e_duplicated_number);
		descInput = (EditText) findViewById(ViewIds.e_future_password);
		// Aliases only: stockPriceField is amountText, futurePriceField and priceInput are
		// priceEdit, otherPriceField is quantityText, and volumeInput is volumeEdit.
		stockPriceField = amountText;
		futurePriceField = priceEdit;
		otherPriceField = quantityText;
		priceInput = priceEdit;
		volumeInput = volumeEdit;
		// The option panel's label is the order button, so its text follows setBuySellType.
		optionPanel.actionLabel = actionButton;
		marketText.setOnClickListener(new CommodityTypeClickListener2(this));
		// Must exist before showPanelForMode, which shows loadingDialog for futures.
		loadingDialog = progressDialog = new LoadingDialog(this);

		// One listener instance serves several buttons: the order and cancel buttons here, and
		// each form's buttons in the loops below.
		View.OnClickListener order = new OrderClickListener(this);
		actionButton.setOnClickListener(order);
		findViewById(ViewIds.btn_cancel).setOnClickListener(order);
		View.OnClickListener side = new BuySellClickListener(this);
		buyButton.setOnClickListener(side);
		sellButton.setOnClickListener(side);
		findViewById(ViewIds.bt_account).setOnClickListener(new AccountClickListener(this));
		findViewById(ViewIds.bt_function).setOnClickListener(new FunctionClickListener(this));
		View.OnClickListener stockForm = new OrderFormClickHandler(this);
		for (int id : new int[] { ViewIds.btn_add1, ViewIds.btn_add2, ViewIds.btn_decrease1, ViewIds.btn_decrease2,
				ViewIds.btn_clear, ViewIds.btn_search, ViewIds.select_price_type, ViewIds.select_type1, ViewIds.select_type2 }) {
			findViewById(id).setOnClickListener(stockForm);
		}
		View.OnClickListener futureForm = new SpinnerClickListener(this);
		for (int id : new int[] { ViewIds.btn_future_add1, ViewIds.btn_future_add2, ViewIds.btn_future_decrease1,
				ViewIds.btn_future_decrease2, ViewIds.FutureSpinnerButton01, ViewIds.FutureSpinnerButton02,
				ViewIds.FutureSpinnerButton03, ViewIds.FutureSpinnerButton04, ViewIds.FutureSpinnerButton06,
				ViewIds.FutureSpinnerButton07 }) {
			findViewById(id).setOnClickListener(futureForm);
		}
		View.OnClickListener duplicatedForm = new DuplicatedClickListener(this);
		for (int id : new int[] { ViewIds.btn_duplicated_add1, ViewIds.btn_duplicated_add2,
				ViewIds.btn_duplicated_decrease1, ViewIds.btn_duplicated_decrease2, ViewIds.btn_duplicated_clear,
				ViewIds.btn_duplicated_search, ViewIds.select_duplicated_market_type }) {
			findViewById(id).setOnClickListener(duplicatedForm);
		}

		// the callers name the type by an extra "option"/"future"/"stock", or the inventory's saved int_commodityType
		commodityType = getIntent().hasExtra("option") ? 2 : getIntent().hasExtra("future") ? 1 : getIntent().hasExtra("stock") ? 0
				: getSharedPreferences("TradeManagement", MODE_PRIVATE).getInt("int_commodityType", 0);
		// tradeMode mirrors commodityType. If both "option" and "future" extras are present the
		// type is 2, because option is tested first. With no extra, the saved preference is used,
		// or 0 if none was saved.
		tradeMode = commodityType;
		loadAccounts();
		// With no logged-in account, initialize is skipped and the order parameters keep their
		// empty defaults.
		if (accountList.size() > 0) {
			initialize(0);
		}
		// Runs after the buttons are found, since setBuySellType sets their state. It also
		// rewrites the "BuyFlag" preference through saveBuyFlag. When no preference exists, the
		// static buyMode decides.
		setBuySellType(getSharedPreferences("TradeManagement", MODE_PRIVATE).getBoolean("BuyFlag", buyMode) ? 0 : 1); // the side the inventory row or option strategy saved
		// Runs last, because it needs loadingDialog and the views found above.
		showPanelForMode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumedActivity = this;
		currentActivity6 = this;
		// New listeners bound to this instance are installed each time the screen resumes.
		OrderManager2.setHandler(new OrderEventListener(this));
		FutureOrders.setListener(new OrderStatusListener(this)); // the option orders' results
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the duplicated panel's pick (DuplicatedClickListener, selector mode 9/10, key "code:US" / "code:HK"): the
		// foreign order (210) goes to its market
		if (requestCode == 1 && duplicatedSearch) {
			// The flag is cleared first, so the next result with code 1 is handled by this branch
			// only if a new duplicated search sets it again. When both flags are set, the
			// duplicated branch wins.
			duplicatedSearch = false;
			String symbol = PortfolioManager.getCurrentSymbol();
			// productCode is the text after the first colon: "0700:HK" gives "HK". With no colon,
			// indexOf returns -1 and the whole symbol is kept.
			productCode = symbol.substring(symbol.indexOf(':') + 1);
			// getCommodityCode keeps the text before the colon, so "0700:HK" shows "0700".
			setSymbol(getCommodityCode(symbol));
			nameText.setText(CommodityData.securitiesStore.get(symbol).getName());
		} else if (requestCode == 1 && searchPending) {
			// the stock form's pick (OrderFormClickHandler, selector mode 12): its code and name
			searchPending = false;
			String symbol = PortfolioManager.getCurrentSymbol();
			setSymbol(getCommodityCode(symbol));
			nameText.setText(CommodityData.securitiesStore.get(symbol).getName());
		}
	}

	@Override
	protected void onDestroy() {
		// The price timer is stopped before the static references are cleared.
		stopPriceTimer();
		// The static is cleared only if it still points here, so destroying an older instance does
		// not clear a newer one.
		if (currentActivity6 == this) {
			currentActivity6 = null;
		}
		if (resumedActivity == this) {
			resumedActivity = null;
		}
		super.onDestroy();
	}

	/** The broker accounts this process logged in (login_select, Q98MulitpleLoginActivity.loggedInAccounts) with their order accounts. */
	private void loadAccounts() {
		// Both lists are emptied before the query, so a failed query leaves them empty or partly
		// filled.
		accountList.clear();
		selectedAccounts.clear();
		// The bankAccount and user rows are joined on broker_id and cp_id, keeping only users with
		// login_select = 1.
		SQLiteDatabase db = openOrCreateDatabase("StockAccount.db", MODE_PRIVATE, null);
		try {
			Cursor cursor = db.rawQuery(
					"SELECT * FROM (bankAccount)a1,(user)a2 WHERE a2.login_select = 1 AND a1.broker_id=a2.broker_id AND a1.cp_id = a2.cp_id",
					null);
			while (cursor.moveToNext()) {
				if (!loggedIn(cursor.getString(cursor.getColumnIndex("cp_id")), cursor.getInt(cursor.getColumnIndex("broker_id")))) {
					continue; // kept from an earlier run, not logged in by this one
				}
				// Columns are stored in the slots the order code reads. accountType holds the
				// password column, rowId holds branch_name, and expireTime repeats cp_id.
				SelectedAccount account = new SelectedAccount();
				account.cpId = cursor.getString(cursor.getColumnIndex("cp_id"));
				account.accountNumber = cursor.getString(cursor.getColumnIndex("account_number"));
				account.accountName = cursor.getString(cursor.getColumnIndex("account_name"));
				account.accountType = cursor.getString(cursor.getColumnIndex("password"));
				account.rowId = cursor.getString(cursor.getColumnIndex("branch_name")); // where the order screens read it (SubscriptionActivity's pairing)
				account.brokerId = cursor.getInt(cursor.getColumnIndex("broker_id"));
				account.expireTime = account.cpId;
				accountList.add(account);
				selectedAccounts.add(account);
			}
			cursor.close();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		db.close();
		// accountNames[i] labels accountList[i] as branch name, a space and account number, so the
		// picker's index selects the matching account.
		accountNames = new CharSequence[accountList.size()];
		for (int i = 0; i < accountNames.length; i++) {
			SelectedAccount a = (SelectedAccount) accountList.get(i);
			accountNames[i] = a.rowId + " " + a.accountNumber;
		}
	}

	/**
	 * True only when some login of this process has both the same broker id and the same cp_id. A
	 * match on just one of them does not count.
	 */
	private static boolean loggedIn(String cpId, int brokerId) {
		for (AccountRecord r : Q98MulitpleLoginActivity.loggedInAccounts) {
			if (r.brokerId == brokerId && cpId.equals(r.cpId)) {
				return true;
			}
		}
		return false;
	}

	/** Takes the order parameters from the chosen account. */
	final void initialize(int index) {
		// An index out of range is ignored and the previous account's parameters stay.
		if (index < 0 || index >= accountList.size()) {
			return;
		}
		accountIndex = index;
		// Makes the chosen account the current one that SelectedAccount.getCurrent returns.
		SelectedAccount.setCurrent(accountList, index);
		SelectedAccount a = (SelectedAccount) accountList.get(index);
		accountId = a.brokerId;
		// the broker setup of the account (SetupConfig.setupById is keyed by broker id)
		selectedAccountIndex = a.brokerId;
		brokerCode = a.cpId;
		subAccount = a.accountType;
		accountPassword = a.accountNumber;
		accountCertificate = a.rowId;
		accountSerial = a.accountName;
		validityType = a.certificate;
		settleFlag = a.signature;
		// The current time in whole seconds since the epoch, taken when the account is chosen, not
		// when an order is sent.
		expireDate = String.valueOf(System.currentTimeMillis() / 1000);
		// bankCaFile is the same array as validityType, the account's certificate.
		bankCaFile = a.certificate;
	}

	int getCommodityType() {
		return commodityType;
	}

	int getStockType() {
		return stockType;
	}

	int getStockTradeType() {
		return stockTradeType;
	}

	int getStockPriceType() {
		return stockPriceType;
	}

	int getManagementType() {
		return managementType;
	}

	int getDuplicatedMarketType() {
		return duplicatedMarketType;
	}

	int getAccountIndex() {
		return accountIndex;
	}

	boolean isBuyFlag() {
		return buyFlag;
	}

	void saveBuyFlag(boolean buy) {
		buyFlag = buy;
		buyFlagSaved = buy;
		getSharedPreferences("TradeManagement", MODE_PRIVATE).edit().putBoolean("BuyFlag", buy).commit(); // read back by the option form (resetForm) and the next screen
	}

	static void setBuyFlag(TradeManagementActivity activity, boolean buy) {
		activity.saveBuyFlag(buy);
	}

	static void setOrderType(TradeManagementActivity activity, int type) {
		activity.applyStockTradeType(type);
	}

	static void setTradeMode(TradeManagementActivity activity, int mode) {
		activity.stockType = mode;
	}

	/** The code sent for a symbol key "code:market". */
	String getCommodityCode(String symbol) {
		// null gives "". A key with no colon is returned whole, and "2330:TW" gives "2330".
		if (symbol == null) {
			return "";
		}
		int colon = symbol.indexOf(':');
		return colon >= 0 ? symbol.substring(0, colon) : symbol;
	}

	/** Stock trade type index (cash, margin, short, day trade) to its order code. */
	int mapTradeTypeIndex(int index) {
		// The index is used as the code unchanged.
		return index;
	}

	/** Stock price type index (limit, market, ...) to its order code. */
	int mapStockTypeToIndex(int index) {
		return index;
	}

	static String formatPrice(float value) {
		return Formatter.formatPriceTrimmed(value);
	}

	boolean validateOrder() {
		// Each case checks price and then volume with &&, so it stops at the first bad field and
		// at most one toast appears. Stock reads amountText and volumeText. Futures checks the
		// price only in FIXING mode. Foreign orders read quantityText as price and amountText as
		// shares. Options and any other type pass.
		switch (commodityType) {
		case 0:
			return positive(amountText, true) && positive(volumeText, false);
		case 1:
			return (priceMode != PriceMode.FIXING || positive(priceEdit, true)) && positive(volumeEdit, false);
		case 3:
			return positive(quantityText, true) && positive(amountText, false);
		default:
			return true;
		}
	}

	/**
	 * Anything not above zero fails: "0", "-1", "" and "abc" each show a toast. Price fields get
	 * data_error, volume fields get volume_need_biggerthan_0. "12.5" returns true with no toast.
	 */
	private boolean positive(EditText field, boolean price) {
		try {
			float v = Float.parseFloat(field.getText().toString().trim());
			if (v > 0) {
				return true;
			}
		} catch (NumberFormatException e) {
			// shown below
		}
		ToastHelper.showToast(this, getResources().getString(
				price ? ResourceIds2.data_error : ResourceIds2.volume_need_biggerthan_0));
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Text that does not parse becomes 0. Volume uses Integer.parseInt, so "1.5" also becomes
		// 0.
		float price = 0;
		int volume = 0;
		try {
			price = Float.parseFloat(amountText.getText().toString().trim());
		} catch (NumberFormatException e) {
			price = 0;
		}
		try {
			volume = Integer.parseInt(volumeText.getText().toString().trim());
		} catch (NumberFormatException e) {
			volume = 0;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String side = getString(buyFlag ? ResourceIds2.buy : ResourceIds2.sell);
		switch (id) {
		case 100:
		case 400:
			// The message reads code, price, "x", then volume, for example "2330 12.5 x 1000".
			builder.setTitle(side).setMessage(getCommodityCode(PortfolioManager.getCurrentSymbol()) + " " + price + " x " + volume);
			builder.setPositiveButton(android.R.string.ok, new FixedPriceSubmitListener(this, price, volume)); // sends the stock, trade and price types
			builder.setNegativeButton(android.R.string.cancel, null);
			orderDialog = builder.create();
			return orderDialog;
		case 4: // an option order: the option form confirms and sends it; a single leg takes the side of the buy/sell buttons
			if (Q98OptionSubmitActivity.isSingleLeg) optionForm.buySell1 = optionPanel.side;
			optionForm.showConfirmDialog();
			return null;
		case 2:
		case 200:
			// For id 200 the share count is the price read from amountText above, cast to int:
			// "1500" gives 1500, and unparsable text gives 0.
			builder.setTitle(side).setMessage(PortfolioManager.getCurrentSymbol());
			// 200, a foreign order (type 3), goes as 210 with the duplicated panel's price (quantityText) and shares (amountText), as validateOrder reads them
			builder.setPositiveButton(android.R.string.ok, id == 200 ? new MarketOrderSubmitListener(this, Float.parseFloat(quantityText.getText().toString().trim()), (int) price) : new OrderSubmitListener(this));
			builder.setNegativeButton(android.R.string.cancel, null);
			orderDialog = builder.create();
			return orderDialog;
		case 300:
			return builder.setMessage(ResourceIds2.no_acc).setPositiveButton(android.R.string.ok, null).create();
		case 600:
			verifyDialog = builder.setMessage(statusMessage).setPositiveButton(android.R.string.ok, null).create();
			return verifyDialog;
		}
		// Any other id goes to the platform's default.
		return super.onCreateDialog(id);
	}

	void sendUpdateMessage() {
		// The broker's answers call this on their own thread; the timer and dialog are closed on the UI thread,
		// after the submit that set them up.
		runOnUiThread(new Runnable() {
			public void run() {
				// timeoutTimer is null when no submit has started one, hence the check.
				if (timeoutTimer != null) {
					timeoutTimer.cancel();
				}
				if (submitDialog != null && submitDialog.isShowing()) {
					submitDialog.dismiss();
				}
			}
		});
	}

	void sendHandlerMessage(int what) {
		// OrderMessageHandler receives the code as an empty message on the thread that owns its
		// Looper.
		messageHandler.sendEmptyMessage(what);
	}

	void relogin() {
		// The broker socket is disconnected before the login screen opens, and this screen then
		// finishes.
		SecureConnection.openSocket().disconnect();
		startActivity(new Intent(this, Q98MulitpleLoginActivity.class));
		finish();
	}

	void syncLoginSelect() {
		loadAccounts();
	}

	void stopPriceTimer() {
		// Setting the field to null makes repeated calls do nothing.
		if (priceTimer != null) {
			priceTimer.cancel();
			priceTimer = null;
		}
	}

	void refreshQuote() {
		// Stock refreshes through the stock query. Every other type asks OrderManager2 for the
		// order book.
		if (commodityType == 0) {
			OrderRequests2.requestStockQuery();
		} else {
			OrderManager2.queryOrderBook();
		}
	}

	void clearForm() {
		// Only the stock fields and their cached numbers are cleared here; resetInputs also clears
		// the futures fields.
		amountText.setText("");
		volumeText.setText("");
		amountValue = 0;
		volumeValue = 0;
	}

	void applyCommodityMode(int type) {
		commodityType = type;
		tradeMode = type;
		showPanelForMode();
	}

	void applyBuySellMode() {
		setBuySellType(buyFlag ? 0 : 1);
	}

	void applyMarketType(int type) {
		duplicatedMarketType = type;
	}

	void applyStockType(int type) {
		stockType = type;
	}

	void applyStockTradeType(int type) {
		stockTradeType = type;
		// An index past the loaded labels is still stored, but the button text is left unchanged.
		if (type < tradeTypeNames.length) ((TextView) findViewById(ViewIds.select_type2)).setText(tradeTypeNames[type]);
	}

	void setMarketType(int type) {
		commodityType = type;
	}

	void setTradeType(int index) {
		accountIndex = index;
	}

	void setBuySellType(int index) {
		// Index 0 means buy and any other value means sell, so 1 or 5 both sell. The choice is
		// saved to preferences before the views are updated.
		saveBuyFlag(index == 0);
		buyMode = index == 0;
		orderSide = index == 0 ? Side.BUY : Side.SELL;
		optionPanel.side = orderSide;
		buyButton.setSelected(index == 0);
		sellButton.setSelected(index != 0);
		actionButton.setText(index == 0 ? ResourceIds2.buy : ResourceIds2.sell);
		directionBar.setBackgroundColor(index == 0 ? buyColor : sellColor);
	}

	void setOrderKind(int index) {
		// functions 1 (working orders) and 2 (deals) show the order query page whose lists the result
		// listeners fill (orderBook.page), once, under the order form, and ask the broker for the stock list
		// (TradeResultListener codes 3 and 4: stockInfos, conditionOrders); confirmDialog is what those codes close
		if (index > 0) {
			// The query page is added only when no view with the ListView id exists yet, so
			// calling again does not add a second page.
			if (findViewById(ViewIds.ListView) == null) ((android.view.ViewGroup) directionBar.getParent()).addView(orderBook.page.createView(this));
			orderBook.page.setColumnLayout(commodityType, index);
			// confirmDialog is this query's wait dialog. Index 0 never reaches this block, so it
			// shows nothing and sends nothing.
			confirmDialog = LoadingDialog.showIndeterminateCancelable(this, null, getString(ResourceIds2.Query_data_wait), true, true);
			OrderRequests2.setResponseHandler(extraData);
			if (commodityType == 1) {
				// the futures orders (180, OrderEventListener code 3: orderBook), whose wait dialog is loadingDialog
				loadingDialog = (LoadingDialog) confirmDialog;
				OrderManager2.queryTrades();
			} else if (commodityType == 2) {
				// the option orders (190, OrderStatusListener code 3: orderRecords)
				loadingDialog = (LoadingDialog) confirmDialog;
				FutureOrders.cancelOrder();
			} else if (index == 2) OrderRequests2.requestConditionList(); else OrderRequests2.requestStockQuery();
		}
	}

	void setOrderKindKey(int index) {
		managementType = index; // the function picked (FunctionClickListener preselects it); the futures time in force stays
	}

	void setTradeSide(int side) {
		// side 1 maps to buy (index 0); every other value maps to sell.
		setBuySellType(side == 1 ? 0 : 1);
	}

	void setPriceTypeIndex(int index) {
		stockPriceType = index;
		priceTypeIndex = index;
	}

	void setTradeTypeIndex(int index) {
		applyStockTradeType(index);
		tradeTypeIndex = index;
	}

	void setTradeTypePrice(int index) {
		refreshNeeded = true;
	}

	void setStockTypeIndex(int index) {
		stockType = index;
	}

	void setStockIndex(int index) {
		selectedCodeIndex = index;
	}

	void setCommodityIndex(int index) {
		commodityIndex = index;
	}

	void setOrderCondition(int index) {
		// Indexes above the last TimeInForce constant are clamped to the last one. A negative
		// index throws ArrayIndexOutOfBoundsException.
		timeInForce = TimeInForce.values()[Math.min(index, TimeInForce.values().length - 1)];
	}

	void setChoiceIndex(int index) {
		commodityType = index;
	}

	void setChoicePrice(int index) {
		priceEdited = false;
	}

	/** The stock type picked (OptionDialogListener): 0 board lot, 1 after-hours (price type 3), 2 odd lot (trade type 3). */
	void setOptionIndex(int index) {
		stockType = index;
		// index must be within indexTypeNames, or the array access throws.
		typeSelector.setText(indexTypeNames[index]);
	}

	void setOptionPrice(int index) {
		priceEdited = false;
	}

	void setSellEnabled(boolean enabled) {
		sellButton.setEnabled(enabled);
	}

	void refreshTradeTypes() {
		// Copies the static offset labels into strings in the same order: auto, new, close.
		tradeTypes = new String[tradeTypeList.size()];
		for (int i = 0; i < tradeTypes.length; i++) {
			tradeTypes[i] = String.valueOf(tradeTypeList.get(i));
		}
	}

	void showPanelForMode() {
		// Keeps the static tradeMode in step even when commodityType was set directly.
		tradeMode = commodityType;
		if (commodityType == 1) {
			// the futures contracts of the Taiwan futures root; a new symbol master reloads them (ProgressCallback)
			CommodityData.setClearListener(new ProgressCallback(this));
			// The dialog is shown first. runOnUiThread called on the UI thread runs the refresher
			// at once, before this method returns.
			loadingDialog.show();
			runOnUiThread(new OrderListRefresher(this)); // its DismissDialogThread hides the dialog
		} else if (commodityType == 2 && optionForm == null) {
			// the option form with its quote panel (option_realtime_info): product, month, strike and call/put of one or
			// two legs from the chain; opened from the option quotes it takes their contract, from an inventory row that
			// position's legs (QuoteConfig)
			OrderOptionInfo info = (OrderOptionInfo) getLayoutInflater().inflate(LayoutIds.option_realtime_info, null);
			info.bindViews();
			optionForm = new Q98OptionSubmitActivity();
			((android.view.ViewGroup) directionBar.getParent()).addView(optionForm.createView(this, info));
			((android.view.ViewGroup) directionBar.getParent()).addView(info);
			optionForm.resetForm(); // one leg, as it shows: the last form's two legs stay in the static isSingleLeg
			optionForm.applyOrderSelection(getIntent().hasExtra("option"), getIntent().hasExtra("inventory"));
		}
	}

	void setSymbol(String symbol) {
		lastSymbol = symbol;
		if (codeText != null) {
			codeText.setText(symbol);
		}
	}

	void parseContractDate(String symbol) {
		// a futures key carries yyyyMM(dd) after its commodity code, e.g. "TXF201612:TWF"; one without (TXF1) takes its month code
		String code = getCommodityCode(symbol);
		// Only the digits of the commodity code are kept. Eight digits give year, month and day;
		// six digits leave dayText empty.
		String digits = code.replaceAll("[^0-9]", "");
		if (digits.length() < 6) {
			// Fewer than six digits fall back to the month code, with its first two characters
			// replaced by "20".
			digits = "20" + Client.getMonthCode(symbol).substring(2); // the contract's month code
		}
		// If there are still fewer than six digits, the static year, month and day texts keep
		// their earlier values.
		if (digits.length() >= 6) {
			yearText = digits.substring(0, 4);
			monthText = digits.substring(4, 6);
			dayText = digits.length() >= 8 ? digits.substring(6, 8) : "";
		}
	}

	void parseInput(EditText field) {
		try {
			priceValue = Float.parseFloat(field.getText().toString().trim());
		} catch (NumberFormatException e) {
			priceValue = 0;
		}
	}

	void pushInputNumberFragment(EditText field) {
		field.requestFocus();
	}

	boolean isPasswordRemembered() {
		return true;
	}

	String unitText(int type) {
		return getString(type == 0 ? ResourceIds2.entrust_unit : ResourceIds2.entrust_future_unit);
	}

	static float floorPrice(float price) {
		// Rounds toward negative infinity at two decimals: 12.349 gives 12.34, and -1.231 gives
		// -1.24.
		return (float) Math.floor(price * 100f) / 100f;
	}

	/** Price limits of the current symbol: the price steppers stay within them. */
	void refreshPriceLimits() {
		priceEdited = false;
	}

	void loadSymbol(String code) {
		lastSymbol = code;
		setSymbol(code);
	}

	void loadCommodity(String code) {
		lastSymbol = code;
		if (nameText != null) {
			nameText.setText(getCommodityCode(code));
		}
	}

	void applyStockPriceType(int type) {
		setPriceTypeIndex(type);
		if (priceTypeText != null && type < priceTypeNames.length) {
			priceTypeText.setText(priceTypeNames[type]);
		}
	}

	void applyCommodity(String code, boolean reset) {
		if (reset) {
			resetInputs();
		}
		loadCommodity(code);
	}

	/** The futures contract of the current symbol: its code and month. */
	void loadFutureCommodity() {
		String symbol = PortfolioManager.getCurrentSymbol();
		parseContractDate(symbol);
		String code = getCommodityCode(symbol);
		// Strips everything from the first digit on, so "TXF1" leaves "TXF".
		contractPrefix = code.replaceAll("[0-9].*$", "");
		// A four-digit year keeps its last two digits. A shorter year, such as an empty one, is
		// used as it is.
		contractCode = yearText.length() >= 4 ? yearText.substring(2) : yearText;
		contractSuffix = monthText;
		if (nameText != null) {
			nameText.setText(code);
		}
	}

	void loadFuturePrice() {
		loadFutureCommodity();
	}

	void setLots(int value) {
		lots = value;
	}

	void setPriceUnit(int value) {
		priceUnit = value;
	}

	void setCondition(int value) {
		condition = value;
		setOrderCondition(value);
	}

	void setPeriod(int value) {
		period = value;
	}

	void setPriceType(int value) {
		applyStockPriceType(value);
	}

	void resetInputs() {
		clearForm();
		if (priceEdit != null) {
			priceEdit.setText("");
		}
		if (volumeEdit != null) {
			// The futures volume goes back to the current lot count, 1 unless setLots changed it.
			volumeEdit.setText(String.valueOf(lots));
		}
	}

	void clearSelection() {
		selectedKey = "";
		selectionFound = false;
	}

	void refreshView() {
		applyBuySellMode();
		showPanelForMode();
	}

	/** Redraws the form; a pending reload also clears the inputs. */
	void refreshOnUiThread() {
		// The flag is consumed here, so a pending reload clears the inputs only once.
		if (reloadPending) {
			reloadPending = false;
			resetInputs();
		}
		refreshView();
	}
}
