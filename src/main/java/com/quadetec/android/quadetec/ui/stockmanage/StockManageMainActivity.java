/*
 * Runs the stock manage screen: actionType2 picks one of four panels, tabIndex the account (0 to 5
 * for A to F, 6 for the shared template), and viewMode with itemIndex the trade item whose labels
 * and inputs show. Per-tab settings go through StockManager and transactions through
 * PortfolioManager, all under one settings name and keyed by the tab. recordTrade feeds typed
 * values to TransactionCalculator, then previews the result or, with executeNow set, stores it;
 * lot-settling trades hand the confirmation step to dialog listeners. onCreate loads strings,
 * seeds defaults and looks up views in that order, and onResume rebuilds lists and totals.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.portfolio.AccountType;
import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.PortfolioRecord;
import com.quadetec.android.quadetec.data.portfolio.PositionInfo;
import com.quadetec.android.quadetec.data.portfolio.PositionInfoBean;
import com.quadetec.android.quadetec.data.portfolio.StockManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;
import com.quadetec.android.quadetec.data.portfolio.TransactionRecord;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.LayoutIds;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import java.util.Calendar;
import android.app.AlertDialog;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import java.text.DecimalFormat;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PositionSummary;
import com.quadetec.android.quadetec.data.portfolio.QuoteData;
import java.text.NumberFormat;
import java.math.BigDecimal;
import android.content.Intent;
import android.widget.TableRow;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio.TradeRecord2;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBroker;
import com.quadetec.android.quadetec.ui.fundamental.stockerActivity;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio.TransactionCalculator;
import com.quadetec.android.quadetec.data.portfolio.TransactionResult;
import com.quadetec.android.quadetec.data.portfolio.TransactionType;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;

/**
 * Screen for entering trades per account (A to F) and showing the resulting positions, totals and
 * ratio. Several fields are static, so their values outlive one instance and are read by other
 * classes through the class name.
 */
public class StockManageMainActivity extends ActionMenuActivity {
	/**
	 * Holds the latest created instance, set in onCreate; it stays referenced after the activity
	 * is gone until the next onCreate replaces it.
	 */
	static Context context;
	/**
	 * Broker code shared by every instance. onActivityResult sets it from the broker picker or
	 * resets it to 0, loadSettings adopts the first non-empty record label only while it is still
	 * 0, and any nonzero value decides the broker name shown on the settings button after
	 * loadSettings has read the records.
	 */
	public static int brokerId = 0;
	/**
	 * Panel selector read by updateView, updateCategoryList, resetPending and refreshAmountText: 0
	 * holdings, 1 transaction records, 2 trade entry, 3 settings. It also indexes functionNames in
	 * initViews and updateView, so it must stay below that array's length.
	 */
	public static int actionType2 = 0;
	/**
	 * Account tab. Values 0 to 5 map to kinds A to F through getTradeType, and 6 is the shared
	 * template slot that loadSettings, loadItems and getTransactions treat as DEFAULT. It also
	 * indexes accountNames, whose arrays hold six or seven entries depending on actionType2.
	 */
	public static int tabIndex = 0;
	/**
	 * Trade type of the entry panel. It chooses the label array in updateItemList, the trade
	 * source counted by getVolumeByType, and the branch taken in recordTrade; showSettingsView
	 * sets it to 3.
	 */
	public static int viewMode = 0;
	/**
	 * Item within the current viewMode. It indexes labels and the item arrays, so its valid range
	 * depends on viewMode: updateDisplayForItem handles 0 to 5 in mode 0, 0 to 6 in mode 1, 0 to 4
	 * in mode 2 and 0 to 1 in mode 3.
	 */
	public static int itemIndex = 0;
	/**
	 * Symbol of the stock picked for trade entry; an empty string means none is picked. It is
	 * replaced only by a non-empty pick in onActivityResult and cleared in onDestroy, and the
	 * volume and prefill lookups return 0 or stop early while it is empty.
	 */
	public static String stockCode = "";
	/**
	 * Quote holder last read from the symbol cache. calculateProfitRatio and updateTotalProfit
	 * overwrite it for each position they price, so after either runs it refers to the last
	 * position that had a cache entry.
	 */
	StockRecord quote;
	/**
	 * Delete confirmation built by confirmDeleteRecord; only the most recent dialog is referenced
	 * here.
	 */
	Dialog dialog;
	StockManager stockManager;
	FakeSpinnerButton functionButton;
	FakeSpinnerButton accountButton;
	FakeSpinnerButton itemButton;
	FakeSpinnerButton marketButton;
	TextView stockNameView;
	private TextView dialogStockNameView;
	Button backButton;
	Button nextButton;
	private Button cancelButton;
	private Button clearButton;
	private Button deleteButton;
	Button confirmButton;
	Button accountCalButton;
	String[] functionNames;
	String[] accountNames;
	String[] marketTitles;
	LinearLayout interestStartLayout;
	LinearLayout panelB;
	LinearLayout panelD;
	LinearLayout detailsRecordsLayout;
	LinearLayout cashLayout;
	RelativeLayout rootLayout;
	ScrollView scrollPanel;
	private LinearLayout rowH;
	private LinearLayout rowI;
	private LinearLayout rowJ;
	private LinearLayout rowK;
	LinearLayout panelL;
	LinearLayout amountLayout;
	LinearLayout feeLayout;
	private FontFitTextView labelO;
	private FontFitTextView labelP;
	private FontFitTextView labelQ;
	private FontFitTextView labelR;
	private FontFitTextView labelS;
	private FontFitTextView labelT;
	private FontFitTextView labelU;
	private FontFitTextView labelV;
	private FontFitTextView contentB1;
	private FontFitTextView contentB2;
	private FontFitTextView contentB3;
	private FontFitTextView contentB4;
	String[] item0Names;
	String[] item1Names;
	String[] item2Names;
	String[] categoryNames;
	private String[] item3Names;
	String promptText;
	String hintText;
	String titleText;
	String messageText;
	String errorText;
	String warningText;
	String noticeText;
	String captionText;
	String headerText;
	String footerText;
	String labelText;
	String unitText;
	String currencyText;
	String dateText;
	String timeText;
	String summaryText;
	String detailText;
	LinearLayout accountCalLayout;
	int selectedRow;
	ListViewHeadScroll detailsHeadScroll;
	HorizontalListView detailsListView;
	ListViewHeadScroll headListB;
	HorizontalListView scrollListB;
	/**
	 * Transaction records adapter for panel 1. It is created on the first records view and then
	 * kept; later changes to detailsRecords reach the list by posting refresh runnables, not by
	 * building a new adapter.
	 */
	TransactionListAdapter2 adapterA;
	/**
	 * Holdings adapter for panel 0, created by whichever of onResume or updateView first runs
	 * while it is still null, and attached to scrollListB only at that point.
	 */
	ManagementListAdapter adapterB;
	/**
	 * Settings field 11. loadSettings fills it from a record's getFee value, and resetTradeInputs
	 * from lotRatio.
	 */
	EditText balanceEdit;
	EditText originBalanceEdit;
	EditText calBalanceEdit;
	/**
	 * Settings field 5, filled from getQuantity in loadSettings and from taxRate when the tab is
	 * reset.
	 */
	EditText feeRateInput;
	/**
	 * Settings field 6, filled from getMarketValue in loadSettings and from marginRatio when the
	 * tab is reset.
	 */
	EditText buyPriceInput;
	/**
	 * Settings field 4, filled from getUnitPrice in loadSettings and from minFee when the tab is
	 * reset.
	 */
	EditText costEdit;
	/**
	 * Delivery date text, seeded with today in initViews through formatDate; it cannot be typed
	 * into and opens a calendar picker when clicked.
	 */
	EditText enterDateEdit;
	/**
	 * Price or amount input of the trade panel. recordTrade reads it trimmed, and
	 * refreshAmountText may write the cached last price into it once after a stock is picked.
	 */
	EditText amountInput;
	EditText feeRateEdit;
	EditText taxRateEdit;
	EditText interestRateEdit;
	EditText sellPriceInput;
	EditText volumeInput;
	private FontFitTextView contentB5;
	private FontFitTextView contentB6;
	TextView firstLabelView;
	TextView priceLabel;
	TextView saveCashLabel;
	TextView interestStartLabel;
	TextView stockValueView;
	TextView cashAmountText;
	/**
	 * Of these, inputJ, inputK and inputL are settings fields 1 to 3; they show a record's
	 * category, group and remark text, and are blanked whenever the shared template's numbers are
	 * shown instead.
	 */
	EditText inputI;
	EditText inputJ;
	EditText inputK;
	EditText inputL;
	EditText inputM;
	private int layoutHeight;
	boolean isLoading;
	boolean isRefreshing;
	CalendarView calendar;
	/**
	 * Year of the delivery date. Together with month and day it is packed into branchCode, and the
	 * short-sale branches of recordTrade pack the same three values again as their start date.
	 */
	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;
	String startDate;
	String endDate;
	int codeLength;
	/**
	 * Shows the formatted transaction count of the current tab, written by onResume and
	 * refreshSummary.
	 */
	FontFitTextView balanceText;
	FontFitTextView contentA1;
	/**
	 * Shows the percentage from calculateProfitRatio; updateMarginVisibility hides it together
	 * with infoView when no position has a margin direction.
	 */
	FontFitTextView minMaintenanceRateText;
	TextView infoView;
	/**
	 * The same object as context, kept typed as an Activity for runOnUiThread in updateTotalProfit
	 * and for the delete dialog builder.
	 */
	Activity activity;
	/**
	 * Label arrays for the account button. Their first six entries are rewritten in place as the
	 * letter plus a broker name by updateTypeButtons, loadSettings and resetTradeInputs, and
	 * updateCategoryList points accountNames at one of them, so a rewrite shows up without
	 * reassigning accountNames. The last entry is fixed text that no method rewrites.
	 */
	String[] categoriesWithSummary = { "A", "B", "C", "D", "E", "F", "\u5217\u51fa\u7e3d\u5e33" };
	/**
	 * Six-entry labels used when actionType2 is 1 or 2; it has no index 6, so tabIndex must stay
	 * below 6 while either of those modes is active.
	 */
	String[] categoriesAtoF = { "A", "B", "C", "D", "E", "F" };
	/**
	 * Index 6 of this array lines up with tabIndex 6, which loadSettings handles as the shared
	 * template slot.
	 */
	String[] categoriesWithSettings = { "A", "B", "C", "D", "E", "F", "\u516c\u7528\u7bc4\u672c\u8a2d\u5b9a" };
	/**
	 * Set when a stock is picked and cleared after refreshAmountText writes a nonzero price, so
	 * the price input is prefilled at most once per pick.
	 */
	private boolean initialized = false;
	/**
	 * Position summaries of the current tab from getItems, listed by the holdings adapter.
	 */
	List itemsA = new ArrayList();
	/**
	 * Records of the current tab as maps built by getTransactions; calculateProfitRatio also
	 * overwrites it, always with the records of the static tabIndex.
	 */
	List detailsRecords = new ArrayList();
	String currentCode = "";
	List pendingList = new ArrayList();
	/**
	 * History list from loadItems, rebuilt by onResume only in mode 0 and emptied on every
	 * activity result.
	 */
	List items = new ArrayList();
	/**
	 * Chooses what recordTrade does with a computed trade: false shows the preview dialog, true
	 * stores the record or opens a confirmation dialog that leads to storing it.
	 */
	boolean executeNow = false;
	float lastPrice = 0f;
	double stockTaxRate = 3.0;
	double brokerFeeRate = 1.425;
	double maintenanceRatio = 130.0;
	double financingRatio = 60.0;
	double otcFinancingRatio = 60.0;
	double financingInterestRate = 6.9;
	double shortMarginRatio = 90.0;
	double otcShortMarginRatio = 90.0;
	double shortInterestRate = 0.5;
	double borrowFeeRate = 0.08;
	int maxCount = 999;
	/**
	 * These listeners are created while the instance is constructed, before onCreate has looked up
	 * any view, so each receives this instance while its view fields are still null.
	 */
	DialogInterface.OnClickListener positiveListener = new ModeDialogClickListener(this);
	DialogInterface.OnClickListener negativeListener = new PeriodSelectDialogListener(this);
	DialogInterface.OnClickListener neutralListener = new ModeSelectDialogListener(this);
	DialogInterface.OnClickListener cancelListener = new TransactionTypeListener(this);
	CalendarDateListener changeListenerA = new DatePickListener(this);
	CalendarDateListener changeListenerB = new DateChangeListener(this);
	String category = "";
	/**
	 * Quote listener registered with StockRecord in onResume and onActivityResult; resetPending
	 * and onDestroy clear the registration.
	 */
	ItemUpdatedListener quoteListener = new QueryResultListener(this);
	TransactionRecord selectedRecord = null;
	/**
	 * Tab index that recordStore was opened for. Starting at -1 makes the first getItems or
	 * ensureSettings call open a store whatever tabIndex holds.
	 */
	int lastIndex = -1;

	/**
	 * Setup order matters: the layout is set before any view lookup, the strings load before
	 * initViews indexes them, and the default settings exist in storage before any screen code
	 * reads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every new instance starts in mode 0, whatever mode a previous instance left in this
		// static.
		actionType2 = 0;
		// Assigned before initDefaultSettings and initViews, both of which pass context to the
		// store classes; a null context there would reach every StockManager built.
		context = this;
		activity = this;

		setContentView(LayoutIds.stockmanage_gatev3);
		loadStringResources();
		// Writes the six tab rows and the template row only while the template slot is still
		// empty, so later launches leave stored settings alone.
		initDefaultSettings();
		initViews();
		initLayoutParams();
		// Needs accountButton and accountNames from initViews. It relabels the tabs from stored
		// broker codes before the button listeners below are attached.
		updateTypeButtons(tabIndex);

		// Listeners are attached last, after every view they may touch has been looked up.
		accountButton.setOnClickListener(new AccountSelectClickListener(this));
		functionButton.setOnClickListener(new FunctionSelectClickListener(this));
		marketButton.setOnClickListener(new TradeTypeSelectClickListener(this));
		itemButton.setOnClickListener(new SecondTradeTypeSelectClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume, so each resume adds this listener again.
		StockRecord.setItemListener(quoteListener);

		// Because the listener was registered just above, in modes 1 and 3 this clears it again at
		// once, so those modes continue without a quote listener after a resume.
		resetPending();

		// Runs before the mode checks below, which read actionType2 afterwards.
		onIndexChanged(actionType2);

		// The item list and its adapter are rebuilt only in mode 0. Other modes keep whatever
		// items already holds.
		if (actionType2 == 0) {
			if (items.size() > 0) {
				items.clear();
			}
			// Replaces the list object rather than refilling it. The clear above only empties the
			// old one.
			items = loadItems(tabIndex);
			if (items.size() > 0) {
				// Hands Sector page 0 together with the item count and list; an empty list skips
				// the call.
				Sector.setPage(0, items.size(), items);
			}

			// recordStore was just opened by loadItems for tabIndex, and lastIndex matches, so
			// getItems reuses that store instead of opening another.
			itemsA = getItems();
			// The adapter is created once per instance. On later resumes only a refresh is posted,
			// so the list view keeps its adapter and the header stays linked to it.
			if (adapterB == null) {
				adapterB = new ManagementListAdapter(this, context);
				scrollListB.setAdapter(adapterB);
				headListB.setListView(scrollListB);
			} else {
				runOnUiThread(new AdapterRefreshRunnable(this));
			}
		}

		if (actionType2 == 0) {
			// In mode 0 this also runs updateTotalProfit, so together with the call below the
			// total is computed twice on such a resume.
			refreshSummary(tabIndex);
		}

		if (actionType2 == 2) {
			reloadRecords(tabIndex, stockCode, viewMode);
		}

		// Runs in every mode, so the profit total is rebuilt from the stored summaries each time
		// the screen returns.
		updateTotalProfit();

		{
			// The same value is written to both balance and cash, both derived from the
			// transaction count.
			balanceText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
			cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
			// An empty stockCode gives 0 here; otherwise the count follows the current tab and
			// viewMode.
			stockValueView.setText("" + formatNumber(Integer.valueOf(getVolume(stockCode))));
		}

		// Reattached on each resume; setting a click listener replaces the previous one, so clicks
		// do not stack up.
		initItemClickListener();
	}

	private void initItemClickListener() {
		scrollListB.setOnItemClickListener(new RecordItemClickListener(this));
	}

	// Labels each account A to F with its broker name, then shows the selected account on the buttons.
	private void updateTypeButtons(int tabIdx) {
		// Reads the saved settings store on every call, so the labels always match the stored
		// brokers.
		StockManager stockManager = new StockManager(context, "stockmanage_settings_transactionV3");
		List dataList = new ArrayList();
		// Each stored record carries the account letter as its code and the broker code as its
		// label.
		for (PortfolioRecord pfd : (List<PortfolioRecord>) stockManager.loadAll()) {
			// brokerName restarts empty for each record, so a record without a broker never
			// inherits the name the previous record set.
			String type = pfd.getCode(), brokerName = "";
			String brokerIdStr = pfd.getLabel();
			if (brokerIdStr == null) {
				brokerIdStr = "";
			}
			// A label of "0", empty or null means no broker. The entry then becomes the letter
			// plus a trailing space, for example "A ".
			if (brokerIdStr.equals("0") || brokerIdStr.equals("")) {
				brokerName = "";
			} else {
				// Any other label must parse as an integer, or Integer.valueOf throws
				// NumberFormatException.
				int brokId = Integer.valueOf(brokerIdStr).intValue();
				// Looks up the broker by its numeric code and takes its name for the label.
				brokerName = BrokerCache.getBroker(brokId).getBrokerName();
			}
			// Codes other than A to F are ignored. The last array entries are never overwritten
			// here.
			if (type.equals(ActionKind.A.toString())) {
				// All three arrays are written together so the label is the same whichever one
				// accountNames currently points at.
				categoriesWithSummary[0] = type + " " + brokerName;
				categoriesAtoF[0] = type + " " + brokerName;
				categoriesWithSettings[0] = type + " " + brokerName;
			} else if (type.equals(ActionKind.B.toString())) {
				categoriesWithSummary[1] = type + " " + brokerName;
				categoriesAtoF[1] = type + " " + brokerName;
				categoriesWithSettings[1] = type + " " + brokerName;
			} else if (type.equals(ActionKind.C.toString())) {
				categoriesWithSummary[2] = type + " " + brokerName;
				categoriesAtoF[2] = type + " " + brokerName;
				categoriesWithSettings[2] = type + " " + brokerName;
			} else if (type.equals(ActionKind.D.toString())) {
				categoriesWithSummary[3] = type + " " + brokerName;
				categoriesAtoF[3] = type + " " + brokerName;
				categoriesWithSettings[3] = type + " " + brokerName;
			} else if (type.equals(ActionKind.E.toString())) {
				categoriesWithSummary[4] = type + " " + brokerName;
				categoriesAtoF[4] = type + " " + brokerName;
				categoriesWithSettings[4] = type + " " + brokerName;
			} else if (type.equals(ActionKind.F.toString())) {
				categoriesWithSummary[5] = type + " " + brokerName;
				categoriesAtoF[5] = type + " " + brokerName;
				categoriesWithSettings[5] = type + " " + brokerName;
			}
		}

		// A tab index outside 0 to 5 leaves both buttons unchanged.
		switch (tabIdx) {
		case 0:
			// accountNames points at one of the arrays rewritten above, so the button picks up the
			// new label for this tab.
			accountButton.setText(accountNames[0]);
			if (actionType2 == 3) {
				// Only in settings mode does the settings button also show the tab label.
				clearButton.setText(accountNames[0]);
			}
			break;
		case 1:
			accountButton.setText(accountNames[1]);
			if (actionType2 == 3) {
				clearButton.setText(categoriesWithSummary[1]);
			}
			break;
		case 2:
			accountButton.setText(accountNames[2]);
			if (actionType2 == 3) {
				clearButton.setText(accountNames[2]);
			}
			break;
		case 3:
			accountButton.setText(accountNames[3]);
			if (actionType2 == 3) {
				clearButton.setText(accountNames[3]);
			}
			break;
		case 4:
			accountButton.setText(accountNames[4]);
			if (actionType2 == 3) {
				clearButton.setText(accountNames[4]);
			}
			break;
		case 5:
			accountButton.setText(accountNames[5]);
			if (actionType2 == 3) {
				clearButton.setText(accountNames[5]);
			}
			break;
		default:
			break;
		}
	}

	final void reloadRecords(int idx, String code, int mode) {
	}

	/**
	 * Refreshes the count label, then the ratio views, then the profit total, all for the static
	 * tabIndex rather than idx.
	 */
	final void refreshSummary(int idx) {
		balanceText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
		updateMarginVisibility();
		updateTotalProfit();
	}

