package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.SymbolRecord;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.DateListener;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.LayoutIds;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for entering trades per account (A to F) and showing the resulting positions, totals and
 * ratio. Several fields are static, so their values outlive one instance and are read by other
 * classes through the class name.
 */
public class ProfitCalculator extends ActionMenuActivity {
	/**
	 * Holds the latest created instance, set in onCreate; it stays referenced after the activity
	 * is gone until the next onCreate replaces it.
	 */
	static Context context;
	public static int brokerId = 0;
	public static int actionType2 = 0;
	public static int tabIndex = 0;
	public static int viewMode = 0;
	public static int itemIndex = 0;
	public static String stockCode = "";
	StockRecord quote;
	Dialog dialog;
	StockManager stockManager;
	FakeSpinnerButton functionButton;
	FakeSpinnerButton accountButton;
	FakeSpinnerButton itemButton;
	FakeSpinnerButton marketButton;
	TextView stockNameView;
	private TextView dialogStockNameView;
	private Button backButton;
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
	StockSummaryAdapter adapterA;
	StockListAdapter adapterB;
	EditText balanceEdit;
	EditText originBalanceEdit;
	EditText calBalanceEdit;
	EditText feeRateInput;
	EditText buyPriceInput;
	EditText costEdit;
	EditText enterDateEdit;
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
	EditText inputI;
	EditText inputJ;
	EditText inputK;
	EditText inputL;
	EditText inputM;
	private int layoutHeight;
	boolean isLoading;
	boolean isRefreshing;
	CalendarView calendar;
	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;
	String startDate;
	String endDate;
	int codeLength;
	FontFitTextView balanceText;
	FontFitTextView contentA1;
	FontFitTextView minMaintenanceRateText;
	TextView infoView;
	Activity activity;
	String[] categoriesWithSummary = { "A", "B", "C", "D", "E", "F", "\u5217\u51fa\u7e3d\u5e33" };
	String[] categoriesAtoF = { "A", "B", "C", "D", "E", "F" };
	String[] categoriesWithSettings = { "A", "B", "C", "D", "E", "F", "\u516c\u7528\u7bc4\u672c\u8a2d\u5b9a" };
	private boolean initialized = false;
	List itemsA = new ArrayList();
	List detailsRecords = new ArrayList();
	String currentCode = "";
	List pendingList = new ArrayList();
	List items = new ArrayList();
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
	DialogInterface.OnClickListener okListener = new AddDialogListener(this);
	DialogInterface.OnClickListener modifyListener = new ModifyDialogListener(this);
	DialogInterface.OnClickListener offsetListener = new OffsetDialogListener(this);
	DialogInterface.OnClickListener cancelListener = new CancelDialogListener(this);
	DateListener changeListenerA = new CalculatorDateListener(this);
	DateListener changeListenerB = new AddDateListener(this);
	private View.OnClickListener addClickListener = new AddClickListener(this);
	private View.OnClickListener modifyClickListener = new ModifyClickListener(this);
	private View.OnClickListener deleteClickListener = new DeleteClickListener(this);
	private View.OnClickListener calendarClickListener = new CalendarClickListener(this);
	String category = "";
	private View.OnClickListener confirmClickListener = new ConfirmClickListener(this);
	private View.OnClickListener resetClickListener = new ResetClickListener(this);
	ItemUpdatedListener quoteListener = new QuoteUpdateListener(this);
	TransactionRecord selectedRecord = null;
	int lastIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every new instance starts in mode 0, whatever mode a previous instance left in this
		// static.
		actionType2 = 0;
		context = this;
		activity = this;

		setContentView(LayoutIds.stockmanage_gatev3);
		loadStringResources();
		initDefaultSettings();
		initViews();
		initLayoutParams();
		updateTypeButtons(tabIndex);

		accountButton.setOnClickListener(new AccountButtonListener(this));
		functionButton.setOnClickListener(new FunctionButtonListener(this));
		marketButton.setOnClickListener(new MarketButtonListener(this));
		itemButton.setOnClickListener(new ItemButtonListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume, so each resume adds this listener again.
		StockRecord.addItemUpdatedListener(quoteListener);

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
				Sector.setPage(0, items.size(), items);
			}