	// Shows the ratio only when some item's account type has direction 1 or 2.
	private void updateMarginVisibility() {
		List list = new ArrayList();
		// Summaries of the current tab; the list created just above is discarded.
		list = getItems();
		boolean visible = false;
		for (int i = 0; i < list.size(); i++) {
			new PositionInfoBean();
			PositionInfo item = (PositionInfo) list.get(i);

			// The symbol must be numeric, or parseInt throws NumberFormatException.
			getTradeType(Integer.parseInt(item.getSymbol())).toString();
			String marketStr = item.getMarket();
			// The market string must be an exact AccountType constant name, or valueOf throws
			// IllegalArgumentException.
			AccountType market = AccountType.valueOf(marketStr);
			// The direction of the account type decides whether this item counts as a margin
			// position.
			int type = market.getDirection();
			// Direction 0 keeps scanning. The first item with direction 1 or 2 ends the loop.
			if (type == 0) {
			} else if (type == 1) {
				visible = true;
				break;
			} else if (type == 2) {
				visible = true;
				break;
			}
		}
		// With an empty list, visible stays false and both views are hidden.
		if (visible == false) {
			minMaintenanceRateText.setVisibility(View.GONE);
			infoView.setVisibility(View.GONE);
		} else {
			minMaintenanceRateText.setVisibility(View.VISIBLE);
			infoView.setVisibility(View.VISIBLE);
			// The ratio is computed only when it is about to be shown, so a list without margin
			// positions never runs calculateProfitRatio.
			minMaintenanceRateText.setText(calculateProfitRatio());
		}
	}

	// Percentage of (BA market value + CB financed volume) over (BA financed volume + CB market value).
	private String calculateProfitRatio() {
		// Always reads the records of the static current tab, not a tab passed in.
		detailsRecords = getTransactions(StockManageMainActivity.tabIndex);
		// Four running sums over the CB and BA records of the tab, two for each side of the ratio.
		double totalLoanOff = 0, totalSellStockValue = 0, totalBuyStockValue = 0, totalBankRepayment = 0;
		for (int i = 0; i < detailsRecords.size(); i++) {

			// Every record must carry this key, or toString is called on null.
			String calType = ((HashMap<String, Object>) detailsRecords.get(i)).get("transaction_Sort").toString();

			// Spot shares and deposits are left out of the ratio, as are any types other than CB
			// and BA below.
			if (calType.equals(TradeSource.SPOT_SHARE.toString()) || calType.equals(TradeSource.DEPOSIT.toString())) {
				continue;
			}

			float lastClose = 0;
			// The symbol key selects the cache entry whose quote prices this record.
			String symbol = ((HashMap<String, Object>) detailsRecords.get(i)).get("symbol").toString();
			// A symbol missing from the cache counts with price 0, so it adds financed volume but
			// no market value.
			PortfolioEntry subject = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(symbol);
			float currentPrice;
			if (subject != null) {
				// Also stores the quote in the shared field, replacing whatever it held before.
				quote = subject.quoteHolder;
				currentPrice = quote.getClosePrice();
				lastClose = quote.getRefClose();
			} else {
				currentPrice = 0;
			}
			// Falls back to the reference close when there is no current price yet.
			if (currentPrice == 0) {
				currentPrice = lastClose;
			}
			double price = currentPrice;

			// Only CB and BA records contribute; the final else skips any other action type.
			String transaction_Type = ((HashMap<String, Object>) detailsRecords.get(i)).get("transaction_Type").toString();

			double sellStockValue, loanOff, bankRepayment, buyStockValue;
			if (ActionType.CB.toString().equals(transaction_Type)) {
				// Market value is repay volume times 1000 times price. For example, 2.0 times 1000
				// times 50 gives 100000. The stored values must be Double objects for these casts
				// to succeed.
				sellStockValue = 1000.0 * ((Double) ((HashMap<String, Object>) detailsRecords.get(i)).get("transaction_Repay_Volume") * price);
				// A CB record adds its finance volume to the numerator and its market value to the
				// denominator.
				loanOff = (Double) ((HashMap<String, Object>) detailsRecords.get(i)).get("transaction_finance_volume");
				bankRepayment = 0;
				buyStockValue = 0;
			} else if (ActionType.BA.toString().equals(transaction_Type)) {
				buyStockValue = 1000.0 * ((Double) ((HashMap<String, Object>) detailsRecords.get(i)).get("transaction_Repay_Volume") * price);
				// A BA record adds its market value to the numerator and its finance volume to the
				// denominator. For example, a single BA record with repay volume 2, price 50 and
				// finance volume 80000 gives 100000 / 80000 × 100 = 125.0, shown as "125.0%".
				bankRepayment = (Double) ((HashMap<String, Object>) detailsRecords.get(i)).get("transaction_finance_volume");
				loanOff = 0;
				sellStockValue = 0;
			} else {
				continue;
			}
			// Every branch sets all four values, with zeros on the side it does not touch, so the
			// sums can be added without checking the type again.
			totalBuyStockValue += buyStockValue;
			totalBankRepayment += bankRepayment;
			totalSellStockValue += sellStockValue;
			totalLoanOff += loanOff;
		}
		// Uses double arithmetic. With both sums in the divisor at 0, the result is Infinity or
		// NaN rather than an exception, and it is formatted as such.
		double RateProfit = (totalBuyStockValue + totalLoanOff) / (totalBankRepayment + totalSellStockValue) * 100.0;
		// Rounds to one decimal place, for example 130.25 becomes "130.3".
		String profit = String.valueOf(String.format("%.1f", RateProfit));

		// The percent sign is appended after formatting, so the returned text always ends in "%".
		return (profit + "%");
	}

	/**
	 * Switches the screen to settings mode (viewMode 3) at its first item. The entry panels are
	 * hidden and only the cash layout is shown.
	 */
	final void showSettingsView() {
		viewMode = 3;
		itemIndex = 0;

		// marketTitles[3] and item3Names[0] are read directly, so both arrays need those entries
		// regardless of the current labels.
		marketButton.setText(marketTitles[3]);
		itemButton.setText(item3Names[0]);

		panelL.setVisibility(View.GONE);
		amountLayout.setVisibility(View.GONE);
		feeLayout.setVisibility(View.GONE);
		accountCalLayout.setVisibility(View.GONE);
		interestStartLayout.setVisibility(View.GONE);
		cashLayout.setVisibility(View.VISIBLE);

		// The item list must be rebuilt for the new mode before the display for the selected item
		// is refreshed.
		updateItemList();
		updateDisplayForItem();
	}

	/**
	 * Empties only the quantity field; the amount and date inputs keep their text. quantityInput
	 * is assigned in initViews, so this must not run before that.
	 */
	public void clearInput() {
		quantityInput.setText("");
	}
	private TextView calculationText;
	FontFitTextView titleView;
	private Button calButton, saveSettingsButton;
	
	/**
	 * fieldJ shows the interest start date and opens a calendar on click, cashInput is the
	 * save-cash input, and inputP to inputV are settings fields 7, 8, 9, 10, 12 and 13.
	 */
	EditText fieldJ, cashInput, inputS, inputR, inputQ, inputP, inputU, inputV;
	float accountTotalV = 0.0f;
	
	/**
	 * Label texts loaded by loadStringResources; updateDisplayForItem assigns them to priceLabel,
	 * firstLabelView, interestStartLabel and saveCashLabel. accountName holds the
	 * stockmange_tradeBuyVolume text.
	 */
	String accountName, labelTwo, labelThree, cashDividendLabel,
			dealPriceLabel, labelFive, labelSix, labelSeven, labelEight,
		    fromDate, labelTen, keyword, filterText,labelThirteen,
			labelFourteen, exchangeCode, labelSixteen;
	/**
	 * month and day complete the delivery date, with month already 1-based, and branchCode is that
	 * date packed by DataUtils.packDate. interestYear, interestMonth and dayEnd hold the interest
	 * start date, which recordTrade packs as its end date.
	 */
	int month, day, branchCode, interestYear, interestMonth, dayEnd, pageIndex;

	/**
	 * Go by the class each field holds, not its name: clearButton gets OpenStockerListener,
	 * nextButton ClearAccountListener, saveSettingsButton TransactionSaveListener, confirmButton
	 * ShowAllClickListener, cancelButton SaveTransactionClickListener and backButton
	 * SummaryRefreshClickListener.
	 */
	private View.OnClickListener clickMarket = new OpenStockerListener(this);
	private View.OnClickListener clickType = new ClearAccountListener(this);
	private View.OnClickListener clickPeriod = new TransactionSaveListener(this);
	private View.OnClickListener calculateListener = new ShowAllClickListener(this);
	private View.OnClickListener clickSearch = new SaveTransactionClickListener(this);
	private View.OnClickListener clickSubmit = new SummaryRefreshClickListener(this);

	/**
	 * Looks up every panel's views, seeds both date fields with today, wires the listeners, then
	 * shows the panel chosen by actionType2. All lookups must finish before the update calls at
	 * the end, which touch these fields.
	 */
	void initViews() {

		int textSize = (int) getResources().getDimension(DimenResourceIds.q98_text_size);

		// Panel Title(ManegementList)
		accountButton = (FakeSpinnerButton) findViewById(ViewIds.bt_account);
		// balanceText is the totalStock_totalCash cell; onResume and refreshSummary write the
		// transaction count into it.
		balanceText = (FontFitTextView) findViewById(ViewIds.totalStock_totalCash);
		titleView = (FontFitTextView) findViewById(ViewIds.totalStock_marketValue);
		// The ratio cell and its title cell, which updateMarginVisibility toggles together.
		minMaintenanceRateText = (FontFitTextView) findViewById(ViewIds.totalStock_minMaintenanceRate);
		infoView = (TextView) findViewById(ViewIds.totalStock_title_minMaintenanceRate);
		functionButton = (FakeSpinnerButton) findViewById(ViewIds.bt_function);

		// Panel B(ManegementList)
		panelB = (LinearLayout) findViewById(ViewIds.stockmanage_totalStock_v3);
		headListB = (ListViewHeadScroll) findViewById(ViewIds.totalStock_headScroll);
		scrollListB = (HorizontalListView) findViewById(ViewIds.totalStock_mlistview);
		// The header is linked here and again whenever an adapter is first set, so it scrolls with
		// the list from the start.
		headListB.setListView(scrollListB);

		// Panel TransactionRecord(ManegementList)
		detailsRecordsLayout = (LinearLayout) findViewById(ViewIds.stockmanage_detailsRecords_v3);
		detailsHeadScroll = (ListViewHeadScroll) findViewById(ViewIds.detailsRecords_headScroll);
		detailsListView = (HorizontalListView) findViewById(ViewIds.detailsRecords_mlistview);

		// Panel D(ManegementList)
		panelD = (LinearLayout) findViewById(ViewIds.stockmange_tradev3);
		scrollPanel = (ScrollView) findViewById(ViewIds.stockmange_tradev3_scroll);
		accountCalLayout = (LinearLayout) findViewById(ViewIds.stockmange_tradeaAccountCalv3);
		cashLayout = (LinearLayout) findViewById(ViewIds.stockmange_tradeaCashv3);
		panelL = (LinearLayout) findViewById(ViewIds.stockmange_tradely3v3);
		amountLayout = (LinearLayout) findViewById(ViewIds.stockmange_tradely4v3);
		feeLayout = (LinearLayout) findViewById(ViewIds.stockmange_tradely5v3);
		interestStartLayout = (LinearLayout) findViewById(ViewIds.stockmange_tradeaInterestStartv3);
		// Delivery date field; it is made non-typing and given a click listener further down,
		// after its text is set.
		enterDateEdit = (EditText) findViewById(ViewIds.stockmange_tradev3_edit_enterdate);

		// Panel L(ManegementList)
		firstLabelView = (TextView) findViewById(ViewIds.stockmange_tradeVolumev3);
		// Also read by clearInput and by every recordTrade branch that takes a lot or share count.
		quantityInput = (EditText) findViewById(ViewIds.stockmange_tradeVolume_editv3);
		priceLabel = (TextView) findViewById(ViewIds.stockmange_tradePricev3);
		// The price field; refreshAmountText writes the cached last price into it.
		amountInput = (EditText) findViewById(ViewIds.stockmange_tradePrice_enterv3);
		saveCashLabel = (TextView) findViewById(ViewIds.stockmange_tradeaSaveCashv3);
		interestStartLabel = (TextView) findViewById(ViewIds.stockmange_tradeaInterestStartTXVv3);
		cashInput = (EditText) findViewById(ViewIds.stockmange_tradeaSaveCashEditv3);
		itemButton = (FakeSpinnerButton) findViewById(ViewIds.stockmange_trade_itemv3);
		marketButton = (FakeSpinnerButton) findViewById(ViewIds.stockmange_trade_typev3);
		stockNameView = (TextView) findViewById(ViewIds.stockmange_trade_symbolv3);
		calculationText = (TextView) findViewById(ViewIds.stockmange_tradeaCalTxv3);
		// Shows the share volume of stockCode under the current tab and view mode; recordTrade
		// rewrites it after each stored trade.
		stockValueView = (TextView) findViewById(ViewIds.stockmange_tradeaCalTxv3_stockVolume);
		// Shows the transaction count; it and balanceText receive the same value in onResume.
		cashAmountText = (TextView) findViewById(ViewIds.stockmange_tradeaCalTxv3_cashAmount);

		// Panel Transaction Delivery Date
		Calendar myCal = Calendar.getInstance();
		// Today's date seeds the delivery date; it is packed into branchCode and also shown as
		// text.
		startYear = myCal.get(Calendar.YEAR);
		// month is a field shared with recordTrade, which packs it again as the short-sale start
		// date.
		month = myCal.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, so January comes back as 0; the increment makes it 1-12
		// before packing and display.
		month++;
		day = myCal.get(Calendar.DAY_OF_MONTH);
		// Uses the already incremented month, so packDate receives a calendar month; for example,
		// March 5 gives (year, 3, 5).
		branchCode = DataUtils.packDate(startYear, month, day);
		// The text built here is unpadded, as in year + "/3/5"; formatDate receives that form.
		String formattedDate = formatDate(startYear + "/" + month + "/" + day);
		// The shown text follows the region: month first in the US region, year first otherwise.
		enterDateEdit.setText(formattedDate);

		// Panel Interest start Date
		Calendar myCal1 = Calendar.getInstance();
		// The interest start date also starts as today, read from a second Calendar instance.
		interestYear = myCal1.get(Calendar.YEAR);
		interestMonth = myCal1.get(Calendar.MONTH);
		// Same 0-based month correction as for the delivery date.
		interestMonth++;
		dayEnd = myCal1.get(Calendar.DAY_OF_MONTH);
		String formattedDate1 = formatDate(interestYear + "/" + interestMonth + "/" + dayEnd);
		// fieldJ is looked up after its text is ready and written straight away.
		fieldJ = (EditText) findViewById(ViewIds.stockmange_tradeaInterestStart_edit_v3);
		fieldJ.setText(formattedDate1);

		// Delivery Date
		enterDateEdit.setInputType(InputType.TYPE_NULL);
		enterDateEdit.setOnClickListener(new CalendarPickerClickListener(this));

		// Transaction Item
		stockNameView.setOnClickListener(new LaunchCommodityselectorListener(this));

		// Interest Start Date
		fieldJ.setInputType(InputType.TYPE_NULL);
		// Same no-keyboard setup as the delivery date, with its own calendar listener.
		fieldJ.setOnClickListener(new CalendarDialogClickListener(this));

		// Save Button
		cancelButton = (MainButton) findViewById(ViewIds.stockmange_tradeV3_button_SAVE);
		cancelButton.setOnClickListener(clickSearch);

		// Calculation Button
		confirmButton = (MainButton) findViewById(ViewIds.stockmange_tradeV3_button_calculate);
		confirmButton.setOnClickListener(calculateListener);

		// The CAL button runs ClearFieldsClickListener.
		calButton = (MainButton) findViewById(ViewIds.stockmange_tradeV3_button_CAL);
		calButton.setOnClickListener(new ClearFieldsClickListener(this));

		// Panel Settings
		rootLayout = (RelativeLayout) findViewById(ViewIds.stockmange_settings);
		// Settings panel: clearButton shows the broker name set by loadSettings and runs
		// OpenStockerListener when clicked.
		clearButton = (Button) findViewById(ViewIds.stockmange_settings_scbtn);
		clearButton.setOnClickListener(clickMarket);
		// Settings fields edt1 to edt13. loadSettings and resetTradeInputs fill them in a fixed
		// order that matches the order of the stored settings values.
		inputJ = (EditText) findViewById(ViewIds.stockmange_settings_edt1);
		inputK = (EditText) findViewById(ViewIds.stockmange_settings_edt2);
		inputL = (EditText) findViewById(ViewIds.stockmange_settings_edt3);
		costEdit = (EditText) findViewById(ViewIds.stockmange_settings_edt4);
		feeRateInput = (EditText) findViewById(ViewIds.stockmange_settings_edt5);
		buyPriceInput = (EditText) findViewById(ViewIds.stockmange_settings_edt6);
		inputP = (EditText) findViewById(ViewIds.stockmange_settings_edt7);
		inputQ = (EditText) findViewById(ViewIds.stockmange_settings_edt8);
		inputR = (EditText) findViewById(ViewIds.stockmange_settings_edt9);
		inputS = (EditText) findViewById(ViewIds.stockmange_settings_edt10);
		balanceEdit= (EditText) findViewById(ViewIds.stockmange_settings_edt11);
		inputU = (EditText) findViewById(ViewIds.stockmange_settings_edt12);
		inputV= (EditText) findViewById(ViewIds.stockmange_settings_edt13);
		saveSettingsButton = (Button) findViewById(ViewIds.stockmange_settings_btnSave);
		backButton = (Button) findViewById(ViewIds.stockmange_settings_btnClear);
		// The delete button runs ClearAccountListener, the save button TransactionSaveListener and
		// the clear button SummaryRefreshClickListener.
		nextButton = (Button) findViewById(ViewIds.stockmange_settings_Delete);
		nextButton.setOnClickListener(clickType);
		saveSettingsButton.setOnClickListener(clickPeriod);
		backButton.setOnClickListener(clickSubmit);
		
		// Order matters: the lists are refreshed before updateView, and updateView reads
		// labels[0], so labels must already hold at least one entry. updateCategoryList runs a
		// second time after updateView has finished.
		updateItemList();
		updateCategoryList();
		updateView();
		updateCategoryList();
		// Rebuilds the labels for viewMode and sets the input groups for it before the buttons are
		// labelled below.
		refreshLayoutForMarket();
		updateDisplayForItem();
		// Each index must be within its array's length, or these calls throw
		// ArrayIndexOutOfBoundsException. The indices are static, so they carry over from earlier
		// instances of this screen.
		functionButton.setText(functionNames[actionType2]);
		accountButton.setText(accountNames[tabIndex]);
		marketButton.setText(marketTitles[viewMode]);
		itemButton.setText(labels[itemIndex]);
	}

	/**
	 * Shows exactly one of four panels based on actionType2: 0 holdings list, 1 transaction
	 * records, 2 trade entry, 3 settings. Any other value changes no visibility and leaves the
	 * button texts alone. Within panels 0 and 1, only tabIndex values 0-5 load data; other values
	 * leave the list as it was.
	 */
	private void updateView() {

		if (actionType2 == 0) {
			actionType2 = 0;
			// Every branch sets the visibility of all five containers, so no earlier panel is left
			// showing.
			panelB.setVisibility(View.VISIBLE);
			detailsRecordsLayout.setVisibility(View.GONE);
			panelD.setVisibility(View.GONE);
			scrollPanel.setVisibility(View.GONE);
			rootLayout.setVisibility(View.GONE);
			// functionNames[actionType2] labels the function button; each branch sets it for its
			// own mode.
			functionButton.setText(functionNames[actionType2]);
			// Only the item button text returns to the first item; itemIndex keeps its value.
			itemButton.setText(labels[0]);

			// Empties the current list before it is replaced by getItems(). Anything still holding
			// the old list reference sees it empty.
			if (itemsA.size() > 0) {
				itemsA.clear();
			}

			// The six branches differ only in the refresh runnable class they post. tabIndex 6
			// matches none of them, so itemsA stays the list just cleared and no refresh is
			// posted.
			if (tabIndex == 0) {
				// Summaries for the current tab; recordStore is reopened first if lastIndex
				// differs from tabIndex.
				itemsA = getItems();

				// The adapter is created once and attached to the list. On later calls it is kept,
				// and only a refresh is posted to the UI thread.
				if (adapterB == null) {
					// Both arguments are this instance, since context was set to this in onCreate.
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					// Re-links the header scroller to the list after the adapter is set, so the
					// header scrolls together with the rows.
					headListB.setListView(scrollListB);
				} else {
					// The refresh is queued through runOnUiThread, so it runs on the UI thread
					// whatever thread calls updateView.
					runOnUiThread(new RefreshListAdapterRunnableA(this));
				}
			} else if (tabIndex == 1) {

				itemsA = getItems();

				if (adapterB == null) {
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					headListB.setListView(scrollListB);
				} else {
					runOnUiThread(new RefreshListAdapterRunnableB(this));
				}
			} else if (tabIndex == 2) {

				itemsA = getItems();

				if (adapterB == null) {
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					headListB.setListView(scrollListB);
				} else {
					runOnUiThread(new RefreshListAdapterRunnableC(this));
				}
			} else if (tabIndex == 3) {

				itemsA = getItems();

				if (adapterB == null) {
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					headListB.setListView(scrollListB);
				} else {
					runOnUiThread(new RefreshListAdapterRunnableD(this));
				}
			} else if (tabIndex == 4) {

				itemsA = getItems();

				if (adapterB == null) {
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					headListB.setListView(scrollListB);
				} else {
					runOnUiThread(new RefreshListAdapterRunnableE(this));
				}
			} else if (tabIndex == 5) {

				itemsA = getItems();

				if (adapterB == null) {
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					headListB.setListView(scrollListB);
				} else {
					runOnUiThread(new RefreshListAdapterRunnableF(this));
				}
			}
		}
		else if (actionType2 == 1) {

			actionType2 = 1;
			// Mode 1 shows only the transaction records container.
			panelB.setVisibility(View.GONE);
			detailsRecordsLayout.setVisibility(View.VISIBLE);
			panelD.setVisibility(View.GONE);
			scrollPanel.setVisibility(View.GONE);
			rootLayout.setVisibility(View.GONE);
			functionButton.setText(functionNames[actionType2]);
			itemButton.setText(labels[0]);

			if (tabIndex == 0) {

				// Clears the old records before they are replaced with the records for the
				// selected tab index.
				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				// The static tabIndex is passed in, so the records shown match the account on the
				// button.
				detailsRecords = getTransactions(tabIndex);

				// The transaction adapter is built and attached once. After that, each tab change
				// only posts a refresh to the UI thread.
				if (adapterA == null) {

					// Created with this instance; the header scroller is linked once the adapter
					// is on the list.
					adapterA = new TransactionListAdapter2(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshDetailsAdapterRunnableA(this));
				}

			} else if (tabIndex == 1) {

				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				detailsRecords = getTransactions(tabIndex);

				if (adapterA == null) {

					adapterA = new TransactionListAdapter2(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshDetailsAdapterRunnableB(this));
				}
			} else if (tabIndex == 2) {

				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				detailsRecords = getTransactions(tabIndex);

				if (adapterA == null) {

					adapterA = new TransactionListAdapter2(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshDetailsAdapterRunnableC(this));
				}
			} else if (tabIndex == 3) {

				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				detailsRecords = getTransactions(tabIndex);

				if (adapterA == null) {

					adapterA = new TransactionListAdapter2(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshDetailsAdapterRunnableD(this));
				}
			} else if (tabIndex == 4) {

				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				detailsRecords = getTransactions(tabIndex);

				if (adapterA == null) {

					adapterA = new TransactionListAdapter2(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshDetailsAdapterRunnableE(this));
				}
			} else if (tabIndex == 5) {

				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				detailsRecords = getTransactions(tabIndex);

				if (adapterA == null) {

					adapterA = new TransactionListAdapter2(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshDetailsAdapterRunnableF(this));
				}
			}
		} else if (actionType2 == 2) {

			actionType2 = 2;
			// Mode 2 hides both lists and the settings panel.
			panelB.setVisibility(View.GONE);
			detailsRecordsLayout.setVisibility(View.GONE);
			panelD.setVisibility(View.VISIBLE);
			// The trade entry panel needs both its container and its scroll view visible; only
			// this branch shows scrollPanel.
			scrollPanel.setVisibility(View.VISIBLE);
			rootLayout.setVisibility(View.GONE);
			functionButton.setText(functionNames[actionType2]);
			itemButton.setText(labels[0]);

		} else if (actionType2 == 3) {

			actionType2 = 3;
			// Mode 3 shows only the settings layout.
			panelB.setVisibility(View.GONE);
			detailsRecordsLayout.setVisibility(View.GONE);
			panelD.setVisibility(View.GONE);
			scrollPanel.setVisibility(View.GONE);
			rootLayout.setVisibility(View.VISIBLE);
			functionButton.setText(functionNames[actionType2]);
			itemButton.setText(labels[0]);
		}

	}

	/**
	 * Loads the function, trade type and item name arrays, plus the fixed labels. It must run
	 * before initViews, which indexes functionNames and marketTitles. The order of entries in each
	 * resource array decides what each numeric index means.
	 */
	void loadStringResources() {
		functionNames = getResources().getStringArray(
				ResourceIds.stockmanage_functionv3);
		marketTitles = getResources().getStringArray(
				ResourceIds.stockmanage_tradeTypev3);
		item0Names = getResources().getStringArray(
				ResourceIds.stockmanage_item0v3);
		item1Names = getResources().getStringArray(
				ResourceIds.stockmanage_item1v3);
		// item0Names to item3Names serve viewMode 0 to 3; updateItemList picks one of them as
		// labels, and refreshLayoutForMarket and showSettingsView index them directly.
		item2Names = getResources().getStringArray(ResourceIds.stockmanage_item2v3);
		item3Names = getResources().getStringArray(ResourceIds.stockmanage_item3v3);
		
		// Single labels for the input rows; which row shows which label depends on viewMode and
		// itemIndex in updateDisplayForItem.
		accountName = getResources().getString(ResourceIds2.stockmange_tradeBuyVolume);
		labelTwo = getResources().getString(ResourceIds2.stockmange_tradeSellVolume);
		labelThree = getResources().getString(ResourceIds2.stockmange_tradeStockDividend);
		cashDividendLabel = getResources().getString(ResourceIds2.stockmange_tradeCashDividend);
		dealPriceLabel = getResources().getString(ResourceIds2.stockmange_tradeDealPrice);
		labelFive = getResources().getString(ResourceIds2.stockmange_1);
		labelSix = getResources().getString(ResourceIds2.stockmange_2);
		labelSeven = getResources().getString(ResourceIds2.stockmange_3);
		labelEight = getResources().getString(ResourceIds2.stockmange_4);
		fromDate = getResources().getString(ResourceIds2.stockmange_5);
		labelTen = getResources().getString(ResourceIds2.stockmange_6);
		keyword = getResources().getString(ResourceIds2.stockmange_7);
		filterText = getResources().getString(ResourceIds2.stockmange_8);
		labelThirteen = getResources().getString(ResourceIds2.stockmange_9);
		labelFourteen = getResources().getString(ResourceIds2.stockmange_10);
		exchangeCode = getResources().getString(ResourceIds2.stockmange_11);
		labelSixteen = getResources().getString(ResourceIds2.stockmange_12);

	}

    /**
     * Containers and cells of the holdings header, sized by initLayoutParams.
     */
    private LinearLayout totalStockLayout1;
    private LinearLayout totalStockLayout2;
    private LinearLayout totalStockLayout3;
    private LinearLayout totalStockLayout4;

    private FontFitTextView totalStockText1;
    private FontFitTextView totalStockText2;
    private FontFitTextView totalStockText3;
    private FontFitTextView totalStockText4;
    private FontFitTextView totalStockText5;
    private FontFitTextView totalStockText6;

    private FontFitTextView summaryView;
    private FontFitTextView headText6;

    private FontFitTextView headText1;
    private FontFitTextView headText2;
    private FontFitTextView headText3;
    private FontFitTextView headText4;

    private FontFitTextView totalStockText7;
    private FontFitTextView totalStockText8;

    /**
     * Store opened by the last loadSettings call, either for a tab's own slot or for the template.
     * resetTradeInputs writes through it without reopening, so loadSettings must have run for the
     * current tab first.
     */
    StockManager transactionStore;
    /**
     * Item names of the current viewMode, chosen by updateItemList; updateView and
     * updateDisplayForItem index it.
     */
    String[] labels;

    /**
     * Appended to each tab title in resetTradeInputs, right after being cleared there.
     */
    String lastQuery = "";

    // Default fee settings
    float discount = 0.0f;
    /**
     * Default settings values. initDefaultSettings and resetTradeInputs pass them to the store in
     * this order, and resetTradeInputs also writes them to the settings inputs.
     */
    double minFee = 3.0;
    double taxRate = 1.425;
    double marginRatio = 130.0;
    double depositRatio = 60.0;
    double buyMargin = 60.0;
    double borrowRate = 6.9;
    double dailyLimit = 90.0;
    double maxLimit = 90.0;
    double lotRatio = 0.5;
    double interestRate = 0.08;

    /**
     * Transaction store of the tab that lastIndex names. loadItems, ensureSettings and getItems
     * open a new one when the tab changes, and the record actions use it afterwards.
     */
    PortfolioManager recordStore = null;

    LinearLayout topLayout;