			itemsA = getItems();
			// The adapter is created once per instance. On later resumes only a refresh is posted,
			// so the list view keeps its adapter and the header stays linked to it.
			if (adapterB == null) {
				adapterB = new StockListAdapter(this, context);
				scrollListB.setAdapter(adapterB);
				headListB.setListView(scrollListB);
			} else {
				runOnUiThread(new AdapterRefreshTask(this));
			}
		}

		if (actionType2 == 0) {
			refreshSummary(tabIndex);
		}

		if (actionType2 == 2) {
			reloadRecords(tabIndex, stockCode, viewMode);
		}

		updateTotalProfit();

		{
			// The same value is written to both balance and cash, both derived from the
			// transaction count.
			balanceText.setText("" + getTradeType(getTransactionCount()));
			cashAmountText.setText("" + getTradeType(getTransactionCount()));
			stockValueView.setText("" + getTradeType(queryActionType(stockCode)));
		}

		initItemClickListener();
	}

	private void initItemClickListener() {
		scrollListB.setOnItemClickListener(new StockItemClickListener(this));
	}

	// Labels each account A to F with its broker name, then shows the selected account on the buttons.
	private void updateTypeButtons(int tabIdx) {
		// Reads the saved settings store on every call, so the labels always match the stored
		// brokers.
		StockManager stockManager = new StockManager(context, "stockmanage_settings_transactionV3");
		List dataList = new ArrayList();
		for (PortfolioRecord pfd : (List<PortfolioRecord>) stockManager.getAll()) {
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
				brokerName = BrokerCache.getBroker(brokId).getName();
			}
			// Codes other than A to F are ignored. The last array entries are never overwritten
			// here.
			if (type.equals(ActionKind.A.toString())) {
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
			accountButton.setText(accountNames[0]);
			if (actionType2 == 3) {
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

	final void refreshSummary(int idx) {
		balanceText.setText("" + getTradeType(getTransactionCount()));
		updateMarginVisibility();
		updateTotalProfit();
	}

	// Shows the ratio only when some item's account type has direction 1 or 2.
	private void updateMarginVisibility() {
		List list = new ArrayList();
		list = getItems();
		boolean visible = false;
		for (int i = 0; i < list.size(); i++) {
			new PositionInfoBean();
			PositionInfo item = (PositionInfo) list.get(i);

			// The symbol must be numeric, or parseInt throws NumberFormatException.
			getTradeType(Integer.parseInt(item.symbol())).toString();
			String marketStr = item.market();
			// The market string must be an exact AccountType constant name, or valueOf throws
			// IllegalArgumentException.
			AccountType market = AccountType.valueOf(marketStr);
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
			minMaintenanceRateText.setText(calculateProfitRatio());
		}
	}

	// Percentage of (BA market value + CB financed volume) over (BA financed volume + CB market value).
	private String calculateProfitRatio() {
		// Always reads the records of the static current tab, not a tab passed in.
		detailsRecords = getTransactions(ProfitCalculator.tabIndex);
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
			String symbol = ((HashMap<String, Object>) detailsRecords.get(i)).get("symbol").toString();
			// A symbol missing from the cache counts with price 0, so it adds financed volume but
			// no market value.
			SymbolRecord subject = (SymbolRecord) PortfolioManager.symbolCache.get(symbol);
			float currentPrice;
			if (subject != null) {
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

			String transaction_Type = ((HashMap<String, Object>) detailsRecords.get(i)).get("transaction_Type").toString();

			double sellStockValue, loanOff, bankRepayment, buyStockValue;
			if (ActionType.CB.toString().equals(transaction_Type)) {
				// Market value is repay volume times 1000 times price. For example, 2.0 times 1000
				// times 50 gives 100000. The stored values must be Double objects for these casts
				// to succeed.
				sellStockValue = 1000.0 * ((Double) ((HashMap<String, Object>) detailsRecords.get(i)).get("transaction_Repay_Volume") * price);
				loanOff = (Double) ((HashMap<String, Object>) detailsRecords.get(i)).get("transaction_finance_volume");
				bankRepayment = 0;
				buyStockValue = 0;
			} else if (ActionType.BA.toString().equals(transaction_Type)) {
				buyStockValue = 1000.0 * ((Double) ((HashMap<String, Object>) detailsRecords.get(i)).get("transaction_Repay_Volume") * price);
				bankRepayment = (Double) ((HashMap<String, Object>) detailsRecords.get(i)).get("transaction_finance_volume");
				loanOff = 0;
				sellStockValue = 0;
			} else {
				continue;
			}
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

		return (profit + "%");
	}

	/**
	 * Switches the screen to settings mode (viewMode 3) at its first item. The entry panels are
	 * hidden and only the cash layout is shown.
	 */
	final void showSettingsView() {
		viewMode = 3;
		itemIndex = 0;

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

	public void clearInput() {
		inputI.setText("");
	}
}