    /**
     * Sizes the total-stock and header cells as multiples of the text-size dimension, so column
     * widths scale with the font. For example, a unit of 30 px gives widths of 120, 135 and 165 px
     * for the 4, 4.5 and 5.5 factors. The (int) cast truncates any fractional pixel.
     */
    void initLayoutParams() {

        // Every width below derives from this one dimension, so a larger dimension widens every
        // column in proportion.
        int unitSize = (int) getResources().getDimension(DimenResourceIds.q98_text_size);

        // Every cell fills its parent's height.
        layoutHeight = LinearLayout.LayoutParams.MATCH_PARENT;

        // These lookups run after initViews, against the same layout set in onCreate.
        totalStockLayout1 = (LinearLayout) findViewById(ViewIds.totalStock_ly1);
        totalStockLayout2 = (LinearLayout) findViewById(ViewIds.totalStock_ly2);
        totalStockLayout3 = (LinearLayout) findViewById(ViewIds.totalStock_ly3);
        totalStockLayout4 = (LinearLayout) findViewById(ViewIds.totalStock_ly4);

        totalStockText1 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx1);
        totalStockText2 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx2);
        totalStockText3 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx3);
        totalStockText4 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx4);
        totalStockText5 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx5);
        totalStockText6 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx6);
        totalStockText7 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx7);
        totalStockText8 = (FontFitTextView) findViewById(ViewIds.totalStock_ftx8);
        // Containers take 4, 4.5, 4.5 and 5.5 units, and the cells 4, 4, then 4.5 four times and
        // 5.5 twice.
        totalStockLayout1.setLayoutParams(new LinearLayout.LayoutParams(unitSize * 4, layoutHeight));
        totalStockLayout2.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockLayout3.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockLayout4.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 5.5), layoutHeight));
        totalStockText1.setLayoutParams(new LinearLayout.LayoutParams(unitSize * 4, layoutHeight));
        totalStockText2.setLayoutParams(new LinearLayout.LayoutParams(unitSize * 4, layoutHeight));
        totalStockText3.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockText4.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockText5.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockText6.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        totalStockText7.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 5.5), layoutHeight));
        totalStockText8.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 5.5), layoutHeight));

        headText1 = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx1);
        headText2 = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx2);
        headText3 = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx3);
        headText4 = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx4);
        summaryView = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx5);
        headText6 = (FontFitTextView) findViewById(ViewIds.detailsRecords_HeadScroll_ftx6);
        // Forced visible here whatever the layout sets, before its width is applied.
        headText6.setVisibility(View.VISIBLE);

        // Records header widths run 5.5, 4, 4, 4.5, 5.5 and 2.5 units; with a 30 px unit the last
        // one is 75 px.
        headText1.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 5.5), layoutHeight));
        headText2.setLayoutParams(new LinearLayout.LayoutParams(unitSize * 4, layoutHeight));
        headText3.setLayoutParams(new LinearLayout.LayoutParams(unitSize * 4, layoutHeight));
        headText4.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 4.5), layoutHeight));
        summaryView.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 5.5), layoutHeight));
        headText6.setLayoutParams(new LinearLayout.LayoutParams((int)(unitSize * 2.5), layoutHeight));
    }

    /**
     * Must run before updateDisplayForItem, which reads labels[itemIndex]. An unknown viewMode
     * leaves the previous labels in place.
     */
    final void updateItemList() {
      // Points labels at the mode's array; the array itself is shared, not copied.
      if (viewMode == 0) {
          labels = item0Names;
      } else if (viewMode == 1) {
          labels = item1Names;
      } else if (viewMode == 2) {
          labels = item2Names;
      } else if (viewMode == 3) {
          labels = item3Names;
      }
    }

    /**
     * Values 1 and 2 share the six-tab list. Only 0 adds the summary entry and only 3 adds the
     * settings entry. Other values leave accountNames unchanged.
     */
    final void updateCategoryList() {
        // Chooses among the three label arrays; because they are shared, later in-place writes to
        // them show through accountNames.
        if (actionType2 == 0) {
            accountNames = categoriesWithSummary;
        } else if (actionType2 == 1) {
            accountNames = categoriesAtoF;
        } else if (actionType2 == 2) {
            accountNames = categoriesAtoF;
        } else if (actionType2 == 3) {
            accountNames = categoriesWithSettings;
        }
    }

    /**
     * Sets the labels and the visibility of the input groups for the current viewMode and
     * itemIndex. INVISIBLE keeps a group's space, GONE does not. The confirm button is made visible first, so only the branches below that
     * hide it leave it hidden.
     */
    final void updateDisplayForItem() {

        this.confirmButton.setVisibility(View.VISIBLE);

        // Mode 0 changes only texts; the visibility of the input groups stays as set before.
        if (viewMode == 0) {
            if (itemIndex == 0) {
                itemIndex = 0;
                // Items 0, 1, 4 and 5 all label the price row with the deal price text; only the
                // first row's label differs between them.
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.accountName);
                // Throws if itemIndex is at or beyond the length of labels, so labels must come
                // from the list matching viewMode.
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 1) {
                itemIndex = 1;
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.labelTwo);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 2) {
                itemIndex = 2;
                // Item 2 labels the two rows with the stock dividend and cash dividend texts.
                this.priceLabel.setText(this.labelThree);
                this.firstLabelView.setText(this.cashDividendLabel);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 3) {
                itemIndex = 3;
                // Item 3 uses the labels loaded from stockmange_1 and stockmange_2.
                this.priceLabel.setText(this.labelFive);
                this.firstLabelView.setText(this.labelSix);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 4) {
                itemIndex = 4;
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.labelSeven);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 5) {
                itemIndex = 5;
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.labelEight);
                this.itemButton.setText(this.labels[itemIndex]);
            }
        } else if (viewMode == 1) {
            // Mode 1 also sets which input groups show, besides the texts.
            if (itemIndex == 0) {
                itemIndex = 0;
                this.feeLayout.setVisibility(View.VISIBLE);
                this.cashLayout.setVisibility(View.VISIBLE);
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.fromDate);
                // Items 0 and 1 also relabel the interest start row.
                this.interestStartLabel.setText(this.keyword);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 1) {
                itemIndex = 1;
                this.feeLayout.setVisibility(View.VISIBLE);
                this.cashLayout.setVisibility(View.VISIBLE);
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.labelTen);
                this.interestStartLabel.setText(this.filterText);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 2) {
                itemIndex = 2;
                this.priceLabel.setText(this.labelThree);
                this.firstLabelView.setText(this.cashDividendLabel);
                this.feeLayout.setVisibility(View.VISIBLE);
                // Items 2 and 3 hide the cash group and keep the fee group.
                this.cashLayout.setVisibility(View.GONE);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 3) {
                itemIndex = 3;
                this.priceLabel.setText(this.labelFive);
                this.firstLabelView.setText(this.labelSix);
                this.feeLayout.setVisibility(View.VISIBLE);
                this.cashLayout.setVisibility(View.GONE);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 4) {
                itemIndex = 4;
                // Items 4 to 6 show the amount group; items 0 to 3 leave it as it was.
                this.amountLayout.setVisibility(View.VISIBLE);
                this.feeLayout.setVisibility(View.GONE);
                this.cashLayout.setVisibility(View.VISIBLE);
                this.interestStartLabel.setText(this.filterText);
                this.priceLabel.setText(this.labelThirteen);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 5) {
                itemIndex = 5;
                this.amountLayout.setVisibility(View.VISIBLE);
                this.feeLayout.setVisibility(View.GONE);
                this.cashLayout.setVisibility(View.VISIBLE);
                this.interestStartLabel.setText(this.filterText);
                this.priceLabel.setText(this.labelFourteen);
                this.itemButton.setText(this.labels[itemIndex]);
                // Hidden but still taking up space, so the row layout does not shift.
                this.confirmButton.setVisibility(View.INVISIBLE);

            } else if (itemIndex == 6) {
                itemIndex = 6;
                this.amountLayout.setVisibility(View.VISIBLE);
                this.feeLayout.setVisibility(View.VISIBLE);
                this.cashLayout.setVisibility(View.GONE);
                this.priceLabel.setText(this.dealPriceLabel);
                // Item 6 shows amount and fee, hides cash, and reuses the first-row label of item
                // 1.
                this.firstLabelView.setText(this.labelTen);
                this.itemButton.setText(this.labels[itemIndex]);
            }
        } else if (viewMode == 2) {
            // This mode does not set priceLabel for items 0 to 2, so it keeps whatever text an
            // earlier selection left.
            if (itemIndex == 0) {
                itemIndex = 0;
                // Every mode 2 item shows the amount group.
                this.amountLayout.setVisibility(View.VISIBLE);
                this.feeLayout.setVisibility(View.VISIBLE);
                this.cashLayout.setVisibility(View.VISIBLE);
                this.firstLabelView.setText(this.fromDate);
                this.interestStartLabel.setText(this.filterText);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 1) {
                itemIndex = 1;
                this.amountLayout.setVisibility(View.VISIBLE);
                this.feeLayout.setVisibility(View.VISIBLE);
                this.cashLayout.setVisibility(View.VISIBLE);
                this.firstLabelView.setText(this.labelTen);
                this.interestStartLabel.setText(this.keyword);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 2) {
                itemIndex = 2;
                this.amountLayout.setVisibility(View.VISIBLE);
                this.feeLayout.setVisibility(View.GONE);
                this.cashLayout.setVisibility(View.VISIBLE);
                this.interestStartLabel.setText(this.filterText);
                this.firstLabelView.setText(this.labelThirteen);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 3) {
                // Set before the other changes; item 3 is the only mode 2 item that hides the
                // button.
                this.confirmButton.setVisibility(View.INVISIBLE);
                itemIndex = 3;
                this.amountLayout.setVisibility(View.VISIBLE);
                this.feeLayout.setVisibility(View.GONE);
                this.cashLayout.setVisibility(View.VISIBLE);
                this.interestStartLabel.setText(this.filterText);
                this.priceLabel.setText(this.labelFourteen);
                this.itemButton.setText(this.labels[itemIndex]);

            } else if (itemIndex == 4) {
                itemIndex = 4;
                this.amountLayout.setVisibility(View.VISIBLE);
                this.feeLayout.setVisibility(View.VISIBLE);
                // Item 4 shows the deal price label and hides the cash group.
                this.cashLayout.setVisibility(View.GONE);
                this.priceLabel.setText(this.dealPriceLabel);
                this.firstLabelView.setText(this.fromDate);
                this.itemButton.setText(this.labels[itemIndex]);
            }
        } else if (viewMode == 3) {
            // Mode 3 handles only items 0 and 1, and both hide the confirm button.
            if (itemIndex == 0) {
                itemIndex = 0;
                // The save-cash label is the only text besides the item button that mode 3
                // changes.
                this.saveCashLabel.setText(this.exchangeCode);
                this.itemButton.setText(this.labels[itemIndex]);
                this.confirmButton.setVisibility(View.INVISIBLE);

            } else if (itemIndex == 1) {
                itemIndex = 1;
                this.saveCashLabel.setText(this.labelSixteen);
                this.itemButton.setText(this.labels[itemIndex]);
                this.confirmButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Order matters: the labels are refreshed before the item display reads them. The group
     * visibility set after updateDisplayForItem replaces the per-item visibility it set for
     * amountLayout, feeLayout and cashLayout.
     */
    private void refreshLayoutForMarket() {
        // Each mode runs the same sequence and then sets all six groups, so the final visibility
        // of those groups depends only on viewMode.
        if (viewMode == 0) {
            updateItemList();
            updateDisplayForItem();
            marketButton.setText(marketTitles[viewMode]);
            // Reads the mode-specific array directly, so itemIndex must also be valid for it, not
            // only for labels.
            itemButton.setText(item0Names[itemIndex]);
            panelL.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.VISIBLE);
            feeLayout.setVisibility(View.VISIBLE);
            accountCalLayout.setVisibility(View.GONE);
            cashLayout.setVisibility(View.GONE);
            interestStartLayout.setVisibility(View.GONE);

        } else if (viewMode == 1) {
            updateItemList();
            updateDisplayForItem();
            marketButton.setText(marketTitles[viewMode]);
            itemButton.setText(item1Names[itemIndex]);
            panelL.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.VISIBLE);
            feeLayout.setVisibility(View.VISIBLE);
            accountCalLayout.setVisibility(View.GONE);
            cashLayout.setVisibility(View.VISIBLE);
            // Modes 1 and 2 show the cash group for every item, including items that
            // updateDisplayForItem had just hidden it for.
            interestStartLayout.setVisibility(View.GONE);

        } else if (viewMode == 2) {
            updateItemList();
            updateDisplayForItem();
            marketButton.setText(marketTitles[viewMode]);
            itemButton.setText(item2Names[itemIndex]);
            panelL.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.VISIBLE);
            feeLayout.setVisibility(View.VISIBLE);
            accountCalLayout.setVisibility(View.GONE);
            cashLayout.setVisibility(View.VISIBLE);
            interestStartLayout.setVisibility(View.GONE);

        } else if (viewMode == 3) {
            updateItemList();
            updateDisplayForItem();
            marketButton.setText(marketTitles[viewMode]);
            itemButton.setText(item3Names[itemIndex]);
            // Mode 3 hides every trade input group and shows only the interest-start group.
            panelL.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
            feeLayout.setVisibility(View.GONE);
            accountCalLayout.setVisibility(View.GONE);
            cashLayout.setVisibility(View.GONE);
            interestStartLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps 0..5 to A..F. Any other value, including negatives, yields DEFAULT rather than failing.
     */
    public static ActionKind getTradeType(int kind) {
        ActionKind type;
        // For example, tabIndex 3 gives D and tabIndex 6 gives DEFAULT, the kind used for the
        // template slot.
        switch (kind) {
        case 0:
            type = ActionKind.A;
            break;
        case 1:
            type = ActionKind.B;
            break;
        case 2:
            type = ActionKind.C;
            break;
        case 3:
            type = ActionKind.D;
            break;
        case 4:
            type = ActionKind.E;
            break;
        case 5:
            type = ActionKind.F;
            break;
        default:
            type = ActionKind.DEFAULT;
            break;
        }
        return type;
    }

    /**
     * Builds a new dialog on each call and keeps it in the dialog field, replacing any earlier
     * one.
     */
    final void confirmDeleteRecord(int index) {

        // Opens recordStore for the current tab before the dialog shows, so it matches the tab on
        // screen.
        this.ensureSettings();
        // Built on activity, the same instance as this.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
        dialogBuilder.setTitle("交易明細");
        dialogBuilder.setMessage("是否刪除此筆交易紀錄?");

        // The OK text sits on the negative button and carries the delete action, while Cancel sits
        // on the positive button. Swapping the listeners would swap what the two buttons do.
        dialogBuilder.setNegativeButton(activity.getResources().getString(ResourceIds2.ok_btn),
                new DeleteTransactionListener(this, index));

        dialogBuilder.setPositiveButton(activity.getResources().getString(ResourceIds2.alert_dialog_cancel),
                new CancelDialogListener(this));

        this.dialog = dialogBuilder.create();
        this.dialog.show();
    }

    /**
     * Deletes every transaction in the current tab's store. With tabIndex 6, ensureSettings keeps
     * whatever store was open before, so that store is the one emptied.
     */
    final void refreshRecords() {
        this.ensureSettings();
        this.recordStore.deleteAllTransactions();
    }

    /**
     * Restores the current tab's trade to defaults, then brings the inputs and the tab titles in
     * line with the stored values.
     */
    final void resetTradeInputs() {

        // The kind passed to updateSettings; tabIndex 6 gives DEFAULT.
        ActionKind tradeType = getTradeType(tabIndex);
        String tabPrefix = "";

        // Tab 6, the shared template, gets DEFAULT and an empty prefix; it has no tab title to
        // rename below.
        switch (tabIndex) {
        case 0:
            tabPrefix = "A ";
            break;
        case 1:
            tabPrefix = "B ";
            break;
        case 2:
            tabPrefix = "C ";
            break;
        case 3:
            tabPrefix = "D ";
            break;
        case 4:
            tabPrefix = "E ";
            break;
        case 5:
            tabPrefix = "F ";
            break;
        }

        // Stores empty text fields and the default numbers before the UI is reset, so the stored
        // record and the inputs end up matching.
        this.transactionStore.updateSettings(tradeType, "", "", "", "", minFee, taxRate,
                marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit, maxLimit, lotRatio,
                interestRate);

        // Up to three decimals with trailing zeros dropped: 1.425 shows as "1.425", 130.0 as
        // "130", 0.5 as "0.5" and 0.08 as "0.08".
        DecimalFormat df = new DecimalFormat("0.###");

        // Clear text inputs
        this.inputJ.setText("");
        // Action, group and remark fields are blanked to match the empty texts just stored.
        this.inputK.setText("");
        this.inputL.setText("");

        // Reset numeric inputs to defaults
        this.costEdit.setText(df.format(minFee));
        // The defaults go to the same fields that loadSettings fills from the matching record
        // values, so a reset followed by a reload shows the same numbers.
        this.feeRateInput.setText(df.format(taxRate));
        this.buyPriceInput.setText(df.format(marginRatio));
        this.inputP.setText(df.format(depositRatio));
        this.inputQ.setText(df.format(buyMargin));
        this.inputR.setText(df.format(borrowRate));
        // dailyLimit goes to inputV and maxLimit to inputS, matching loadSettings, which also
        // fills inputV before inputS.
        this.inputV.setText(df.format(dailyLimit));
        this.inputS.setText(df.format(maxLimit));
        this.balanceEdit.setText(df.format(lotRatio));
        this.inputU.setText(df.format(interestRate));

        // Reset display
        this.clearButton.setText("");
        // Cleared before use, so each tab title becomes just its letter and a space. For example,
        // tabIndex 2 gives "C ".
        this.lastQuery = "";
        // Skips the relabel for tab 6; entry 6 of the seven-entry arrays keeps its fixed text.
        if (tabIndex < 6) {
            this.categoriesWithSummary[tabIndex] = tabPrefix + this.lastQuery;
            this.categoriesAtoF[tabIndex] = tabPrefix + this.lastQuery;
            this.categoriesWithSettings[tabIndex] = tabPrefix + this.lastQuery;
            // Keeps the account button in step with the renamed tab entry.
            this.accountButton.setText(tabPrefix + this.lastQuery);
        }
    }

    /**
     * Unlike refreshRecords, this does not call ensureSettings, so recordStore must already be
     * open for the current tab.
     */
    protected void addRecord(String recordId, TradeSource source) {
        this.recordStore.refreshRepayBalances(recordId, source);
    }
 /**
  * Key under which every tab's transaction settings are stored, with the tab number (0 to 5) or
  * TRANS_V3_SET_DEFAULT passed to StockManager as the slot.
  */
 private static final String keyTransactionV3Save = "stockmanage_settings_transactionV3";
 /**
  * Slot number of the shared default template. It sits outside 0 to 5, so it cannot collide with a
  * tab's own slot.
  */
 private static final int TRANS_V3_SET_DEFAULT = 999;
 
 int defaultGroupCode = TRANS_V3_SET_DEFAULT;
 /**
  * Inserted into recordTrade's confirmation messages; it starts empty.
  */
 String groupText = "";

 // Fills the input fields from the saved transaction settings of the selected tab (A to F).
 // A tab without saved settings, and tab 6, shows the shared default settings instead.
 // When printLabel is set, the tab labels and the account button also show the broker name.
 List loadSettings(boolean printLabel)
 { 
  // brokerCode and brokerName carry over between the records of a slot, so a record without a
  // broker keeps the name an earlier record set.
  String brokerCode="";
  String brokerName="";
  // Reassigned by each case; the default branch returns this empty list.
  List actionList = new ArrayList();

  // Cases 0 to 5 repeat the same steps, with only the slot, the ActionKind and the label letter
  // changing. A change to one case has to be made in all six to keep the tabs consistent.
  switch(tabIndex)
  {
   case 0:
    // The store stays in transactionStore, so a later resetTradeInputs writes back to slot 0.
    transactionStore = new StockManager(context, keyTransactionV3Save, 0);
    // Reads this tab's own slot. If it is empty, the code falls back to the shared template
    // further down.
    actionList = transactionStore.loadBySort(ActionKind.A);
    int dataSize = actionList.size();
    if (dataSize>0)
    {
     // Every record writes into the same fields, so when a slot holds several records, only the
     // last one stays visible.
     for(int r=0; r<dataSize; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      // getLabel must not return null, since equals is called on it.
      brokerCode = actionRecord.getLabel();
      // Tab 0 is the only case that also needs printLabel before it looks up the name. In the
      // other tabs the name is fetched whenever the label holds a code.
      if (!brokerCode.equals("0") && !brokerCode.equals("") && printLabel == true)
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getBrokerName();

      // Only the first non-empty code is adopted. A label of "0" parses to 0, so brokerId stays
      // unset and a later record can still set it.
      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);
      // Text settings: category, group and remark go to inputJ, inputK and inputL.
      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      // Numeric settings in stored order; each goes to one input below, for example getUnitPrice
      // to costEdit and getTotalCost to inputU.
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getQuantity();
      double costPrice = actionRecord.getMarketValue();
      double posQty = actionRecord.getProfitLoss();
      double priceDiff = actionRecord.getCommission();
      double pl = actionRecord.getTax();
      double tradeQty = actionRecord.getHoldingCost();
      double costAmount = actionRecord.getDividend();
      double marketValue = actionRecord.getFee();
      double transferTax = actionRecord.getTotalCost();

      // String.valueOf on a double always yields decimal text, for example 12.0 gives "12.0",
      // before Formats.stripZeros is applied.
      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      // Shows the broker name from this record, which is "" when the label names no broker. The
      // block after the loop may replace it.
      clearButton.setText(brokerName);

      // The three texts are shown as stored, without formatting.
      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // No saved settings for this tab, so the numeric fields are filled from the shared template
     // slot instead.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     // The template is read under DEFAULT, the same kind initDefaultSettings wrote it with, and
     // transactionStore now points at the template slot.
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size = actionList.size();
     if (size>0)
     {
      for(int i=0; i<size; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       // Only numbers come from the template; its label and texts are not read.
       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getQuantity();
       double costPrice = actionRecord.getMarketValue();
       double posQty = actionRecord.getProfitLoss();
       double priceDiff = actionRecord.getCommission();
       double pl = actionRecord.getTax();
       double tradeQty = actionRecord.getHoldingCost();
       double costAmount = actionRecord.getDividend();
       double marketValue = actionRecord.getFee();
       double transferTax = actionRecord.getTotalCost();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       // The template carries no per-tab action, price type or date, so these fields are blanked
       // rather than left showing the previous tab's values.
       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    // The static brokerId takes precedence over the name set inside the loop. A broker adopted on
    // an earlier tab is therefore shown here even when this tab's records name none, or name
    // another.
    if (brokerId != 0)
    {
     // Looked up fresh from the cache, replacing the name the loop left.
     brokerName = BrokerCache.getBroker(brokerId).getBrokerName();
     clearButton.setText(brokerName);
    }
    // The label is "A " followed by brokerName. When no broker is known, brokerName is "" and the
    // label reads "A ".
    if (printLabel == true)
    {
     // Tab 0 writes entry 0 of all three label arrays and the account button together.
     categoriesWithSummary[0] = "A " + brokerName;
     categoriesAtoF[0] = "A " + brokerName;
     categoriesWithSettings[0] = "A " + brokerName;
     accountButton.setText("A " + brokerName);
    }
    break;
   // Same steps as tab 0, using slot 1 and ActionKind.B.
   case 1:
    // Slot 1 is kept in transactionStore for later writes on tab B.
    transactionStore = new StockManager(context, keyTransactionV3Save, 1);
    actionList = transactionStore.loadBySort(ActionKind.B);
    int dataSize1 = actionList.size();
    if (dataSize1>0)
    {
     for(int r=0; r<dataSize1; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      brokerCode = actionRecord.getLabel();
      // Unlike tab 0, the name is looked up here whether or not printLabel is set.
      if (!brokerCode.equals("0") && !brokerCode.equals(""))
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getBrokerName();

      // The first parsed code wins across all tabs, because brokerId is static and only written
      // while it is 0.
      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);

      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getQuantity();
      double costPrice = actionRecord.getMarketValue();
      double posQty = actionRecord.getProfitLoss();
      double priceDiff = actionRecord.getCommission();
      double pl = actionRecord.getTax();
      double tradeQty = actionRecord.getHoldingCost();
      double costAmount = actionRecord.getDividend();
      double marketValue = actionRecord.getFee();
      double transferTax = actionRecord.getTotalCost();

      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      // With several records, the last one's broker name stays on the button until the override
      // after the loop.
      clearButton.setText(brokerName);

      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // Falls back to the shared template, as in tab 0.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     // After this fallback transactionStore points at the template slot, so a later
     // resetTradeInputs on tab B writes there, not to slot 1.
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size1 = actionList.size();
     if (size1>0)
     {
      for(int i=0; i<size1; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getQuantity();
       double costPrice = actionRecord.getMarketValue();
       double posQty = actionRecord.getProfitLoss();
       double priceDiff = actionRecord.getCommission();
       double pl = actionRecord.getTax();
       double tradeQty = actionRecord.getHoldingCost();
       double costAmount = actionRecord.getDividend();
       double marketValue = actionRecord.getFee();
       double transferTax = actionRecord.getTotalCost();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       // Texts blank, numbers from the template.
       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    // As in tab 0, a nonzero static brokerId overrides the name taken from the records.
    if (brokerId != 0)
    {
     // Same override as tab 0: a nonzero static code decides the name.
     brokerName = BrokerCache.getBroker(brokerId).getBrokerName();
     clearButton.setText(brokerName);
    }
    // Entry 1 of each label array belongs to tab B.
    if (printLabel == true)
    {
     categoriesWithSummary[1] = "B " + brokerName;
     categoriesAtoF[1] = "B " + brokerName;
     categoriesWithSettings[1] = "B " + brokerName;
     accountButton.setText("B " + brokerName);
    }
    break;
   // Same steps as tab 0, using slot 2 and ActionKind.C.
   case 2:
    // Slot 2 with kind C; the store stays in transactionStore for tab C.
    transactionStore = new StockManager(context, keyTransactionV3Save, 2);
    actionList = transactionStore.loadBySort(ActionKind.C);

    int dataSize2 = actionList.size();
    if (dataSize2>0)
    {
     for(int r=0; r<dataSize2; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      // Labels of "0" or "" skip the name lookup, keeping any name an earlier record set.
      brokerCode = actionRecord.getLabel();
      if (!brokerCode.equals("0") && !brokerCode.equals(""))
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getBrokerName();

      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);

      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getQuantity();
      double costPrice = actionRecord.getMarketValue();
      double posQty = actionRecord.getProfitLoss();
      double priceDiff = actionRecord.getCommission();
      double pl = actionRecord.getTax();
      double tradeQty = actionRecord.getHoldingCost();
      double costAmount = actionRecord.getDividend();
      double marketValue = actionRecord.getFee();
      double transferTax = actionRecord.getTotalCost();

      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      // Written per record, so the last record's name shows unless brokerId overrides it.
      clearButton.setText(brokerName);

      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // Falls back to the shared template, as in tab 0.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     // Template read under DEFAULT; transactionStore now points at the template slot for tab C.
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size2 = actionList.size();
     if (size2>0)
     {
      for(int i=0; i<size2; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getQuantity();
       double costPrice = actionRecord.getMarketValue();
       double posQty = actionRecord.getProfitLoss();
       double priceDiff = actionRecord.getCommission();
       double pl = actionRecord.getTax();
       double tradeQty = actionRecord.getHoldingCost();
       double costAmount = actionRecord.getDividend();
       double marketValue = actionRecord.getFee();
       double transferTax = actionRecord.getTotalCost();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    if (brokerId != 0)
    {
     // The override uses the static code, which may come from another tab.
     brokerName = BrokerCache.getBroker(brokerId).getBrokerName();
     clearButton.setText(brokerName);
    }
    // Entry 2 of each label array belongs to tab C.
    if (printLabel == true)
    {
     categoriesWithSummary[2] = "C " + brokerName;
     categoriesAtoF[2] = "C " + brokerName;
     categoriesWithSettings[2] = "C " + brokerName;
     accountButton.setText("C " + brokerName);
    }
    break;
   // Same steps as tab 0, using slot 3 and ActionKind.D.
   case 3:
    // Slot 3 with kind D.
    transactionStore = new StockManager(context, keyTransactionV3Save, 3);
    actionList = transactionStore.loadBySort(ActionKind.D);

    int dataSize3 = actionList.size();
    if (dataSize3>0)
    {
     for(int r=0; r<dataSize3; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      brokerCode = actionRecord.getLabel();
      // A non-numeric label other than "0" makes Integer.valueOf throw here.
      if (!brokerCode.equals("0") && !brokerCode.equals(""))
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getBrokerName();

      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);

      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getQuantity();
      double costPrice = actionRecord.getMarketValue();
      double posQty = actionRecord.getProfitLoss();
      double priceDiff = actionRecord.getCommission();
      double pl = actionRecord.getTax();
      double tradeQty = actionRecord.getHoldingCost();
      double costAmount = actionRecord.getDividend();
      double marketValue = actionRecord.getFee();
      double transferTax = actionRecord.getTotalCost();

      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      // Per-record button text, replaced below when brokerId is nonzero.
      clearButton.setText(brokerName);

      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // Falls back to the shared template, as in tab 0.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     // Tab D falls back to the template slot, which transactionStore now points at.
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size3 = actionList.size();
     if (size3>0)
     {
      for(int i=0; i<size3; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getQuantity();
       double costPrice = actionRecord.getMarketValue();
       double posQty = actionRecord.getProfitLoss();
       double priceDiff = actionRecord.getCommission();
       double pl = actionRecord.getTax();
       double tradeQty = actionRecord.getHoldingCost();
       double costAmount = actionRecord.getDividend();
       double marketValue = actionRecord.getFee();
       double transferTax = actionRecord.getTotalCost();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    if (brokerId != 0)
    {
     // Same static-code override as the other tabs.
     brokerName = BrokerCache.getBroker(brokerId).getBrokerName();
     clearButton.setText(brokerName);
    }
    // Entry 3 of each label array belongs to tab D.
    if (printLabel == true)
    {
     categoriesWithSummary[3] = "D " + brokerName;
     categoriesAtoF[3] = "D " + brokerName;
     categoriesWithSettings[3] = "D " + brokerName;
     accountButton.setText("D " + brokerName);
    }
    break;
   // Same steps as tab 0, using slot 4 and ActionKind.E.
   case 4:
    // Slot 4 with kind E.
    transactionStore = new StockManager(context, keyTransactionV3Save, 4);
    actionList = transactionStore.loadBySort(ActionKind.E);

    int dataSize4 = actionList.size();
    if (dataSize4>0)
    {
     for(int r=0; r<dataSize4; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      brokerCode = actionRecord.getLabel();
      if (!brokerCode.equals("0") && !brokerCode.equals(""))
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getBrokerName();

      // brokerId is only written while 0, so an earlier tab's code stays.
      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);

      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getQuantity();
      double costPrice = actionRecord.getMarketValue();
      double posQty = actionRecord.getProfitLoss();
      double priceDiff = actionRecord.getCommission();
      double pl = actionRecord.getTax();
      double tradeQty = actionRecord.getHoldingCost();
      double costAmount = actionRecord.getDividend();
      double marketValue = actionRecord.getFee();
      double transferTax = actionRecord.getTotalCost();

      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      clearButton.setText(brokerName);

      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // Falls back to the shared template, as in tab 0.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     // Tab E falls back to the template slot.
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size4 = actionList.size();
     if (size4>0)
     {
      for(int i=0; i<size4; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getQuantity();
       double costPrice = actionRecord.getMarketValue();
       double posQty = actionRecord.getProfitLoss();
       double priceDiff = actionRecord.getCommission();
       double pl = actionRecord.getTax();
       double tradeQty = actionRecord.getHoldingCost();
       double costAmount = actionRecord.getDividend();
       double marketValue = actionRecord.getFee();
       double transferTax = actionRecord.getTotalCost();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    if (brokerId != 0)
    {
     brokerName = BrokerCache.getBroker(brokerId).getBrokerName();
     clearButton.setText(brokerName);
    }
    // Entry 4 of each label array belongs to tab E.
    if (printLabel == true)
    {
     categoriesWithSummary[4] = "E " + brokerName;
     categoriesAtoF[4] = "E " + brokerName;
     categoriesWithSettings[4] = "E " + brokerName;
     accountButton.setText("E " + brokerName);
    }
    break;
   // Same steps as tab 0, using slot 5 and ActionKind.F.
   case 5:
    // Slot 5 with kind F.
    transactionStore = new StockManager(context, keyTransactionV3Save, 5);
    actionList = transactionStore.loadBySort(ActionKind.F);

    int dataSize5 = actionList.size();
    if (dataSize5>0)
    {
     for(int r=0; r<dataSize5; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      brokerCode = actionRecord.getLabel();
      if (!brokerCode.equals("0") && !brokerCode.equals(""))
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getBrokerName();

      // Same first-code-wins rule for brokerId.
      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);

      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getQuantity();
      double costPrice = actionRecord.getMarketValue();
      double posQty = actionRecord.getProfitLoss();
      double priceDiff = actionRecord.getCommission();
      double pl = actionRecord.getTax();
      double tradeQty = actionRecord.getHoldingCost();
      double costAmount = actionRecord.getDividend();
      double marketValue = actionRecord.getFee();
      double transferTax = actionRecord.getTotalCost();

      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      clearButton.setText(brokerName);

      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // Falls back to the shared template, as in tab 0.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     // Tab F falls back to the template slot.
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size5 = actionList.size();
     if (size5>0)
     {
      for(int i=0; i<size5; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getQuantity();
       double costPrice = actionRecord.getMarketValue();
       double posQty = actionRecord.getProfitLoss();
       double priceDiff = actionRecord.getCommission();
       double pl = actionRecord.getTax();
       double tradeQty = actionRecord.getHoldingCost();
       double costAmount = actionRecord.getDividend();
       double marketValue = actionRecord.getFee();
       double transferTax = actionRecord.getTotalCost();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    if (brokerId != 0)
    {
     brokerName = BrokerCache.getBroker(brokerId).getBrokerName();
     clearButton.setText(brokerName);
    }
    // Entry 5 of each label array belongs to tab F.
    if (printLabel == true)
    {
     categoriesWithSummary[5] = "F " + brokerName;
     categoriesAtoF[5] = "F " + brokerName;
     categoriesWithSettings[5] = "F " + brokerName;
     accountButton.setText("F " + brokerName);
    }
    break;
   // Tab 6 edits the shared template itself. It neither reads brokers nor changes brokerId or any
   // labels, and if the template is empty the fields keep whatever they showed before.
   case 6:
    // Opens the template slot directly and leaves transactionStore on it, so writes made while tab
    // 6 is shown go to the template.
    transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
    actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
    int size6 = actionList.size();
    if (size6>0)
    {
     for(int r=0; r<size6; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      // The same ten numbers as the fallback paths, shown here for editing.
      double average = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getQuantity();
      double costPrice = actionRecord.getMarketValue();
      double posQty = actionRecord.getProfitLoss();
      double priceDiff = actionRecord.getCommission();
      double pl = actionRecord.getTax();
      double tradeQty = actionRecord.getHoldingCost();
      double costAmount = actionRecord.getDividend();
      double marketValue = actionRecord.getFee();
      double transferTax = actionRecord.getTotalCost();

      String sa = Formats.stripZeros(String.valueOf(average));
      String sqty = Formats.stripZeros(String.valueOf(settingQty));
      String scp = Formats.stripZeros(String.valueOf(costPrice));
      String spos = Formats.stripZeros(String.valueOf(posQty));
      String sdp = Formats.stripZeros(String.valueOf(priceDiff));
      String spl = Formats.stripZeros(String.valueOf(pl));
      String stx = Formats.stripZeros(String.valueOf(tradeQty));
      String scpa = Formats.stripZeros(String.valueOf(costAmount));
      String smv = Formats.stripZeros(String.valueOf(marketValue));
      String stx2 = Formats.stripZeros(String.valueOf(transferTax));

      // The template has no action, price type or date, so these fields are cleared.
      inputJ.setText("");
      inputK.setText("");
      inputL.setText("");
      costEdit.setText(sa);
      feeRateInput.setText(sqty);
      buyPriceInput.setText(scp);
      inputP.setText(spos);
      inputQ.setText(sdp);
      inputR.setText(spl);
      inputV.setText(stx);
      inputS.setText(scpa);
      balanceEdit.setText(smv);
      inputU.setText(stx2);
     }
    }
    break;
   // Any tabIndex outside 0 to 6 leaves the fields untouched and returns an empty list.
   default:
    break;
  }
  
  // Returns whichever list was read last: the tab's own records, or the template records when the
  // tab had none. A caller cannot tell which from the return value alone.
  return actionList;
 }
    double baseValue = 90;


    /**
     * Sums the share count of one symbol in the spot-share records of type's account, walking
     * records in stored order: AA adds volume × 1000, AB subtracts days × 1000, AC and AD grow the
     * total by cost/10 of itself, AE adds count and AF subtracts quantity. For example, AA 2, AB 1
     * and AE 300 give 2000 − 1000 + 300 = 1300. BigDecimal.toPlainString keeps large totals out of
     * exponent form before the text is cut at the point.
     */
    int sumTransactions(final int type, final String symbol0)
    {
        final String symbol = symbol0;
        final String transactionID = "stockmanage_settings_transactionV3";
        final ActionKind stockPortfolioInstance = getTradeType(type);
        // Opened with the static context, so an instance must have run onCreate first.
        final PortfolioManager portfolioManager = new PortfolioManager(
                StockManageMainActivity.context, transactionID, stockPortfolioInstance);
        double stockTotal = 0;
        List<QuoteData> stockData = new ArrayList<QuoteData>();
        // Only spot-share records of this symbol are summed; financing and short-sale records do
        // not count.
        stockData = portfolioManager.queryByKind(TradeSource.SPOT_SHARE, symbol);
        for (QuoteData data : stockData)
        {
            // getPattern holds the record's action type code.
            String pattern = data.getPattern();
            // Patterns outside AA to AF leave the total unchanged; a null pattern throws
            // NullPointerException.
            if (pattern.equals("AA"))
            {
                // Volume and days are scaled by 1000, while AE and AF counts are applied unscaled.
                stockTotal += (data.getVolume() * 1000);
            }
            else if (pattern.equals("AB"))
            {
                stockTotal -= (data.getDays() * 1000);
            }
            else if (pattern.equals("AC"))
            {
                // cost comes from the record, and cashPrice is the running total so far.
                double cost = data.getCost();
                double cashPrice = stockTotal;
                // Adds cost/10 of the running total, e.g. cost 2 on 5000 gives 5000 + 0.2*5000 =
                // 6000; it depends on the entries before it, so record order matters.
                stockTotal = stockTotal + (cost / 10.0 * cashPrice);
            }
            else if (pattern.equals("AD"))
            {
                double cashPrice = stockTotal;
                double cost = data.getCost();
                // AD grows the total the same way as AC.
                stockTotal += (cost / 10.0 * cashPrice);
            }
            else if (pattern.equals("AE"))
            {
                // Odd-lot share counts are added as they are, without the 1000 scale.
                stockTotal += data.getCount();
            }
            else if (pattern.equals("AF"))
            {
                // Odd-lot sales subtract their quantity, also unscaled.
                stockTotal -= data.getQuantity();
            }
        }
        // 只取整數部分
        String totalText = new BigDecimal(stockTotal).toPlainString();
        // The integer part is taken by cutting the decimal text at the first '.', so fractions are
        // dropped toward zero, e.g. 1234.9 gives 1234 and -12.5 gives -12.
        int dotIndex = totalText.indexOf(".");
        // Integer.valueOf throws NumberFormatException if the total exceeds the int range.
        return Integer.valueOf(dotIndex != -1 ? totalText.substring(0, dotIndex) : totalText);
    }

    /**
     * 計算持股總損益,再交由 UI 執行緒處理
     */
    final void updateTotalProfit()
    {
        // The total is rebuilt from zero on every call, so repeated calls do not accumulate.
        discount = 0;
        // The list built here is replaced by the summaries of the current tab.
        List<PositionInfoBean> positionInfos = new ArrayList<PositionInfoBean>();

        positionInfos = getItems();
        new PositionSummary();
        PositionInfoBean positionInfoBean;
        for (int i = 0; i < positionInfos.size(); ++i)
        {
            // Per position: a is the value, b the reference close and c the close; both prices
            // stay 0 without a cache entry.
            float a = 0 ;
            float b = 0 ;
            float c = 0 ;
            positionInfoBean = positionInfos.get(i);
            getTradeType(
                    Integer.parseInt(positionInfoBean.getSymbol())).toString();
            // Market name of the summary, which must be an AccountType constant name.
            String type = positionInfoBean.getMarket();
            // AccountType.valueOf throws IllegalArgumentException for a market name with no
            // matching constant.
            int buildType = AccountType.valueOf(type).getDirection();
            // Looked up by the position's name here, while calculateProfitRatio looks up by the
            // record's symbol key.
            PortfolioEntry positionInfoInstance = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache
                    .get(positionInfoBean.getName());
            if (positionInfoInstance != null)
            {
                // Also leaves the quote in the shared field.
                quote = positionInfoInstance.quoteHolder;
                c = quote.getClosePrice();
                b = quote.getRefClose();
            }
            // For example, count 2, close 50, rank 30 and sequence 5 give 100 − 30 − 5 = 65 added
            // to the total.
            if (buildType == 1)
            {
                int amount = positionInfoBean.getRank();
                int profit = positionInfoBean.getSequence();
                // When the close price is 0 the reference close is used instead, and if no cached
                // position exists both stay 0, so the value is 0.
                a = (c != 0) ? (positionInfoBean.getCount()) * c : b
                        * positionInfoBean.getCount();
                // Direction 1 subtracts rank and sequence from the market value.
                a = a - amount - profit;
                discount = a + discount;
            } else if (buildType == 2)
            {
                // For example, rank 120, count 2 and close 50 give 120 − 100 = 20 added to the
                // total.
                float amount = positionInfoBean.getRank();
                a = (c != 0) ? (positionInfoBean.getCount()) * c : b
                        * positionInfoBean.getCount();
                // Direction 2 takes rank minus market value, so the sign is the reverse of
                // direction 1.
                amount = amount - a;
                discount = amount + discount;
            } else
            {
                // Direction 0, or any other value, adds the plain market value; count 3 at close
                // 40 adds 120.
                a = (c != 0) ? (positionInfoBean.getCount()) * c : b
                        * positionInfoBean.getCount();
                discount = a + discount;
            }
        }
        // The runnable is posted to the UI thread, and the total is computed before posting.
        activity.runOnUiThread (new RefreshTotalsRunnable (this));
    }

    /**
     * Uses the default locale's number format, created on each call; in an English locale 1234567
     * becomes "1,234,567".
     */
    public String formatNumber(Object number) {
        NumberFormat formatter = null;
        formatter = NumberFormat.getNumberInstance();
        return formatter.format(number);
    }
	/**
	 * Result code the pickers return for a selection. It equals Activity.RESULT_FIRST_USER, not
	 * RESULT_OK (-1), so a plain RESULT_OK counts as no selection.
	 */
	private static final int RESULT_SELECTED = 1;
	/**
	 * Request code of the broker picker. Any other request code, including the 0 used for
	 * SelectTradeActivity, goes to the stock selection branch.
	 */
	private static final int REQUEST_CODE_FOR_BROKER = 2;
	/**
	 * Same settings name as keyTransactionV3Save and the literals used elsewhere; all must stay
	 * equal for the stores to share data.
	 */
	private static final String TABLE_NAME = "stockmanage_settings_transactionV3";

	public void setSettingsRowsHidden(Boolean hidden) {
		// The four rows are looked up on each call rather than kept in fields.
		TableRow tableRow01 = (TableRow) findViewById(ViewIds.stockmange_settings_tableRow01);
		TableRow tableRow02 = (TableRow) findViewById(ViewIds.stockmange_settings_tableRow02);
		TableRow tableRow03 = (TableRow) findViewById(ViewIds.stockmange_settings_tableRow03);
		TableRow tableRow04 = (TableRow) findViewById(ViewIds.stockmange_settings_tableRow04);

		// The comparison unboxes hidden, so it must not be null. True hides all four settings rows
		// with GONE, which also frees their layout space.
		if (hidden != true) {
			tableRow01.setVisibility(View.VISIBLE);
			tableRow02.setVisibility(View.VISIBLE);
			tableRow03.setVisibility(View.VISIBLE);
			tableRow04.setVisibility(View.VISIBLE);
		} else {
			tableRow01.setVisibility(View.GONE);
			tableRow02.setVisibility(View.GONE);
			tableRow03.setVisibility(View.GONE);
			tableRow04.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on every onCreate but writes only while the template slot is empty.
	 */
	public void initDefaultSettings() {
		// 首次啟動 初始化預設值 索引為999
		StockManager pm = new StockManager(context, TABLE_NAME, 999);
		// The template slot is read under DEFAULT, the kind it is written with below.
		if (pm.loadBySort(ActionKind.DEFAULT).size() == 0) {
			// Rows 0 to 5 pair with kinds A to F, the same order the tabIndex lookups below use.
			// All of them start from the default field values declared above.
			StockManager pm0 = new StockManager(context, TABLE_NAME, 0);
			// Four empty texts, then the ten numeric defaults in the order loadSettings reads them
			// back.
			pm0.insertSettings(ActionKind.A, "", "", "", "", minFee, taxRate, marginRatio,
					depositRatio, buyMargin, borrowRate, dailyLimit, maxLimit,
					lotRatio, interestRate);
			StockManager pm1 = new StockManager(context, TABLE_NAME, 1);
			pm1.insertSettings(ActionKind.B, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);
			StockManager pm2 = new StockManager(context, TABLE_NAME, 2);
			pm2.insertSettings(ActionKind.C, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);
			StockManager pm3 = new StockManager(context, TABLE_NAME, 3);
			pm3.insertSettings(ActionKind.D, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);
			StockManager pm4 = new StockManager(context, TABLE_NAME, 4);
			pm4.insertSettings(ActionKind.E, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);
			StockManager pm5 = new StockManager(context, TABLE_NAME, 5);
			pm5.insertSettings(ActionKind.F, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);

			// This sentinel goes in after the six tab rows, so the check above only reads as done
			// once all of them exist.
			StockManager pmDefault = new StockManager(context, TABLE_NAME, 999);
			pmDefault.insertSettings(ActionKind.DEFAULT, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);
		}
	}

	public void onIndexChanged(int currentIndex) {

	}

	/**
	 * Handles two pickers: request code 2 returns a broker and reloads settings, and any other
	 * request code returns a chosen stock.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This runs on every result, including a cancelled picker, so the list is emptied and the
		// quote listener is registered again before either branch.
		items.clear();
		StockRecord.setItemListener(quoteListener);

		switch (requestCode) {
		case REQUEST_CODE_FOR_BROKER:
			if (resultCode == RESULT_SELECTED) {
				// The result must carry extras with the brokerID key; a missing Intent or bundle
				// throws.
				brokerId = data.getExtras().getInt("brokerID");
			} else {
				// Any result other than RESULT_SELECTED, including a cancel, resets the broker to
				// 0 instead of keeping the previous choice.
				brokerId = 0;
			}
			// Settings are reloaded after brokerId is set, so they read the updated value.
			loadSettings(false);
			break;

		// 指定商品
		default:
			switch (resultCode) {
			case RESULT_SELECTED:
				// Arms the one-time price prefill in refreshAmountText.
				initialized = true;

				// The pick is saved and its quote is requested before the empty check, so even an
				// empty selection reaches saveSymbol and requestSymbols.
				com.quadetec.android.quadetec.data.portfolio2.PortfolioManager
						.loadSymbol(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getSelectedSymbol());

				// A one-item list holding the chosen symbol, handed to Sector for page 0.
				final ArrayList<String> stockCodeList = new ArrayList<String>();
				stockCodeList.add(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getSelectedSymbol());
				final int servlet = 0;
				Sector.requestPage(servlet, stockCodeList.size(), stockCodeList);
				// The static stockCode is only replaced when the selection is non-empty, so an
				// empty pick leaves the previous code and views as they were.
				if (!com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getSelectedSymbol().equals("")) {
					stockCode = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getSelectedSymbol();
					// The name is looked up only if the store contains the code; otherwise it is
					// empty.
					String stockName = CommodityData.securitiesStore.contains(stockCode)
							? CommodityData.securitiesStore.get(stockCode).getName() : "";
					if (stockCode.equals("")) {
						stockNameView.setText("----");
					} else if (CommodityData.securitiesStore.contains(stockCode)) {
						stockNameView.setText(stockName); // 股票名稱
						reloadRecords(tabIndex, stockCode, viewMode);

						// The text is the share volume of this code under the
						// current tab and view mode.
						stockValueView.setText(""
								+ formatNumber(Integer
										.valueOf(getVolume(stockCode))));
						// Prefills the price only when actionType2 is 2 and the current item takes
						// a price.
						refreshAmountText();
					} else {
						// An unknown code shows dashes and clears the volume.
						stockNameView.setText("----");
						stockValueView.setText("");
					}
				}
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Counts all records of the current tab's kind; tabs 0 to 6 each map to a kind.
	 */
	final int getTransactionCount() {
		PortfolioManager pm = null;

		// Tabs 0 to 5 map to kinds A to F, and tab 6 maps to DEFAULT.
		if (tabIndex == 0)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.A);
		else if (tabIndex == 1)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.B);
		else if (tabIndex == 2)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.C);
		else if (tabIndex == 3)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.D);
		else if (tabIndex == 4)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.E);
		else if (tabIndex == 5)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.F);
		else if (tabIndex == 6)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.DEFAULT);

		// Requires tabIndex 0 to 6; no other value opens a manager.
		return pm.countAll();
	}

	/**
	 * Passing null makes the count follow viewMode rather than a fixed trade source.
	 */
	int getVolume(String stockCode) {
		return getVolumeByType(stockCode, null);
	}

	/**
	 * Counts the records of one symbol under a trade source in the current tab's store.
	 */
	private int getVolumeByType(String stockCode, TradeSource tradeSource) {
		int volume = 0;
		// An empty code returns 0 without opening any manager.
		if (!stockCode.equals("")) {
			// Tabs 0 to 5 map to kinds A to F, and tab 6 maps to DEFAULT.
			PortfolioManager pm = new PortfolioManager(context, TABLE_NAME,
					getTradeType(tabIndex));

			// With a null source, viewMode picks the source: 0 is spot share, 1 is financing and 2
			// is short sale. Any other mode leaves the volume at 0.
			if (tradeSource == null) {
				switch (viewMode){
					case 0:
						volume = pm.countByPair(stockCode,
								TradeSource.SPOT_SHARE.toString());
						break;
					case 1:
						volume = pm.countByPair(stockCode,
								TradeSource.FINANCING.toString());
						break;
					case 2:
						volume = pm.countByPair(stockCode,
								TradeSource.SHORT_SALE.toString());
						break;

				}
				
			} else {
				// An explicit source ignores viewMode; the share return check passes SPOT_SHARE
				// this way.
				volume = pm.countByPair(stockCode, tradeSource.toString());
			}

		}
		return volume;
	}

	/**
	 * Like getVolumeByType, but also passes a filter; recordTrade passes "BA" for financing lots
	 * and "CB" for short-sale lots to count open records.
	 */
	private int getVolumeFiltered(String stockCode, String filter) {
		PortfolioManager pm = null;
		// Only tabs 0 to 5 are mapped here, so tabIndex must be one of them.
		if (tabIndex == 0)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.A);
		else if (tabIndex == 1)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.B);
		else if (tabIndex == 2)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.C);
		else if (tabIndex == 3)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.D);
		else if (tabIndex == 4)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.E);
		else if (tabIndex == 5)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.F);
		int volume = 0;
		// Uses the same viewMode-to-source mapping as getVolumeByType, and any other mode yields
		// 0.
		if (viewMode == 0) {
			volume = pm.countMatching(stockCode,
					TradeSource.SPOT_SHARE.toString(), filter);
		} else if (viewMode == 1) {
			volume = pm.countMatching(stockCode,
					TradeSource.FINANCING.toString(), filter);
		} else if (viewMode == 2) {
			volume = pm.countMatching(stockCode,
					TradeSource.SHORT_SALE.toString(), filter);
		}
		return volume;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These flags are also static and reset on every pause, not only when the page closes.
		FundamentalBroker.multiBrokerMode = false;
		stockerActivity.homePage = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stockCode and the listener are static and shared. They are cleared here so a later page
		// does not inherit this symbol or this page's listener.
		stockCode = "";
		StockRecord.setItemListener((ItemUpdatedListener) null);
	}

	/**
	 * Expects "year/month/day" with at least three parts split on "/". It pads a one-digit month
	 * or day with a leading zero. For example, "2013/5/7" becomes "05/07/2013" in the US region
	 * and "2013/05/07" otherwise.
	 */
	private String formatDate(String date) {
		String[] tempDate;
		// The region check decides the field order; both branches pad the same way.
		if (Quadetec.isUsRegion()) {
			tempDate = date.split("/");
			// One-digit parts get a leading zero: "5" becomes "05", while "12" is kept.
			if (tempDate[1].length() < 2) {
				tempDate[1] = "0" + tempDate[1];
			}
			if (tempDate[2].length() < 2) {
				tempDate[2] = "0" + tempDate[2];
			}
			//美版 日期格式為 MM/dd/yyyy
			date = tempDate[1] + "/" + tempDate[2] + "/" + tempDate[0];
		} else {
			tempDate = date.split("/");
			if (tempDate[1].length() < 2) {
				tempDate[1] = "0" + tempDate[1];
			}
			if (tempDate[2].length() < 2) {
				tempDate[2] = "0" + tempDate[2];
			}
			date = tempDate[0] + "/" + tempDate[1] + "/" + tempDate[2];
		}
		return date;
	}

	/**
	 * The parameter shadows the static tabIndex, so the caller chooses which table kind to read.
	 */
	final List getTransactions(int tabIndex) {
		// Returns a new list on each call, so callers may clear it without touching stored data.
		List arrayList = new ArrayList();
		PortfolioManager pm = null;

		if (tabIndex == 0)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.A);
		else if (tabIndex == 1)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.B);
		else if (tabIndex == 2)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.C);
		else if (tabIndex == 3)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.D);
		else if (tabIndex == 4)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.E);
		else if (tabIndex == 5)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.F);
		else if (tabIndex == 6)
			pm = new PortfolioManager(context, TABLE_NAME,
					ActionKind.DEFAULT);

		// Every stored record of the kind, each a TradeRecord2.
		List transactions = pm.loadAll();
		int recordCount = transactions.size();
		TradeRecord2 transaction;
		HashMap item;
		// An empty table yields an empty list, never null.
		if (recordCount > 0) {
			for (int i = 0; i < recordCount; i++) {
				transaction = (TradeRecord2) transactions.get(i);
				// Getter names and map keys do not line up by name: getType feeds
				// transaction_timestamp and getSymbol feeds transaction_Sort.
				String transaction_timestamp = transaction.getType();
				String symbol = transaction.getText();
				int transaction_Date = transaction.getDate();
				double transaction_Price = transaction.getPrice();
				// transaction_Sort holds the trade source that calculateProfitRatio compares with
				// TradeSource names.
				String transaction_Sort = transaction.getSymbol();
				// transaction_Type holds the action type code, such as CB or BA.
				String transaction_Type = transaction.getPattern();
				int transaction_Volume_Bye = transaction.getVolume();
				int transaction_Volume_Sell = transaction.getDays();
				double transaction_Stock_Dividend = transaction.getCost();
				double transaction_Cash_Dividend = transaction.getProfit();
				double transaction_Dividend_Rate = transaction.getMargin();
				double transaction_Premium = transaction.getRatio();
				double transaction_Odd_Lot_Buy = transaction.getCount();
				double transaction_Odd_Lot_Sell = transaction.getQuantity();
				double transaction_Date_of_termination = transaction.getRank();
				double transaction_Pay_Off_Date = transaction.getSequence();
				double transaction_Supplementary_Payment = transaction.getRate();
				double transaction_Value_Date = transaction.getStatus();
				// Stored as a boxed Double, which lets calculateProfitRatio cast it to Double.
				double transaction_Repay_Volume = transaction.getLevel();
				double transaction_Deposit_Amount = transaction.getMarketValue();
				double transaction_Withdrawal_Amount = transaction.getAverageCost();
				// Also boxed as Double; calculateProfitRatio reads it as the financed volume.
				double transaction_finance_volume = transaction.getBalance();

				// Each record becomes a map whose string keys are what list consumers read, so
				// renaming a key breaks them. Primitive values are stored boxed.
				item = new HashMap();
				item.put("transaction_timestamp", transaction_timestamp);
				item.put("symbol", symbol);
				// Date and the two volume counts are boxed as Integer, so readers must cast them
				// to Integer, not Double.
				item.put("transaction_Date", transaction_Date);
				item.put("transaction_Price", transaction_Price);
				item.put("transaction_Sort", transaction_Sort);
				item.put("transaction_Type", transaction_Type);
				item.put("transaction_Volume_Bye", transaction_Volume_Bye);
				item.put("transaction_Volume_Sell", transaction_Volume_Sell);
				item.put("transaction_Stock_Dividend",
						transaction_Stock_Dividend);
				item.put("transaction_Cash_Dividend",
						transaction_Cash_Dividend);
				item.put("transaction_Dividend_Rate", transaction_Dividend_Rate);
				item.put("transaction_Premium", transaction_Premium);
				item.put("transaction_Odd_Lot_Buy", transaction_Odd_Lot_Buy);
				item.put("transaction_Odd_Lot_Sell", transaction_Odd_Lot_Sell);
				item.put("transaction_Date_of_termination",
						transaction_Date_of_termination);
				item.put("transaction_Pay_Off_Date", transaction_Pay_Off_Date);
				item.put("transaction_Supplementary_Payment",
						transaction_Supplementary_Payment);
				item.put("transaction_Value_Date", transaction_Value_Date);
				item.put("transaction_Repay_Volume",
						transaction_Repay_Volume);
				item.put("transaction_Deposit_Amount",
						transaction_Deposit_Amount);
				item.put("transaction_Withdrawal_Amount",
						transaction_Withdrawal_Amount);
				item.put("transaction_finance_volume",
						transaction_finance_volume);

				arrayList.add(item);
			}
		}
		return arrayList;
	}

	// Maps an action type name to its short display label
	public String getActionLabel(String actionName) {
		// Some codes share a label: 20 and 34 return the same text, as do 26 and 31.
		String temp = "";
		// valueOf throws for a name that is not an ActionType constant; a code not listed below
		// returns an empty string.
		switch (ActionType.valueOf(actionName).getCode()) {
		case 10:	temp = "現買";	break;
		case 11:	temp = "現賣";	break;
		case 12:	temp = "現無償";	break;
		case 13:	temp = "現有償";	break;
		case 14:	temp = "零買";	break;
		case 15:	temp = "零賣";	break;
		case 20:	temp = "資買";	break;
		case 21:	temp = "資賣";	break;
		case 22:	temp = "資無償";	break;
		case 23:	temp = "資有償";	break;
		case 24:	temp = "現金償";	break;
		case 25:	temp = "資補繳";	break;
		case 26:	temp = "券賣";	break;
		case 30:	temp = "券買";	break;
		case 31:	temp = "券賣";	break;
		case 32:	temp = "現券償";	break;
		case 33:	temp = "券補繳";	break;
		case 34:	temp = "資買";	break;
		case 40:	temp = "存款";	break;
		case 41:	temp = "提款";	break;
		}
		return temp;
	}

	// Prefills the amount input once from the cached quote of the current stock
	final void refreshAmountText() {
		if (!initialized)
			return;
		// Prefill needs a selected stock and actionType2 equal to 2.
		if (stockCode.equals("") || actionType2 != 2)
			return;
		// Only these item indices in view modes 0, 1 and 2 prefill the price; any other mode or
		// index leaves the input untouched.
		boolean flag = (viewMode == 0 && (itemIndex == 0 || itemIndex == 1
				|| itemIndex == 4 || itemIndex == 5))
				|| (viewMode == 1 && (itemIndex == 0 || itemIndex == 1 || itemIndex == 6))
				|| (viewMode == 2 && (itemIndex == 0 || itemIndex == 1 || itemIndex == 4));
		// Reached only with a picked stock, trade entry mode and a price-taking item.
		if (flag) {
			// The cache entry's last price is formatted as a fraction
			// before it is shown.
			String s = Formats.formatFraction(Double.valueOf((com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache
					.get(stockCode)).quoteHolder.getLastPrice()));
			// A price formatted as "0" clears the input and leaves initialized set, so a later
			// call tries again.
			if (s.equals("0"))
				amountInput.setText(String.valueOf(""));
			else {
				amountInput.setText(String.valueOf(s));
				// Puts the cursor after the prefilled text so typing continues from the end.
				amountInput.setSelection(amountInput.getText().toString()
						.length());
				// Cleared only after a nonzero price is written, so the prefill happens once and
				// later calls cannot overwrite what the user types.
				initialized = false;
			}
		}
	}

	/**
	 * Opens recordStore for the given index and returns its history; an index outside 0 to 6
	 * reuses the store already open.
	 */
	List loadItems(int index) {
		new ArrayList<Object>();
		if (index == 0) {
			// Every kind uses the same settings name; only the ActionKind differs between tabs.
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.A);
		} else if (index == 1) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.B);
		} else if (index == 2) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.C);
		} else if (index == 3) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.D);
		}  else if (index == 4) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.E);
		} else if (index == 5) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.F);
		} else if (index == 6) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.DEFAULT);
		}
		// Stored so that getItems and ensureSettings reuse this store while tabIndex still
		// matches.
		lastIndex = index;
		// History of whichever store is now in recordStore.
		return recordStore.loadHistory();
	}

	public void ensureSettings() {
		// The store is rebuilt only when none exists or the tab changed; tabIndex 6 or above
		// leaves the current store in place.
		if (recordStore == null || lastIndex != tabIndex) {
			if (tabIndex == 0) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.A);
			} else if (tabIndex == 1) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.B);
			} else if (tabIndex == 2) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.C);
			} else if (tabIndex == 3) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.D);
			}  else if (tabIndex == 4) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.E);
			} else if (tabIndex == 5) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.F);
			}
		}

		// Recorded even when no store was built, so a later call with the same tab skips
		// rebuilding.
		lastIndex = tabIndex;
	}

	/**
	 * Opens the store for the current tab when needed and returns its position summaries.
	 */
	public List getItems() {
		// Unlike ensureSettings, tab 6 maps to ActionKind.DEFAULT here.
		if (recordStore == null || lastIndex != tabIndex) {
			if (tabIndex == 0) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.A);
			} else if (tabIndex == 1) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.B);
			} else if (tabIndex == 2) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.C);
			}  else if (tabIndex == 3) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.D);
			}  else if (tabIndex == 4) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.E);
			} else if (tabIndex == 5) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.F);
			} else if (tabIndex == 6) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.DEFAULT);
			}
		}
		lastIndex = tabIndex;
		new ArrayList<Object>();
		// Position summaries of the current store, listed by the holdings adapter.
		List summaries = recordStore.loadSummaries();
		return summaries;
	}

	public void resetPending() {
		// The shared item listener is cleared only for action types 1 and 3.
		if (actionType2 == 1)
			StockRecord.setItemListener((ItemUpdatedListener) null);
		else if (actionType2 == 3) {
			StockRecord.setItemListener((ItemUpdatedListener) null);
		}
	}

	/**
	 * Runs recordTrade with a null manager; the lot-settling branches then open their own
	 * PortfolioManager for the current tab.
	 */
	final void clearSettings() {
		recordTrade(((PortfolioManager) (null)));
	}
    /**
     * Lot or share count input of the trade panel.
     */
    EditText quantityInput;
    FontFitTextView displayInterestRateView;

    // Calculates the trade entered on the screen: shows the amounts, or records the trade when executeNow is set.
    void recordTrade(PortfolioManager manager) {
        // Kind of the current tab, used to find the tab's total-stock row.
        ActionKind kind = getTradeType(tabIndex);
        // Calculator reading the settings stored under this name; the tab index is passed with
        // each calculation.
        TransactionCalculator calculator = new TransactionCalculator(context, "stockmanage_settings_transactionV3");
        int tab = tabIndex;
        // Only the spot-share branches use ts; the margin branches build their own record, which
        // carries no stock code.
        TransactionRecord ts = new TransactionRecord();
        ts.setStockCode(stockCode);
        if (viewMode == 0) {
            if (itemIndex == 0) {
                //現買
                String amountText = amountInput.getText().toString().trim();
                // Quantity in lots, trimmed like the price.
                String quantityText = quantityInput.getText().toString().trim();
                // Both fields must be non-blank. Only blankness is checked, so non-numeric text
                // makes the number parsing below throw NumberFormatException.
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    // setFee carries the lot count into the calculation.
                    ts.setPrice(Double.valueOf(amountText).doubleValue());
                    ts.setFee(Double.valueOf(quantityText).doubleValue());
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_BUY, ts, tab);
                    // Preview values: getNetCost, getHoldingCost and getAveragePrice become the
                    // three lines of the dialog.
                    double netCost = result.getNetCost();
                    double fee = result.getHoldingCost();
                    double total = result.getAveragePrice();
                    if (executeNow) {
                        // Opens the tab's settings slot to find or write its total-stock row.
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        // These three values become the total-stock row's texts.
                        double cost = result.getCost();
                        double fees = result.getFees();
                        double unrealized = result.getUnrealized();
                        // The quantity is parsed with `Integer`, so a fractional quantity such as
                        // "1.5" throws, even though the preview accepted it as a double.
                        manager.insertTransaction(TradeSource.SPOT_SHARE.toString(), ActionType.AA.toString(), stockCode,
                                new Double(amountText).doubleValue(), new Integer(quantityText).intValue(), branchCode,
                                0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0, 0.0, 0, 0, 0.0, new Double(total).doubleValue());
                        // An existing total-stock row for this stock and kind is updated. Otherwise a
                        // new one is saved, so each stock keeps a single row.
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            store.updateTotalStock(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            store.insertTotalStock(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        // The labels are refreshed after writing, so they show the holdings and
                        // transaction count that include this trade.
                        stockValueView.setText("" + formatNumber(Integer.valueOf(getVolume(stockCode))));
                        // The count label shows how many records the tab now holds.
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        // Amounts are truncated to int for display. For example, 1234.9 is shown
                        // as 1234.
                        Formats.showInfoDialog(context,
                                "\u50f9\u91d1: " + (int) netCost + "\n\u624b\u7e8c\u8cbb: " + (int) fee
                                + "\n\n\u5168 \u90e8\u61c9\u7e73: " + (int) total);
                    }
                } else if (!executeNow) {
                    // Blank fields raise a message only in preview mode; with executeNow set the
                    // method returns without one.
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                    }
                }
            } else if (itemIndex == 1) {
                //現沽
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    ts.setPrice(Double.valueOf(amountText).doubleValue());
                    ts.setFee(Double.valueOf(quantityText).doubleValue());
                    // A sale uses STOCK_SELL, and getRealized adds a tax line to the preview.
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_SELL, ts, tab);
                    double netCost = result.getNetCost();
                    double fee = result.getHoldingCost();
                    double tax = result.getRealized();
                    double total = result.getAveragePrice();
                    if (executeNow) {
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        result.getCost();
                        result.getFees();
                        result.getUnrealized();
                        // The sold lot count goes in the seventh argument, where the buy puts its
                        // count in the fifth, and the total goes second to last instead of last.
                        manager.insertTransaction(TradeSource.SPOT_SHARE.toString(), ActionType.AB.toString(), stockCode,
                                new Double(amountText).doubleValue(), 0, branchCode,
                                new Integer(quantityText).intValue(), 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0, 0.0, 0, 0, total,
                                0.0);
                        // Both outcomes only reload the records. Unlike the buy path, this sell
                        // path does not save or update the total-stock row.
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        // Unlike the other branches, this label shows the raw value without
                        // `formatNumber`.
                        stockValueView.setText("" + getVolume(stockCode));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u50f9\u91d1: " + (int) netCost + "\n\u624b\u7e8c\u8cbb: " + (int) fee
                                + "\n\u4ea4\u6613 \u7a05: " + (int) tax + "\n\n\u5168\u90e8\u61c9\u5f97: " + (int) total);
                    }
                } else if (!executeNow) {
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                    }
                }
            } else if (itemIndex == 2) {
                //配股配息
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    // For allotments, the two inputs fill the net amount and commission fields.
                    // The price comes from the current holding, not from the screen.
                    ts.setNetAmount(Double.valueOf(amountText).doubleValue());
                    ts.setCommission(Double.valueOf(quantityText).doubleValue());
                    // The holding query result is used as the price field for the allotment
                    // calculation.
                    ts.setPrice(getVolume(stockCode));
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_FREE_ALLOTMENT, ts, tab);
                    // The allotted count is truncated to int before it is stored with the record.
                    double allotted = result.getReturnRate();//配股數
                    // Cash dividend from getMarketValue; it is also the price argument and the
                    // second-to-last argument of the record.
                    double cashDividend = result.getMarketValue();
                    if (executeNow) {
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        double cost = result.getCost();
                        double fees = result.getFees();
                        double unrealized = result.getUnrealized();
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            store.updateTotalStock(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            store.insertTotalStock(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        // Here the total-stock row is written before the record is added. In the buy
                        // and paid-allotment branches, the record is added first.
                        manager.insertTransaction(TradeSource.SPOT_SHARE.toString(), ActionType.AC.toString(), stockCode,
                                new Double(cashDividend).doubleValue(), 0, branchCode, 0,
                                new Double(amountText).doubleValue(), new Double(quantityText).doubleValue(), 0.0, 0.0,
                                new Integer((int) allotted).intValue(), 0, 0, 0, 0.0, 0, 0, cashDividend, 0.0);
                        stockValueView.setText("" + formatNumber(Integer.valueOf(getVolume(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u914d\u80a1\u6578: " + (int) allotted + "\n\u73fe\u91d1\u80a1\u5229:  " + (int) cashDividend);
                    }
                } else if (!executeNow) {
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u80a1\u7968\u80a1\u5229\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u73fe\u91d1\u80a1\u5229\u932f\u8aa4");
                    }
                }
            } else if (itemIndex == 3) {
                //股票增資
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    // For a paid allotment, the two inputs go into the amount and stamp duty
                    // fields.
                    ts.setAmount(Double.valueOf(amountText).doubleValue());
                    ts.setStampDuty(Double.valueOf(quantityText).doubleValue());
                    ts.setPrice(getVolume(stockCode));
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_PAID_ALLOTMENT, ts, tab);
                    // Allotted share count from getReturnRate, truncated to int when stored.
                    double allotted = result.getReturnRate();//配股數
                    // The premium is passed both as the amount argument and as the last argument
                    // of the record.
                    double premium = result.getTaxTotal();//需繳溢價
                    if (executeNow) {
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        double cost = result.getCost();
                        double fees = result.getFees();
                        double unrealized = result.getUnrealized();
                        manager.insertTransaction(TradeSource.SPOT_SHARE.toString(), ActionType.AD.toString(), stockCode,
                                new Double(premium).doubleValue(), 0, branchCode, 0, 0.0, 0.0,
                                new Double(amountText).doubleValue(), new Double(quantityText).doubleValue(),
                                new Integer((int) allotted).intValue(), 0, 0, 0, 0.0, 0, 0, 0.0, premium);
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            store.updateTotalStock(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            store.insertTotalStock(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        stockValueView.setText("" + formatNumber(Integer.valueOf(getVolume(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u914d\u80a1\u6578: " + (int) allotted + "\n\u9700\u7e73\u6ea2\u50f9:  " + (int) premium);
                    }
                } else if (!executeNow) {
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u914d\u80a1\u7387\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u6ea2\u50f9\u932f\u8aa4");
                    }
                }
            } else if (itemIndex == 4) {
                //零股買進
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                // For odd lots, the quantity goes into the share count instead of the lot
                // quantity.
                if (quantityText.length() > 0 && amountText.length() > 0) {
                    // Odd lots pass their share count through setTax.
                    ts.setTax(Double.valueOf(quantityText).doubleValue());
                    ts.setPrice(Double.valueOf(amountText).doubleValue());
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_ODDLOT_BUY, ts, tab);
                    double netCost = result.getNetCost();
                    double fee = result.getHoldingCost();
                    double total = result.getAveragePrice();
                    if (executeNow) {
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        double cost = result.getCost();
                        double fees = result.getFees();
                        double unrealized = result.getUnrealized();
                        // The odd-lot share count goes into a different argument position than the
                        // board-lot quantity does for buys.
                        manager.insertTransaction(TradeSource.SPOT_SHARE.toString(), ActionType.AE.toString(), stockCode,
                                new Double(amountText).doubleValue(), 0, branchCode, 0, 0.0, 0.0, 0.0, 0.0,
                                new Integer(quantityText).intValue(), 0, 0, 0, 0.0, 0, 0, 0.0, total);
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            store.updateTotalStock(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            store.insertTotalStock(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        stockValueView.setText("" + formatNumber(Integer.valueOf(getVolume(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u50f9\u91d1: " + (int) netCost + "\n\u624b\u7e8c\u8cbb: " + (int) fee
                                + "\n\n\u5168\u90e8 \u61c9\u7e73: " + (int) total);
                    }
                } else if (!executeNow) {
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u80a1\u6578\u932f\u8aa4");
                    }
                }
            } else if (itemIndex == 5) {
                //零股賣出
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (quantityText.length() > 0 && amountText.length() > 0) {
                    // Same setup as the odd-lot buy, calculated as STOCK_ODDLOT_SELL.
                    ts.setTax(new Double(quantityText).doubleValue());
                    ts.setPrice(new Double(amountText).doubleValue());
                    TransactionResult result = calculator.calculate(TransactionType.STOCK_ODDLOT_SELL, ts, tab);
                    double netCost = result.getNetCost();
                    double fee = result.getHoldingCost();
                    double tax = result.getRealized();
                    double total = result.getAveragePrice();
                    if (executeNow) {
                        StockManager store = new StockManager(context, "stockmanage_settings_transactionV3", tab);
                        double cost = result.getCost();
                        double fees = result.getFees();
                        double unrealized = result.getUnrealized();
                        // The sold share count sits one argument later than the bought share count
                        // does for odd-lot buys.
                        manager.insertTransaction(TradeSource.SPOT_SHARE.toString(), ActionType.AF.toString(), stockCode,
                                new Double(amountText).doubleValue(), 0, branchCode, 0, 0.0, 0.0, 0.0, 0.0, 0,
                                new Integer(quantityText).intValue(), 0, 0, 0.0, 0, 0, total, 0.0);
                        if (store.loadByType(kind, stockCode, AccountType.STOCK).size() > 0) {
                            store.updateTotalStock(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        } else {
                            store.insertTotalStock(kind, stockCode, AccountType.STOCK.toString(),
                                    Double.valueOf(cost).toString(), Double.valueOf(fees).toString(),
                                    Double.valueOf(unrealized).toString());
                            reloadRecords(tabIndex, stockCode, viewMode);
                        }
                        stockValueView.setText("" + formatNumber(Integer.valueOf(getVolume(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u50f9\u91d1: " + (int) netCost + "\n\u624b\u7e8c\u8cbb: " + (int) fee
                                + "\n\u4ea4\u6613\u7a05:  " + (int) tax + "\n\n\u5168\u90e8\u61c9\u7e73: " + (int) total);
                    }
                } else if (!executeNow) {
                    if (amountText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u80a1\u6578\u932f\u8aa4");
                    }
                }
            }
        } else if (viewMode == 1) {
            // Financing items. Unlike the spot items, their blank-field messages show whether or
            // not executeNow is set.
            if (itemIndex == 0) {
                //融資買進
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                // End date packed from the interest start date fields.
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // A packed interest end date above zero is required. If both fields are filled but
                // the date packs to zero or less, none of the else branches matches and nothing is
                // shown.
                if (amountText.length() > 0 && quantityText.length() > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setFee(new Double(quantityText).doubleValue());
                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_BUY, record, tab);
                    double netCost = result.getNetCost();
                    double fee = result.getHoldingCost();
                    // Financed amount from getDividend; it is stored as the last argument and
                    // subtracted for the own-funds line.
                    double financed = result.getDividend();//融資金額
                    // The self-funded part is the net cost minus the financed amount. For example,
                    // 100000 − 60000 = 40000.
                    double ownFunds = netCost - financed;//自備款
                    double total = result.getAveragePrice();
                    if (executeNow) {
                        // The quantity is passed twice: as the traded quantity and as the open
                        // quantity that later sells offset against.
                        manager.insertTransactionWithFinanceVolume(TradeSource.FINANCING.toString(), ActionType.BA.toString(), stockCode,
                                new Double(amountText).doubleValue(), new Integer(quantityText).intValue(), branchCode,
                                0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0, 0.0, endDate, new Integer(quantityText).intValue(),
                                0.0, total, financed);
                        // No total-stock row is written for financing buys; only the labels are
                        // refreshed.
                        stockValueView.setText("" + formatNumber(Integer.valueOf(getVolume(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u50f9\u91d1: " + (int) netCost + "\n\u624b\u7e8c\u8cbb: " + (int) fee
                                + "\n\u81ea\u5099\u6b3e : " + (int) ownFunds + "\n\n\u5168\u90e8\u61c9\u7e73 : " + (int) total);
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            } else if (itemIndex == 1) {
                //融資賣出
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                if (amountText.length() > 0 && quantityText.length() > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setFee(new Double(quantityText).doubleValue());
                    // The branch code fills both the category and market fields at first. Inside
                    // the loop, each lot sets the end date as its type and its status as the market.
                    record.setCategory(branchCode);
                    record.setMarket(branchCode);
                    // In mode 1 this counts the stock's financing records, so 0 means there is
                    // nothing to sell.
                    if (getVolume(stockCode) > 0) {
                        // The direct path runs only when the stock has at most one open financing
                        // record. With more records, the user is asked through the dialog below
                        // how to offset them.
                        if (getVolumeFiltered(stockCode, "BA") <= 1) {
                            PortfolioManager portfolio;
                            // A portfolio is built for the current tab only when no manager was
                            // passed in. Tabs 0 to 5 map to kinds A to F. Any other tab falls back
                            // to `manager`, which is null on this path.
                            if (manager == null) {
                                if (tabIndex == 0) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.A);
                                } else if (tabIndex == 1) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.B);
                                } else if (tabIndex == 2) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.C);
                                } else if (tabIndex == 3) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.D);
                                } else if (tabIndex == 4) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.E);
                                } else if (tabIndex == 5) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.F);
                                } else {
                                    portfolio = manager;
                                }
                            } else {
                                portfolio = manager;
                            }
                            new ArrayList<>();
                            // Open financing buy records (BA) of the stock, settled in the order
                            // the store returns them.
                            List lots = portfolio.loadBySymbols(stockCode, TradeSource.FINANCING.toString(),
                                    ActionType.BA.toString());
                            // The sale amount is price times lots times 1000 and is used only for
                            // the preview. For example, 25.5 × 2 × 1000 = 51000.
                            double tradeAmount = new Double(amountText) * new Double(quantityText) * 1000.0;
                            // Parsed as an int, so a decimal lot count throws here.
                            int lotCount = new Integer(quantityText);
                            double totalSum = 0.0;
                            int index = 0;
                            int remaining = lotCount;
                            double interestSum = 0.0;
                            double principalSum = 0.0;
                            double feeSum = 0.0;
                            double taxSum = 0.0;
                            double interestTotal;
                            double principalTotal;
                            double grandTotal;
                            // Offsets the sold lots against the open financing records in order
                            while (true) {
                                // Worked case: open levels 2 and 3 with 4 lots to sell. The first
                                // lot (2 < 4) is charged whole and leaves 2; the second (3 is not
                                // < 2) is charged for 2 units and ends the loop. If the lots run
                                // out first, the totals cover only the lots found.
                                if (index >= lots.size()) {
                                    interestTotal = interestSum;
                                    principalTotal = principalSum;
                                    grandTotal = totalSum;
                                    break;
                                }
                                // The comparison is strict. A lot exactly equal to the remainder
                                // goes to the closing branch below, so `remaining` never drops to
                                // zero inside the loop.
                                if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                    remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                    record.setPrice(new Double(amountText).doubleValue());
                                    record.setFee(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                            .doubleValue());
                                    // Each lot is calculated with the common end date and its own
                                    // status as market.
                                    record.setType(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    // The principal is the lot's balance spread per unit and then
                                    // multiplied back. For example, a balance of 60000 over a
                                    // level of 2 gives 30000 per unit, times 2 is 60000. For a
                                    // whole lot this equals the balance.
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel()).doubleValue());
                                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_SELL,
                                            record, tabIndex);
                                    // Fee, tax, principal, interest and total accumulate over the
                                    // whole lots.
                                    feeSum += result.getHoldingCost();
                                    taxSum += result.getRealized();
                                    principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel());
                                    interestSum += result.getInterest();
                                    totalSum += result.getAveragePrice();
                                    index++;
                                    continue;
                                }
                                // The final, possibly partial, lot is charged for what remains.
                                record.setPrice(Double.valueOf(amountText).doubleValue());
                                record.setFee(Double.valueOf(remaining).doubleValue());
                                record.setType(endDate);
                                record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                // Only `remaining` units of this lot are charged. For example, a
                                // balance of 60000 over a level of 3 with 1 unit remaining gives a
                                // principal of 20000.
                                record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining).doubleValue());
                                TransactionResult result = calculator.calculate(TransactionType.FINANCE_SELL, record,
                                        tabIndex);
                                // Fee and tax are both summed into the totals shown in the
                                // preview. The principal total includes the partial last lot.
                                double feeWithLast = feeSum + result.getHoldingCost();
                                double taxWithLast = taxSum + result.getRealized();
                                double principalWithLast = principalSum + ((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining);
                                interestTotal = result.getInterest() + interestSum;
                                grandTotal = totalSum + result.getAveragePrice();
                                principalTotal = principalWithLast;
                                taxSum = taxWithLast;
                                feeSum = feeWithLast;
                                break;
                            }
                            // In preview mode the totals are shown and nothing is stored.
                            // Recording happens only after the user confirms in the dialog.
                            if (!executeNow) {
                                Formats.showInfoDialog(context,
                                        "\u8ce3\u51fa\u6b3e\u9805: " + (int) tradeAmount + "\n\u624b \u7e8c\u8cbb: " + (int) feeSum
                                        + "\n\u4ea4\u6613\u7a05: " + (int) taxSum + "\n\u878d\u8cc7\u984d : " + (int) principalTotal
                                        + "\n\u5229\u606f : " + (int) interestTotal + "\n\n\u5168\u90e8\u61c9\u5f97 : " + (int) grandTotal);
                                return;
                            }
                            // Reached with executeNow set: the dialog asks for confirmation, and
                            // FinancingBuyListener receives the quantity, portfolio, price, end
                            // date and grand total.
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                            alertDialog.setMessage("\u8981\u878d\u8cc7\u8ce3\u51fa  " + groupText + "\n" + quantityText + "\u5f35\u55ce?");
                            alertDialog.setNeutralButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                    null);
                            alertDialog.setNegativeButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                    new FinancingBuyListener(this, quantityText, portfolio, amountText, endDate,
                                            grandTotal));
                            alertDialog.show();
                            return;
                        }
                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                        // Reached when more than one open record exists. The neutral button opens
                        // the detail path and the negative button runs the automatic in-order
                        // offset.
                        alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                        alertDialog.setPositiveButton(context.getResources().getString(ResourceIds2.stockmanage_btnCal),
                                null);
                        alertDialog.setNeutralButton(context.getResources().getString(ResourceIds2.stockmanage_btnNo),
                                new OpenDetailActivityListener(this, endDate, amountText));
                        alertDialog.setNegativeButton(context.getResources().getString(ResourceIds2.stockmanage_btnOk),
                                new SellConfirmClickListener(this, amountText, quantityText, endDate, calculator));
                        alertDialog.show();
                    } else {
                        Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            } else if (itemIndex == 2) {
                //融資配股配息
                TransactionRecord record = new TransactionRecord();
                // Financing allotment takes its two inputs like the spot allotment.
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    // As with spot allotments, the two inputs fill the net amount and commission
                    // fields.
                    record.setNetAmount(new Double(amountText).doubleValue());
                    record.setCommission(new Double(quantityText).doubleValue());
                    record.setPrice(getVolume(stockCode));
                    if (executeNow) {
                        // When recording, the limit and value of the position are copied into the
                        // record before the calculation. Previews calculate without them.
                        List summaries = manager.loadSummaries();
                        int index = 0;
                        // Finds the financing position of this stock, or falls back to the first one
                        while (true) {
                            if (index >= summaries.size()) {
                                index = 0;
                                break;
                            }
                            // A summary matches when its name is the stock and its market is
                            // FINANCING.
                            if (((PositionInfo) summaries.get(index)).getName().equals(stockCode)
                                    && ((PositionInfo) summaries.get(index)).getMarket()
                                    .equals(TradeSource.FINANCING.toString())) {
                                break;
                            }
                            index++;
                        }
                        // With no summaries at all, the limit and value are zeroed so the
                        // calculation still runs.
                        if (summaries.size() > 0) {
                            // getLimit and getValue of the matched summary feed quantity and
                            // interest.
                            record.setQuantity(((PositionInfo) summaries.get(index)).getLimit());
                            record.setInterest(((PositionInfo) summaries.get(index)).getValue());
                        } else {
                            record.setQuantity(0);
                            record.setInterest(0.0);
                        }
                    }
                    // Runs in both modes; in preview mode quantity and interest are left unset.
                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_FREE_ALLOTMENT, record,
                            tab);
                    double allotted = result.getReturnRate();
                    double cashDividend = result.getMarketValue();
                    // rate and proceeds from the result are stored with the record.
                    double rate = result.getRate();
                    double proceeds = result.getProceeds();
                    if (executeNow) {
                        // The rate is passed both truncated to int and as a double.
                        manager.insertTransactionWithExCost(TradeSource.FINANCING.toString(), ActionType.BC.toString(),
                                stockCode, new Double(cashDividend).doubleValue(), 0, branchCode, 0,
                                new Double(amountText).doubleValue(), new Double(quantityText).doubleValue(), 0.0, 0.0,
                                new Integer((int) allotted).intValue(), 0, 0, (int) rate, proceeds, 0, 0, cashDividend,
                                0.0, 0.0, rate);
                        stockValueView.setText("" + formatNumber(Integer.valueOf(getVolume(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u914d\u80a1\u6578: " + (int) allotted + "\n\u73fe\u91d1\u80a1\u5229:  " + (int) cashDividend);
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u80a1\u7968\u80a1\u5229\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u73fe\u91d1\u80a1\u5229\u932f\u8aa4");
                }
            } else if (itemIndex == 3) {
                //融資增資
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                if (amountText.length() > 0 && quantityText.length() > 0) {
                    // Paid allotment on financing: amount and stamp duty fields, with the price
                    // taken from the held volume.
                    record.setAmount(new Double(amountText).doubleValue());
                    record.setStampDuty(new Double(quantityText).doubleValue());
                    record.setPrice(getVolume(stockCode));
                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_PAID_ALLOTMENT, record,
                            tab);
                    double allotted = result.getReturnRate();
                    double premium = result.getTaxTotal();
                    if (executeNow) {
                        // The allotted count is stored truncated and also as the last double
                        // argument.
                        manager.insertTransactionWithExCost(TradeSource.FINANCING.toString(), ActionType.BD.toString(),
                                stockCode, premium, 0, branchCode, 0, 0.0, 0.0, new Double(amountText).doubleValue(),
                                new Double(quantityText).doubleValue(), (int) allotted, 0, 0, 0, 0.0, 0, 0, 0.0,
                                premium, 0.0, allotted);
                        // Only this margin branch reloads the records after writing.
                        reloadRecords(tabIndex, stockCode, viewMode);
                        stockValueView.setText("" + formatNumber(Integer.valueOf(getVolume(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    } else {
                        Formats.showInfoDialog(context,
                                "\u914d\u80a1\u6578: " + (int) allotted + "\n\u9700\u7e73\u6ea2\u50f9:  " + (int) premium);
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u914d\u80a1\u7387\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u6ea2\u50f9\u932f\u8aa4");
                }
            } else if (itemIndex == 4) {
                //現金償還
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // Cash repayment needs only the lot count from the amount field, plus a packed end
                // date above zero.
                if (amountText.length() > 0 && endDate > 0) {
                    // The amount field holds the lot count to repay, passed through setFee.
                    record.setFee(new Double(amountText).doubleValue());
                    record.setCategory(branchCode);
                    record.setMarket(branchCode);
                    if (getVolume(stockCode) > 0) {
                        if (getVolumeFiltered(stockCode, "BA") <= 1) {
                            PortfolioManager portfolio;
                            if (manager == null) {
                                if (tabIndex == 0) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.A);
                                } else if (tabIndex == 1) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.B);
                                } else if (tabIndex == 2) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.C);
                                } else if (tabIndex == 3) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.D);
                                } else if (tabIndex == 4) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.E);
                                } else if (tabIndex == 5) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.F);
                                } else {
                                    portfolio = manager;
                                }
                            } else {
                                portfolio = manager;
                            }
                            new ArrayList<>();
                            List lots = portfolio.loadBySymbols(stockCode, TradeSource.FINANCING.toString(),
                                    ActionType.BA.toString());
                            double feeSum = 0.0;
                            double taxSum = 0.0;
                            double principalSum = 0.0;
                            double interestSum = 0.0;
                            // The amount field is parsed as a whole lot count, so decimal input
                            // throws NumberFormatException.
                            int lotCount = new Integer(amountText);
                            double totalSum = 0.0;
                            int remaining = lotCount;
                            int index = 0;
                            double grandTotal;
                            // Same in-order settlement as the financing sale, calculated as
                            // FINANCE_RECOVERED without a price.
                            while (true) {
                                if (index >= lots.size()) {
                                    grandTotal = totalSum;
                                    break;
                                }
                                if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                    remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                    record.setFee(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                            .doubleValue());
                                    record.setType(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel()).doubleValue());
                                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_RECOVERED,
                                            record, tabIndex);
                                    feeSum += result.getHoldingCost();
                                    taxSum += result.getRealized();
                                    principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel());
                                    interestSum += result.getInterest();
                                    totalSum += result.getAveragePrice();
                                    index++;
                                    continue;
                                }
                                record.setFee(Double.valueOf(remaining).doubleValue());
                                record.setType(endDate);
                                record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining).doubleValue());
                                TransactionResult result = calculator.calculate(TransactionType.FINANCE_RECOVERED,
                                        record, tabIndex);
                                double feeWithLast = feeSum + result.getHoldingCost();
                                double taxWithLast = taxSum + result.getRealized();
                                // The principal and interest sums include the partial last lot and
                                // are shown in the preview below.
                                principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining);
                                interestSum += result.getInterest();
                                grandTotal = totalSum + result.getAveragePrice();
                                break;
                            }
                            // When recording, only the confirmation dialog is shown. The labels
                            // are refreshed right away, before the user answers.
                            if (executeNow) {
                                AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                                alertDialog.setMessage("\u8981\u73fe\u91d1\u511f\u9084  " + groupText + "\n" + amountText + "\u5f35\u55ce?");
                                alertDialog.setNeutralButton(context.getResources()
                                        .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                        null);
                                alertDialog.setNegativeButton(context.getResources()
                                        .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                        new RecoverCancelListener(this, portfolio, amountText, grandTotal, endDate));
                                alertDialog.show();
                                stockValueView.setText("" + formatNumber(Integer.valueOf(getVolume(stockCode))));
                                cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                                return;
                            }
                            // The preview shows principal, interest and grand total.
                            Formats.showInfoDialog(context,
                                    "\u672c\u91d1: " + (int) principalSum + "\n\u5229\u606f: " + (int) interestSum
                                    + "\n\n\u5168\u90e8\u61c9\u7e73: " + (int) grandTotal);
                            return;
                        }
                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                        alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                        alertDialog.setPositiveButton(context.getResources().getString(ResourceIds2.stockmanage_btnCal),
                                null);
                        alertDialog.setNeutralButton(context.getResources().getString(ResourceIds2.stockmanage_btnNo),
                                new OpenDetailListener(this, endDate));
                        alertDialog.setNegativeButton(context.getResources().getString(ResourceIds2.stockmanage_btnOk),
                                new FundRecoverListener(this, amountText, endDate, calculator));
                        alertDialog.show();
                    } else {
                        Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            } else if (itemIndex == 5) {
                new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                DataUtils.packDate(startYear, month, day);
                // Packed from the interest start date and put in the bundle without a range check.
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // Blank input only shows a message. Otherwise the entry is handed to
                // `SelectTradeActivity`.
                if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u91d1\u984d\u932f\u8aa4");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The bundle carries the stock, action type, tab, end date and amount that the
                    // entry screen reads under these keys.
                    bundle.putString(SelectTradeActivity.commoIdKey, stockCode);
                    bundle.putString(SelectTradeActivity.commoTypeKey, ActionType.BF.toString());
                    bundle.putInt(SelectTradeActivity.accountKey, tabIndex);
                    bundle.putInt(SelectTradeActivity.dealTradeDayKey, endDate);
                    bundle.putString(SelectTradeActivity.dealPriceKey, amountText);
                    intent.putExtras(bundle);
                    // Request code 0 is not REQUEST_CODE_FOR_BROKER, so the result reaches the
                    // stock branch of onActivityResult, which acts only on RESULT_SELECTED.
                    intent.setClass(this, SelectTradeActivity.class);
                    // The input is cleared as soon as the entry screen starts, not when it
                    // returns.
                    startActivityForResult(intent, 0);
                    amountInput.setText("");
                }
            } else if (itemIndex == 6) {
                //當沖賣出
                TransactionRecord record = new TransactionRecord();
                // Day-trade sale inputs, checked like the financing sale.
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                if (amountText.length() > 0 && quantityText.length() > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setFee(new Double(quantityText).doubleValue());
                    record.setCategory(branchCode);
                    record.setMarket(branchCode);
                    if (getVolume(stockCode) > 0) {
                        if (getVolumeFiltered(stockCode, "BA") <= 1) {
                            PortfolioManager portfolio;
                            if (manager == null) {
                                if (tabIndex == 0) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.A);
                                } else if (tabIndex == 1) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.B);
                                } else if (tabIndex == 2) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.C);
                                } else if (tabIndex == 3) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.D);
                                } else if (tabIndex == 4) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.E);
                                } else if (tabIndex == 5) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.F);
                                } else {
                                    portfolio = manager;
                                }
                            } else {
                                portfolio = manager;
                            }
                            new ArrayList<>();
                            // Settles against the open financing buys (BA), like the financing
                            // sale.
                            List lots = portfolio.loadBySymbols(stockCode, TradeSource.FINANCING.toString(),
                                    ActionType.BA.toString());
                            // The day-trade sale uses the same preview formula as the financing
                            // sale. For example, 30 × 3 × 1000 = 90000.
                            double tradeAmount = new Double(amountText) * new Double(quantityText) * 1000.0;
                            int lotCount = new Integer(quantityText);
                            double totalSum = 0.0;
                            int index = 0;
                            int remaining = lotCount;
                            double interestSum = 0.0;
                            double principalSum = 0.0;
                            double feeSum = 0.0;
                            double taxSum = 0.0;
                            double interestTotal;
                            double principalTotal;
                            double grandTotal;
                            while (true) {
                                if (index >= lots.size()) {
                                    interestTotal = interestSum;
                                    principalTotal = principalSum;
                                    grandTotal = totalSum;
                                    break;
                                }
                                // This follows the same in-order lot settlement as the financing
                                // sale. Only the confirmation listener differs.
                                if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                    remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                    record.setPrice(new Double(amountText).doubleValue());
                                    record.setFee(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                            .doubleValue());
                                    record.setType(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel()).doubleValue());
                                    TransactionResult result = calculator.calculate(TransactionType.FINANCE_SELL,
                                            record, tabIndex);
                                    feeSum += result.getHoldingCost();
                                    taxSum += result.getRealized();
                                    principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel());
                                    interestSum += result.getInterest();
                                    totalSum += result.getAveragePrice();
                                    index++;
                                    continue;
                                }
                                record.setPrice(Double.valueOf(amountText).doubleValue());
                                record.setFee(Double.valueOf(remaining).doubleValue());
                                record.setType(endDate);
                                record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining).doubleValue());
                                TransactionResult result = calculator.calculate(TransactionType.FINANCE_SELL, record,
                                        tabIndex);
                                double feeWithLast = feeSum + result.getHoldingCost();
                                double taxWithLast = taxSum + result.getRealized();
                                double principalWithLast = principalSum + ((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining);
                                interestTotal = result.getInterest() + interestSum;
                                grandTotal = totalSum + result.getAveragePrice();
                                principalTotal = principalWithLast;
                                taxSum = taxWithLast;
                                feeSum = feeWithLast;
                                break;
                            }
                            if (!executeNow) {
                                Formats.showInfoDialog(context,
                                        "\u8ce3\u51fa\u6b3e\u9805: " + (int) tradeAmount + "\n\u624b \u7e8c\u8cbb: " + (int) feeSum
                                        + "\n\u4ea4\u6613\u7a05: " + (int) taxSum + "\n\u878d\u8cc7\u984d : " + (int) principalTotal
                                        + "\n\u5229\u606f : " + (int) interestTotal + "\n\n\u5168\u90e8\u61c9\u5f97 : " + (int) grandTotal);
                                return;
                            }
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                            alertDialog.setMessage("\u8981\u7576\u6c96\u8ce3\u51fa  " + groupText + "\n" + quantityText + "\u5f35\u55ce?");
                            alertDialog.setNeutralButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                    null);
                            alertDialog.setNegativeButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                    new PartialRepayListener(this, quantityText, portfolio, amountText, endDate,
                                            grandTotal));
                            alertDialog.show();
                            return;
                        }
                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                        alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                        alertDialog.setPositiveButton(context.getResources().getString(ResourceIds2.stockmanage_btnCal),
                                null);
                        alertDialog.setNeutralButton(context.getResources().getString(ResourceIds2.stockmanage_btnNo),
                                new NoOpClickListener(this));
                        alertDialog.setNegativeButton(context.getResources().getString(ResourceIds2.stockmanage_btnOk),
                                new FinancingSellListener(this, amountText, quantityText, endDate, calculator));
                        alertDialog.show();
                    } else {
                        Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            }
        } else if (viewMode == 2) {
            if (itemIndex == 0) {
                //融券買進
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                // End date packed from the interest start fields; it must be above zero.
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                if (amountText.length() > 0 && quantityText.length() > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setFee(new Double(quantityText).doubleValue());
                    record.setCategory(branchCode);
                    record.setMarket(branchCode);
                    if (getVolume(stockCode) > 0) {
                        // Short-sale covers check the open short-sale records, not the financing
                        // ones.
                        if (getVolumeFiltered(stockCode, "CB") <= 1) {
                            PortfolioManager portfolio;
                            if (manager == null) {
                                if (tabIndex == 0) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.A);
                                } else if (tabIndex == 1) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.B);
                                } else if (tabIndex == 2) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.C);
                                } else if (tabIndex == 3) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.D);
                                } else if (tabIndex == 4) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.E);
                                } else if (tabIndex == 5) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.F);
                                } else {
                                    portfolio = manager;
                                }
                            } else {
                                portfolio = manager;
                            }
                            new ArrayList<>();
                            // Open short-sale records are loaded for settlement in list order.
                            List lots = portfolio.loadBySymbols(stockCode, TradeSource.SHORT_SALE.toString(),
                                    ActionType.CB.toString());
                            // Preview buy amount; for example 35 × 2 × 1000 = 70000.
                            double tradeAmount = new Double(amountText) * new Double(quantityText) * 1000.0;
                            int lotCount = new Integer(quantityText);
                            double totalSum = 0.0;
                            int index = 0;
                            int remaining = lotCount;
                            double interestSum = 0.0;
                            double principalSum = 0.0;
                            double feeSum = 0.0;
                            double taxSum = 0.0;
                            double interestTotal;
                            double principalTotal;
                            double grandTotal;
                            while (true) {
                                if (index >= lots.size()) {
                                    interestTotal = interestSum;
                                    principalTotal = principalSum;
                                    grandTotal = totalSum;
                                    break;
                                }
                                if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                    remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                    record.setPrice(new Double(amountText).doubleValue());
                                    record.setFee(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                            .doubleValue());
                                    record.setType(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel()).doubleValue());
                                    // Each short lot is calculated as SECURITIES_BUY.
                                    TransactionResult result = calculator.calculate(TransactionType.SECURITIES_BUY,
                                            record, tabIndex);
                                    feeSum += result.getHoldingCost();
                                    taxSum += result.getRealized();
                                    principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel());
                                    interestSum += result.getInterest();
                                    totalSum += result.getAveragePrice();
                                    index++;
                                    continue;
                                }
                                record.setPrice(Double.valueOf(amountText).doubleValue());
                                record.setFee(Double.valueOf(remaining).doubleValue());
                                record.setType(endDate);
                                record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining).doubleValue());
                                TransactionResult result = calculator.calculate(TransactionType.SECURITIES_BUY, record,
                                        tabIndex);
                                // The fee includes the last lot. The tax sum is computed but not
                                // carried into the preview.
                                feeSum += result.getHoldingCost();
                                double taxWithLast = taxSum + result.getRealized();
                                double principalWithLast = principalSum + ((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining);
                                interestTotal = result.getInterest() + interestSum;
                                grandTotal = totalSum + result.getAveragePrice();
                                principalTotal = principalWithLast;
                                break;
                            }
                            if (!executeNow) {
                                // These values are not cast to int, so fractions show in the
                                // preview.
                                Formats.showInfoDialog(context,
                                        "\u8cb7\u9032\u50f9\u6b3e: " + tradeAmount + "\n\u624b \u7e8c\u8cbb: " + feeSum
                                        + "\n\u878d\u5238\u5229\u606f: " + interestTotal + "\n\u9000\u9084\u91d1\u984d: "
                                        + (int) principalTotal + "\n\n\u5168\u90e8\u61c9\u5f97: " + grandTotal);
                                return;
                            }
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                            alertDialog.setMessage("\u8981\u878d\u5238\u8cb7\u9032  " + groupText + "\n" + quantityText + "\u5f35\u55ce?");
                            alertDialog.setNeutralButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                    null);
                            alertDialog.setNegativeButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                    new ShortSaleConfirmListener2(this, quantityText, portfolio, amountText, endDate,
                                            grandTotal));
                            alertDialog.show();
                            return;
                        }
                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                        alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                        alertDialog.setPositiveButton(context.getResources().getString(ResourceIds2.stockmanage_btnCal),
                                null);
                        alertDialog.setNeutralButton(context.getResources().getString(ResourceIds2.stockmanage_btnNo),
                                new OpenRecordListener(this, endDate, amountText));
                        // Neutral runs OpenRecordListener with the end date and price; negative
                        // runs MarginBuyQuoteListener for automatic settling.
                        alertDialog.setNegativeButton(context.getResources().getString(ResourceIds2.stockmanage_btnOk),
                                new MarginBuyQuoteListener(this, amountText, quantityText, endDate, calculator));
                        alertDialog.show();
                    } else {
                        Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            } else if (itemIndex == 1) {
                //融券賣出
                TransactionRecord record = new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                // The start date is packed from the delivery date fields, the end date from the
                // interest start fields.
                int startDate = DataUtils.packDate(startYear, month, day);
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // Short selling needs both a start date and an end date above zero. If either is
                // zero while the fields are filled, nothing is shown.
                if (amountText.length() > 0 && quantityText.length() > 0 && startDate > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setFee(new Double(quantityText).doubleValue());
                    // The start date goes into the category field and the end date into its own
                    // field.
                    record.setCategory(startDate);
                    record.setSubType(endDate);
                    TransactionResult result = calculator.calculate(TransactionType.SECURITIES_SELL, record, tab);
                    // The collateral and margin shown in the preview are untruncated doubles.
                    double collateral = result.getTotal();//擔保品
                    double deposit = result.getRatio();//保證金
                    // extraFee is read as a field of the result, not through a getter.
                    double shortSaleFee = result.extraFee;
                    if (!executeNow) {
                        Formats.showInfoDialog(context,
                                "\u64d4\u4fdd\u54c1: " + collateral + "\n\u4fdd\u8b49\u91d1: " + deposit);
                    } else {
                        // The deposit and short-sale fee are stored with the record. The start
                        // date takes the branch code's argument position.
                        manager.insertTransactionWithFinanceVolume(TradeSource.SHORT_SALE.toString(), ActionType.CB.toString(), stockCode,
                                new Double(amountText).doubleValue(), new Integer(quantityText).intValue(), startDate,
                                0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0, 0.0, endDate, new Integer(quantityText).intValue(),
                                0.0, deposit, shortSaleFee);
                        // Short sales, like financing buys, write no total-stock row.
                        stockValueView.setText("" + formatNumber(Integer.valueOf(getVolume(stockCode))));
                        cashAmountText.setText("" + formatNumber(Integer.valueOf(getTransactionCount())));
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            } else if (itemIndex == 2) {
                //現券償還
                TransactionRecord record = new TransactionRecord();
                // Only the quantity is read; the price field plays no part in share returns.
                String quantityText = quantityInput.getText().toString().trim();
                int startDate = DataUtils.packDate(startYear, month, day);
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // The returned quantity must not exceed the spot holding. Non-numeric input throws
                // here before any date check.
                if (quantityText.length() > 0
                        && !(new Double(quantityText) > getVolumeByType(stockCode, TradeSource.SPOT_SHARE))) {
                    // Quantity blankness was already ruled out by the outer check, so only the
                    // dates can fail here. In that case no message is shown.
                    if (quantityText.length() > 0 && startDate > 0 && endDate > 0) {
                        // Counts the stock's short-sale records in mode 2.
                        if (getVolume(stockCode) > 0) {
                            if (getVolumeFiltered(stockCode, "CB") <= 1) {
                                PortfolioManager portfolio;
                                if (manager == null) {
                                    if (tabIndex == 0) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.A);
                                    } else if (tabIndex == 1) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.B);
                                    } else if (tabIndex == 2) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.C);
                                    } else if (tabIndex == 3) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.D);
                                    } else if (tabIndex == 4) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.E);
                                    } else if (tabIndex == 5) {
                                        portfolio = new PortfolioManager(context,
                                                "stockmanage_settings_transactionV3", ActionKind.F);
                                    } else {
                                        portfolio = manager;
                                    }
                                } else {
                                    portfolio = manager;
                                }
                                new ArrayList<>();
                                List lots = portfolio.loadBySymbols(stockCode, TradeSource.SHORT_SALE.toString(),
                                        ActionType.CB.toString());
                                double feeSum = 0.0;
                                double taxSum = 0.0;
                                double principalSum = 0.0;
                                double interestSum = 0.0;
                                // Parsed as an int, so a decimal count that passed the Double
                                // comparison throws here.
                                int lotCount = new Integer(quantityText);
                                int index = 0;
                                int remaining = lotCount;
                                double totalSum = 0.0;
                                double refundAmount;
                                double interestTotal;
                                double principalTotal;
                                double grandTotal;
                                while (true) {
                                    if (index >= lots.size()) {
                                        // If the records run out before the quantity is met, the
                                        // refund amount is 0, not the partial principal.
                                        refundAmount = 0.0;
                                        interestTotal = interestSum;
                                        principalTotal = principalSum;
                                        grandTotal = totalSum;
                                        break;
                                    }
                                    if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                        remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                        record.setFee(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                                .doubleValue());
                                        // Here the end date goes through setCategory rather than
                                        // setType.
                                        record.setCategory(endDate);
                                        record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                        record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                                / ((TradeRecord2) lots.get(index)).getLevel()
                                                * new Double(((TradeRecord2) lots.get(index)).getLevel())
                                                .doubleValue());
                                        TransactionResult result = calculator.calculate(
                                                TransactionType.SECURITIES_RECOVERED, record, tabIndex);
                                        feeSum += result.getHoldingCost();
                                        taxSum += result.getRealized();
                                        // The principal sum is truncated to int after each full
                                        // lot. For example, 30000.6 becomes 30000.
                                        principalSum = (int) (principalSum + ((TradeRecord2) lots.get(index)).getBalance()
                                                / ((TradeRecord2) lots.get(index)).getLevel()
                                                * new Double(((TradeRecord2) lots.get(index)).getLevel()));
                                        interestSum += result.getInterest();
                                        totalSum += result.getAveragePrice();
                                        index++;
                                        continue;
                                    }
                                    record.setFee(Double.valueOf(remaining).doubleValue());
                                    record.setCategory(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(remaining).doubleValue());
                                    TransactionResult result = calculator.calculate(
                                            TransactionType.SECURITIES_RECOVERED, record, tabIndex);
                                    // For example, with 3 to return, a first lot of balance 30000
                                    // and level 2 adds 30000; a second of balance 45000, level 3
                                    // with 1 remaining gives 15000 + 30000 = 45000 as the refund.
                                    double feeWithLast = feeSum + result.getHoldingCost();
                                    double taxWithLast = taxSum + result.getRealized();
                                    // The refund is the truncated principal of the remainder plus
                                    // the sum from earlier lots.
                                    refundAmount = (int) (((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(remaining) + principalSum);
                                    interestTotal = result.getInterest() + interestSum;
                                    grandTotal = totalSum + result.getAveragePrice();
                                    principalTotal = refundAmount;
                                    break;
                                }
                                if (executeNow) {
                                    AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                                    alertDialog.setMessage("\u8981\u73fe\u5238\u511f\u9084  " + groupText + quantityText + "\u5f35\u55ce?");
                                    alertDialog.setNeutralButton(context.getResources()
                                            .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                            null);
                                    alertDialog.setNegativeButton(context.getResources()
                                            .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                            new ShortSaleReturnDirectListener(this, portfolio, quantityText, grandTotal,
                                                    startDate, endDate, refundAmount));
                                    alertDialog.show();
                                    return;
                                }
                                Formats.showInfoDialog(context,
                                        "\u9000\u9084\u91d1\u984d:  " + (int) principalTotal + "\n\u5229\u606f: " + (int) interestTotal
                                        + "\n\n\u5168\u90e8\u61c9\u5f97: " + (int) grandTotal);
                                return;
                            }
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                            alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                            alertDialog.setPositiveButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_btnCal), null);
                            alertDialog.setNeutralButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_btnNo),
                                    new OpenHistoryListener(this, endDate));
                            alertDialog.setNegativeButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_btnOk),
                                    new ShortSaleReturnQuoteListener(this, quantityText, endDate, calculator,
                                            startDate));
                            alertDialog.show();
                        } else {
                            Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                        }
                    } else if (quantityText.length() <= 0) {
                        Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                    }
                } else {
                    // Shown when the requested quantity is more than the spot shares held.
                    Formats.showInfoDialog(context, "\u73fe\u80a1\u5f35\u6578\u4e0d\u8db3!");
                }
            } else if (itemIndex == 3) {
                // Item 3 only hands the amount to SelectTradeActivity with action type CD.
                new TransactionRecord();
                String amountText = amountInput.getText().toString().trim();
                DataUtils.packDate(startYear, month, day);
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                // Blank input only shows a message. Otherwise the entry is handed to the entry
                // screen with this action type.
                if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u91d1\u984d\u932f\u8aa4");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(SelectTradeActivity.commoIdKey, stockCode);
                    bundle.putString(SelectTradeActivity.commoTypeKey, ActionType.CD.toString());
                    bundle.putInt(SelectTradeActivity.accountKey, tabIndex);
                    bundle.putInt(SelectTradeActivity.dealTradeDayKey, endDate);
                    bundle.putString(SelectTradeActivity.dealPriceKey, amountText);
                    intent.putExtras(bundle);
                    intent.setClass(this, SelectTradeActivity.class);
                    // Request code 0 again, so the result goes to the stock branch of
                    // onActivityResult.
                    startActivityForResult(intent, 0);
                    // The input is cleared once the entry screen starts.
                    amountInput.setText("");
                }
            } else if (itemIndex == 4) {
                //融券當沖買進
                TransactionRecord record = new TransactionRecord();
                // Day-trade cover inputs, checked like the short cover.
                String amountText = amountInput.getText().toString().trim();
                String quantityText = quantityInput.getText().toString().trim();
                int endDate = DataUtils.packDate(interestYear, interestMonth, dayEnd);
                if (amountText.length() > 0 && quantityText.length() > 0 && endDate > 0) {
                    record.setPrice(new Double(amountText).doubleValue());
                    record.setFee(new Double(quantityText).doubleValue());
                    record.setCategory(branchCode);
                    record.setMarket(branchCode);
                    if (getVolume(stockCode) > 0) {
                        if (getVolumeFiltered(stockCode, "CB") <= 1) {
                            PortfolioManager portfolio;
                            if (manager == null) {
                                if (tabIndex == 0) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.A);
                                } else if (tabIndex == 1) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.B);
                                } else if (tabIndex == 2) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.C);
                                } else if (tabIndex == 3) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.D);
                                } else if (tabIndex == 4) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.E);
                                } else if (tabIndex == 5) {
                                    portfolio = new PortfolioManager(context, "stockmanage_settings_transactionV3",
                                            ActionKind.F);
                                } else {
                                    portfolio = manager;
                                }
                            } else {
                                portfolio = manager;
                            }
                            new ArrayList<>();
                            // Open short sales (CB) settled in store order.
                            List lots = portfolio.loadBySymbols(stockCode, TradeSource.SHORT_SALE.toString(),
                                    ActionType.CB.toString());
                            // The buy amount is price times lots times 1000. For example, 40 × 1 ×
                            // 1000 = 40000.
                            double tradeAmount = new Double(amountText) * new Double(quantityText) * 1000.0;
                            int lotCount = new Integer(quantityText);
                            double totalSum = 0.0;
                            int index = 0;
                            int remaining = lotCount;
                            double interestSum = 0.0;
                            double principalSum = 0.0;
                            double feeSum = 0.0;
                            double taxSum = 0.0;
                            double interestTotal;
                            double principalTotal;
                            double grandTotal;
                            while (true) {
                                if (index >= lots.size()) {
                                    interestTotal = interestSum;
                                    principalTotal = principalSum;
                                    grandTotal = totalSum;
                                    break;
                                }
                                // This follows the same in-order settlement of short-sale records
                                // as the short cover buy above.
                                if (((TradeRecord2) lots.get(index)).getLevel() < remaining) {
                                    remaining -= ((TradeRecord2) lots.get(index)).getLevel();
                                    record.setPrice(new Double(amountText).doubleValue());
                                    record.setFee(new Double(((TradeRecord2) lots.get(index)).getLevel())
                                            .doubleValue());
                                    record.setType(endDate);
                                    record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                    record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel()).doubleValue());
                                    TransactionResult result = calculator.calculate(TransactionType.SECURITIES_BUY,
                                            record, tabIndex);
                                    feeSum += result.getHoldingCost();
                                    taxSum += result.getRealized();
                                    principalSum += ((TradeRecord2) lots.get(index)).getBalance()
                                            / ((TradeRecord2) lots.get(index)).getLevel()
                                            * new Double(((TradeRecord2) lots.get(index)).getLevel());
                                    interestSum += result.getInterest();
                                    totalSum += result.getAveragePrice();
                                    index++;
                                    continue;
                                }
                                record.setPrice(Double.valueOf(amountText).doubleValue());
                                record.setFee(Double.valueOf(remaining).doubleValue());
                                record.setType(endDate);
                                record.setMarket(((TradeRecord2) lots.get(index)).getStatus());
                                record.setPrincipal(((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining).doubleValue());
                                TransactionResult result = calculator.calculate(TransactionType.SECURITIES_BUY, record,
                                        tabIndex);
                                feeSum += result.getHoldingCost();
                                double taxWithLast = taxSum + result.getRealized();
                                double principalWithLast = principalSum + ((TradeRecord2) lots.get(index)).getBalance()
                                        / ((TradeRecord2) lots.get(index)).getLevel()
                                        * new Double(remaining);
                                interestTotal = result.getInterest() + interestSum;
                                grandTotal = totalSum + result.getAveragePrice();
                                principalTotal = principalWithLast;
                                break;
                            }
                            // Unlike the short cover preview, these values are truncated to int.
                            if (!executeNow) {
                                Formats.showInfoDialog(context,
                                        "\u8cb7\u9032\u50f9\u6b3e: " + (int) tradeAmount + "\n\u624b \u7e8c\u8cbb: " + (int) feeSum
                                        + "\n\u878d\u5238\u5229\u606f: " + (int) interestTotal + "\n\u9000\u9084\u91d1\u984d: "
                                        + (int) principalTotal + "\n\n\u5168\u90e8\u61c9\u5f97: " + (int) grandTotal);
                                return;
                            }
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                            alertDialog.setMessage("\u8981\u878d\u5238\u8cb7\u9032  " + groupText + "\n" + quantityText + "\u5f35\u55ce?");
                            alertDialog.setNeutralButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton),
                                    null);
                            alertDialog.setNegativeButton(context.getResources()
                                    .getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
                                    new ShortSaleCoverDirectListener(this, quantityText, portfolio, amountText, endDate,
                                            grandTotal));
                            alertDialog.show();
                            return;
                        }
                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
                        alertDialog.setMessage("\u9019\u652f\u80a1\u7968\u6709\u5169\u7b46\u4ee5\u4e0a\u7684\u7d00\u9304\uff0c\u662f\u5426\u8b93\u7cfb\u7d71\u81ea\u52d5\u4f9d\u5148\u5f8c\u9806\u5e8f\u6c96\u92b7?");
                        alertDialog.setPositiveButton(context.getResources().getString(ResourceIds2.stockmanage_btnCal),
                                null);
                        alertDialog.setNeutralButton(context.getResources().getString(ResourceIds2.stockmanage_btnNo),
                                new NoOpDialogClickListener(this));
                        // Neutral gets NoOpDialogClickListener; negative runs
                        // ShortSaleCoverListener for automatic settling.
                        alertDialog.setNegativeButton(context.getResources().getString(ResourceIds2.stockmanage_btnOk),
                                new ShortSaleCoverListener(this, amountText, quantityText, endDate, calculator));
                        alertDialog.show();
                    } else {
                        Formats.showInfoDialog(context, "\u5b58\u7c3f\u88e1\u6c92\u6709\u9019\u652f\u80a1\u7968!");
                    }
                } else if (amountText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u50f9\u683c\u932f\u8aa4");
                } else if (quantityText.length() <= 0) {
                    Formats.showInfoDialog(context, "\u5f35\u6578\u932f\u8aa4");
                }
            }
        }
    }
}
