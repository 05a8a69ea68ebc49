/*
 * Shows the open margin-financing or short-sale lots of one stock, lets the user plan a quantity
 * per lot, and books the resulting trades through a PortfolioManager. onCreate reads the intent
 * extras (stock code, account index, an ActionType name that selects the mode, deal price and
 * trade day), opens the database, and loads matching lots into `transactions`, a list of maps
 * shared by the adapter, the listeners and the submit methods. Listeners attached in onResume
 * handle taps and dialogs. submitPlanSell reduces each planned lot, writes one summary row and
 * then one detail row per lot via recordSellDetails. submitRepayment updates only the lot at
 * selectedIndex, writes a pair of rows and closes the screen. Fees and amounts come from a
 * TransactionCalculator that is created lazily on first use.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.PositionInfo;
import com.quadetec.android.quadetec.data.portfolio.TradeRecord2;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;
import com.quadetec.android.quadetec.data.portfolio.TransactionCalculator;
import com.quadetec.android.quadetec.data.portfolio.TransactionRecord;
import com.quadetec.android.quadetec.data.portfolio.TransactionResult;
import com.quadetec.android.quadetec.data.portfolio.TransactionType;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits its menu behaviour from ActionMenuActivity; every database access depends on
 * initDatabase having run in onCreate with a valid account index.
 */
public class SelectTradeActivity extends ActionMenuActivity {
	
	/**
	 * Extra keys read in onCreate: commoTypeKey holds an ActionType name that picks the mode,
	 * commoIdKey the stock code, accountKey the account index used by initDatabase.
	 */
	public static String commoTypeKey = "CommoType";
	public static String commoIdKey = "CommoID";
	public static String commoNameKey = "CommoName";
	public static String accountKey = "Account";
	public static String dealPriceKey = "deal_price";
	public static String dealTradeDayKey = "deal_trade_day";
	/**
	 * Static, so it outlives the instance; onDestroy clears it only if it still points at that
	 * instance, which leaves a newer instance's value in place.
	 */
	static Context appContext;
	Activity activity;
	/**
	 * One map per lot, with keys set in loadTransactions. "transaction_plan_sell" holds the
	 * quantity string the user entered, and null or "" when nothing is planned.
	 */
	List<HashMap<String, Object>> transactions = new ArrayList();
    PortfolioManager database;
    ListViewHeadScroll headScroll;
	private HorizontalListView tradeListView;
    TradeListAdapter adapter;
    /**
     * Dialog id handled by onCreateDialog; the dialog it builds asks for a number of lots to
     * offset.
     */
    private final int passwordDialogId = 100;
	/**
	 * Stays -1 until something else sets it; submitRepayment indexes transactions with it, so it
	 * must point at a real row before that call.
	 */
	protected int selectedIndex = -1;
    String stockCode = "";
    String priceText = "";
    String tradeKindText = "";
    /**
     * Set in onResume; styleDialogText enlarges dialogs only when it is 600 or more, so it is 0
     * and has no effect before the first resume.
     */
    int screenWidthDp = 0;
    AlertDialog passwordDialog;
    EditText passwordInput;
    /**
     * Trade day from dealTradeDayKey; it is written into every booked row and also passed to the
     * calculator.
     */
    private int valueDate;
    /**
     * Same extra that initDatabase receives; here it is passed to every
     * TransactionCalculator.calculate call.
     */
    private int accountType;
    /**
     * Null until submitRepayment or calcSellProfit first needs it.
     */
    TransactionCalculator settings;
    FontFitTextView headCellFirst, headCellSecond, headCellThird;
    NameBlock nameBlockFirst, nameBlockSecond;
    TextView titleText, totalAmountText;
    MainButton saveButton, calcButton;
    LinearLayout bottomLayout;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        activity = this;
        setContentView(LayoutIds.stockmanage_select_trade_view);
        headScroll = (ListViewHeadScroll) findViewById(ViewIds.detailsRecords_headScroll);
        tradeListView = (HorizontalListView) findViewById(ViewIds.detailsRecords_mlistview); 
        nameBlockFirst = (NameBlock) findViewById(ViewIds.HeadScroll_ftx1);
        nameBlockSecond = (NameBlock) findViewById(ViewIds.HeadScroll_ftx2);
        headCellFirst = (FontFitTextView) findViewById(ViewIds.HeadScroll01);
        headCellSecond = (FontFitTextView) findViewById(ViewIds.HeadScroll02);
        headCellThird = (FontFitTextView) findViewById(ViewIds.HeadScroll03);
        titleText = (TextView) findViewById(ViewIds.TitilName);
        totalAmountText = (TextView) findViewById(ViewIds.total_amount);
        saveButton = (MainButton) findViewById(ViewIds.stockmange_tradeV3_button_SAVE);
        calcButton = (MainButton) findViewById(ViewIds.stockmange_tradeV3_button_CAL);
        bottomLayout = (LinearLayout) findViewById(ViewIds.L0);
        
        // Without extras the list stays empty, database stays null and priceText stays "", so the
        // total shows 0.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.stockCode = bundle.getString(commoIdKey, "");
            this.accountType = bundle.getInt(accountKey);
            // commoTypeKey must be present, because toString on a missing value throws here.
            this.tradeKindText = bundle.get(commoTypeKey).toString();
         	// Must run before any loadTransactions call below, since that reads this.database.
         	this.initDatabase(bundle.getInt(accountKey, 0));
            // Modes BB, BE and BF list FINANCING lots of type BA; CA, CC and CD list SHORT_SALE
            // lots of type CB. Any other type leaves the list empty and the title blank.
            if (bundle.get(commoTypeKey).equals(ActionType.BB.toString())) {
            	this.titleText.setText(this.getCommodityTitle(this.stockCode) + "-融資賣出");
            	this.transactions = this.loadTransactions(TradeSource.FINANCING, this.stockCode, ActionType.BA);
            } else if (bundle.get(commoTypeKey).equals(ActionType.CA.toString())) {
            	this.titleText.setText(this.getCommodityTitle(this.stockCode) + "-融券買進");
            	this.transactions = this.loadTransactions(TradeSource.SHORT_SALE, this.stockCode, ActionType.CB);
            } else if (bundle.get(commoTypeKey).equals(ActionType.BE.toString())) {
            	this.titleText.setText(this.getCommodityTitle(this.stockCode) + "-現金償還");
            	this.transactions = this.loadTransactions(TradeSource.FINANCING, this.stockCode, ActionType.BA);
            } else if (bundle.get(commoTypeKey).equals(ActionType.CC.toString())) {
            	this.titleText.setText(this.getCommodityTitle(this.stockCode) + "-現券償還");
            	this.transactions = this.loadTransactions(TradeSource.SHORT_SALE, this.stockCode, ActionType.CB);
            } else if (bundle.get(commoTypeKey).equals(ActionType.BF.toString())) {
            	// BF and CD are the two cash-call modes: they rename the third column and hide the
            	// bottom bar. INVISIBLE keeps the bar's space in the layout.
            	this.headCellThird.setText("融資額");
            	this.titleText.setText(this.getCommodityTitle(this.stockCode) + "-現金追繳");
            	this.transactions = this.loadTransactions(TradeSource.FINANCING, this.stockCode, ActionType.BA);
            	this.bottomLayout.setVisibility(View.INVISIBLE);
            } else if (bundle.get(commoTypeKey).equals(ActionType.CD.toString())) {
            	this.headCellThird.setText("擔保金額");
            	this.titleText.setText(this.getCommodityTitle(this.stockCode) + "-現金追繳");
            	this.transactions = this.loadTransactions(TradeSource.SHORT_SALE, this.stockCode, ActionType.CB);
            	this.bottomLayout.setVisibility(View.INVISIBLE);
            }
            // getString returns null for a missing price, and the later priceText.equals and
            // parseDouble calls need it non-null.
            this.valueDate = bundle.getInt(dealTradeDayKey);
            this.priceText = bundle.getString(dealPriceKey);
        }
        
        // Shows 0 at this point, because every loaded lot starts with a null plan.
        this.refreshTotalText();
        
        // Column widths scale with the text-size dimension. For example, a baseSize of 20 px gives
        // widths of 48, 110, 80, 80 and 90 px.
        int baseSize = (int) appContext.getResources().getDimension(DimenResourceIds.q98_text_size);
        
        this.nameBlockFirst.setLayoutParams(new LinearLayout.LayoutParams((int)(2.4*baseSize), LinearLayout.LayoutParams.FILL_PARENT));
        this.nameBlockSecond.setLayoutParams(new LinearLayout.LayoutParams((int)(5.5*baseSize), LinearLayout.LayoutParams.FILL_PARENT));
        this.headCellFirst.setLayoutParams(new LinearLayout.LayoutParams(4*baseSize, LinearLayout.LayoutParams.FILL_PARENT));
        this.headCellSecond.setLayoutParams(new LinearLayout.LayoutParams(4*baseSize, LinearLayout.LayoutParams.FILL_PARENT));
        this.headCellThird.setLayoutParams(new LinearLayout.LayoutParams((int)(4.5*baseSize), LinearLayout.LayoutParams.FILL_PARENT));
        
        // A fresh onCreate always finds adapter null and binds the list and header scroller; the
        // else branch only posts a data refresh.
        if (this.adapter == null) {
        	this.adapter = new TradeListAdapter(this, appContext);
            this.tradeListView.setAdapter(this.adapter);
            this.headScroll.setListView(this.tradeListView);
        } else {
	        this.runOnUiThread(new NotifyDataRunnable(this));
        }
	}
	
	/**
	 * Sums the planned quantities, counting null or "" as 0. For example, plans of "3", null and
	 * "2" give 5. Any non-numeric text throws NumberFormatException.
	 */
	final int getPlanSellTotal() {
        int total = 0;
        for (int i=0; i<this.transactions.size(); i++) {
            String planSellText = ((HashMap) this.transactions.get(i)).get("transaction_plan_sell") == null ? "" : ((HashMap) this.transactions.get(i)).get("transaction_plan_sell").toString();
            int sellNumber = planSellText.equals("") ? 0 : Integer.parseInt(planSellText);
            total += sellNumber;
        }
        return total;
    }

	/**
	 * Call this after any plan change so the bottom total matches the list.
	 */
	final void refreshTotalText() {
        this.totalAmountText.setText("" + this.getPlanSellTotal());
    }
	
	/**
	 * Listeners are attached on every resume, and the screen width is re-read in case the
	 * configuration changed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.screenWidthDp = this.getResources().getConfiguration().smallestScreenWidthDp;
		this.tradeListView.setOnItemClickListener(new PlanSellItemClickListener(this));
		this.saveButton.setOnClickListener(new MarginActionClickListener(this));
		this.calcButton.setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * Books a cash call against the lot at selectedIndex. The lot's amount becomes the principal,
	 * the deal price goes into the loan-balance field, and the trade day and the lot's value date
	 * fill the remaining fields. CD is calculated as SECURITIES_REPAY and every other mode as
	 * FINANCE_REPAY.
	 */
	protected void submitRepayment() {
		// One timestamp keys both rows inserted below, so the pair can be matched later.
		Long currentTimeMillis = System.currentTimeMillis();
		if (this.settings == null) {
            this.settings = new TransactionCalculator(appContext, "stockmanage_settings_transactionV3");
        }
		String mStamp = ((HashMap)this.transactions.get(this.selectedIndex)).get("transaction_timestamp").toString();
		// Throws NumberFormatException on an empty price and NullPointerException on a null one.
		double mprice = Double.parseDouble(this.priceText);//成交價格
    	double mValue = ((Double)((HashMap)this.transactions.get(this.selectedIndex)).get("transaction_finance_volume")).doubleValue();//交易金額
    	TransactionRecord record = new TransactionRecord();
	    record.setPrincipal(mValue);
	    record.setLoanBalance(mprice);
	    record.setSubType(this.valueDate);
	    record.setMarket(((Double)((HashMap)this.transactions.get(this.selectedIndex)).get("transaction_Value_Date")).intValue());
    	TransactionResult result = null;
    	if (ActionType.CD.toString().equals(this.tradeKindText)) {
    		result = this.settings.calculate(TransactionType.SECURITIES_REPAY, record, this.accountType);
    	} else {
    		result = this.settings.calculate(TransactionType.FINANCE_REPAY, record, this.accountType);
    	}
    	// The new lot balance comes from getBonus for CD and getDividend otherwise, while
    	// averagePrice goes into the booked row.
    	double averagePrice = result.getAveragePrice();
    	double balance;
    	if (ActionType.CD.toString().equals(this.tradeKindText)) {
    		balance = result.getBonus();
    	} else {
    		balance = result.getDividend();
    	}
    	ContentValues values = new ContentValues();
    	values.put("value_date", this.valueDate);
    	// The cast truncates, so 12345.9 is stored as 12345. The lot is found by its timestamp.
    	values.put("finance_volume", (int)balance);
    	this.database.updateRecord(mStamp, values);
    	
        if (ActionType.CD.toString().equals(this.tradeKindText)) {
        	// Main CD row under SHORT_SALE, then an AB detail row under RECORD_FROM_SHORT that
        	// links back to the lot through mStamp.
        	this.database.insertTransactionWithDetail(currentTimeMillis.toString(), TradeSource.SHORT_SALE.toString(),
        											ActionType.CD.toString(), this.stockCode, new Double(mprice).doubleValue(),
        											0, this.valueDate, 0, 0.0, 0.0, 0.0, 0.0, 0, 0,
        											this.valueDate, 0, 0.0, 0, 0, 0.0, averagePrice, 0.0, 0.0);
        	this.database.insertTransactionWithDetail(currentTimeMillis.toString(), TradeSource.RECORD_FROM_SHORT.toString(),
        			ActionType.AB.toString(), this.stockCode, 0.0, 0, 0, 0, 0.0, 0.0,
        			0.0, 0.0, 0, 0, 0, 0, 0.0, 0, 0, 0.0, 0.0, mprice, 0.0, mStamp);
        } else {
        	// Same pair for financing: a BF row, then an AA detail row under RECORD_FROM_FINANCE
        	// that points to mStamp.
        	this.database.insertTransactionWithDetail(currentTimeMillis.toString(), TradeSource.FINANCING.toString(),
        									ActionType.BF.toString(), this.stockCode, new Double(mprice).doubleValue(),
        									0, this.valueDate, 0, 0.0, 0.0, 0.0, 0.0, 0, 0,
        									this.valueDate, 0, 0.0, 0, 0, 0.0, averagePrice, 0.0, 0.0);
        	this.database.insertTransactionWithDetail(currentTimeMillis.toString(), TradeSource.RECORD_FROM_FINANCE.toString(),
            			ActionType.AA.toString(), this.stockCode, 0.0, 0, 0, 0, 0.0, 0.0,
            			0.0, 0.0, 0, 0, 0, 0, 0.0, 0, 0, 0.0, 0.0, mprice, 0.0, mStamp);
        }
        // Closes the screen immediately, so the list is never refreshed after a cash call.
        this.finish();
	}
	
	/**
	 * Books every lot that has a plan for the current mode. Amounts are prorated per lot, the lot
	 * rows are reduced, one summary row is written, and recordSellDetails then writes the per-lot
	 * details.
	 */
	protected void submitPlanSell() {
        Long currentTimeMillis = System.currentTimeMillis();
        List tempTransactions = new ArrayList();//暫存原有交易紀錄
        double sellProfit = 0;
        int planSellTotal = 0;
        double totalPrincipal = 0;
        int positionStart = -1;
        // 暫存當前庫存原有紀錄
        for (int i=0; i<this.transactions.size(); i++) {
        	// Each map is copied before the loop below clears the plans, because recordSellDetails
        	// needs the original quantities and amounts.
        	HashMap copy = new HashMap((Map) this.transactions.get(i));
        	tempTransactions.add(copy);
        }
        
        // Mode BE matches the FINANCING summary and CC the SPOT_SHARE summary.
        String sourceStr = null;
        if (ActionType.CC.toString().equals(this.tradeKindText)) {
        	sourceStr = TradeSource.SPOT_SHARE.toString();
        } else if (ActionType.BE.toString().equals(this.tradeKindText)) {
        	sourceStr = TradeSource.FINANCING.toString();
        }
        // When no summary matches the symbol and source, BE and CC book nothing. For BB and CA,
        // sourceStr is null and no match is ever found; those branches do not read summaries.
        List<PositionInfo> summaries = this.database.loadSummaries();
        for (int i=0; i<summaries.size(); i++) {
        	if (summaries.get(i).getSymbol().equals(this.stockCode) 
        			&& summaries.get(i).getMarket().equals(sourceStr)) {
        		positionStart = i;
        		break;
        	}
        }
        // Returns before any write, so the plans and lot rows stay as they are.
        if (sourceStr != null && positionStart < 0) {
        	return;
        }
        
        // Worked example: an amount of 100000, a volume of 10 and a plan of 4 give a repaid amount
        // of 40000, a new amount of 60000 and a new volume of 6.
        for (int i=0; i<this.transactions.size(); i++) {
            String planSellText = ((HashMap) this.transactions.get(i)).get("transaction_plan_sell") == null ? "" : ((HashMap) this.transactions.get(i)).get("transaction_plan_sell").toString();
            if (planSellText.equals("")) {
            	continue;
            } 
            int mSellVolume = Integer.parseInt(planSellText);
            String mStamp = ((HashMap) this.transactions.get(i)).get("transaction_timestamp").toString();
            planSellTotal += mSellVolume;
            double mValue = ((Double) ((HashMap) this.transactions.get(i)).get("transaction_finance_volume")).doubleValue();//交易金額
            double mVolume = ((Double) ((HashMap) this.transactions.get(i)).get("transaction_Repay_Volume")).doubleValue();//融資股數
            double personPValue = mValue / mVolume * mSellVolume;//已還款金額
            double newMValue = mValue - personPValue;//新交易金額
            double newMVolume = mVolume - mSellVolume;//新交易股數
            double price = this.priceText.equals("") ? 0 : new Double(this.priceText).doubleValue();
            // Runs before this lot's map is updated, so calcSellProfit sees the pre-sale amount
            // and volume.
            sellProfit += this.calcSellProfit(i, price, mSellVolume, this.valueDate);
            ContentValues contentValues = new ContentValues();
	    	contentValues.put("repay_volume", newMVolume);
	    	contentValues.put("finance_volume", (int)newMValue);
	    	// Saves the reduced lot by timestamp. The map is then updated to match, with the plan
	    	// cleared and the amount stored as (double)(int), so the later Double casts still
	    	// work.
	    	this.database.updateRecord(mStamp, contentValues);
            ((HashMap) this.transactions.get(i)).put("transaction_plan_sell", "");
            ((HashMap) this.transactions.get(i)).put("transaction_Repay_Volume", newMVolume);
            ((HashMap) this.transactions.get(i)).put("transaction_finance_volume", (double) (int) newMValue);
            totalPrincipal += personPValue;
        }
        // Summary row per mode, carrying the total quantity and the summed result from
        // calcSellProfit; BB and CA record it under FINANCING and SHORT_SALE respectively.
        if (ActionType.BB.toString().equals(this.tradeKindText)) {
        	this.database.insertTransactionWithDetail(currentTimeMillis.toString(), TradeSource.FINANCING.toString(), ActionType.BB.toString(), this.stockCode,
					this.priceText.equals("") ? 0 : new Double(this.priceText).doubleValue(),
					0, this.valueDate, planSellTotal, 0.0, 0.0, 0.0, 0.0,
					0, 0, 999, 0,
					0.0, 0, 0, sellProfit, 0.0, 0.0, 0.0);
        	this.recordSellDetails(tempTransactions, currentTimeMillis);
        } else if (ActionType.CA.toString().equals(this.tradeKindText)) {
        	this.database.insertTransactionWithDetail(currentTimeMillis.toString(), TradeSource.SHORT_SALE.toString(), ActionType.CA.toString(), this.stockCode,
					this.priceText.equals("") ? 0 : new Double(this.priceText).doubleValue(),
					0, this.valueDate, planSellTotal, 0.0, 0.0, 0.0, 0.0,
					0, 0, 999, 0,
					0.0, 0, 0, sellProfit, 0.0, 0.0, 0.0);
        	this.recordSellDetails(tempTransactions, currentTimeMillis);
        } else if (ActionType.BE.toString().equals(this.tradeKindText)) {
        	// The summary limit is prorated as limit / number of FINANCING records * planned total
        	// * 1000. For example, 50000 / 5 * 2 * 1000 gives 20000000, which is stored both as an
        	// int and as a double.
        	double personSellLimit = summaries.get(positionStart).getLimit();
        	double tradeVolume = this.getTradeVolume(this.stockCode, 1);
			personSellLimit = personSellLimit / tradeVolume * new Double(planSellTotal) * 1000;
			double mValue = summaries.get(positionStart).getValue();
			this.database.insertTransactionWithDetail(currentTimeMillis.toString(), TradeSource.FINANCING.toString(), ActionType.BE.toString(), this.stockCode,
        			new Double(sellProfit).doubleValue(),
        			0, this.valueDate, planSellTotal, 0.0, 0.0, 0.0, 0.0,
        			0, 0, 999, (int)personSellLimit,
        			mValue, 0, 0, 0.0, sellProfit, 0.0, personSellLimit);
        	this.recordSellDetails(tempTransactions, currentTimeMillis);
        } else if (ActionType.CC.toString().equals(this.tradeKindText)) {
        	// Same proration for CC, but the count is taken from SPOT_SHARE records (type 0),
        	// which matches the summary chosen through sourceStr.
        	double personSellLimit = summaries.get(positionStart).getLimit();
        	double tradeVolume = this.getTradeVolume(this.stockCode, 0);
			personSellLimit = personSellLimit / tradeVolume * new Double(planSellTotal) * 1000;
			double mValue = summaries.get(positionStart).getValue();
        	this.database.insertTransactionWithDetail(currentTimeMillis.toString(), TradeSource.SHORT_SALE.toString(), ActionType.CC.toString(), this.stockCode,
        			new Double(sellProfit).doubleValue(), 
        			0, this.valueDate, planSellTotal, 0.0, 0.0, 0.0, 0.0,
        			0, planSellTotal, 999, (int)personSellLimit,
        			mValue, 0, 0, (int)sellProfit, 0.0, totalPrincipal, personSellLimit);
        	this.recordSellDetails(tempTransactions, currentTimeMillis);
        }
        // The list and total are refreshed only after all writes, and by then every plan has been
        // cleared, so the total reads 0.
        this.adapter.notifyDataSetChanged();
        this.refreshTotalText();
    }

	/**
	 * Writes one AA detail row per planned lot in the snapshot. The row carries that lot's symbol,
	 * quantity and repaid share, and links back to the lot through its timestamp; every detail
	 * shares the summary row's timestamp.
	 */
	protected void recordSellDetails(List transactions, Long currentTimeMillis) {
		double sellProfit = 0;
        int planSellTotal = 0;
        double totalPrincipal = 0;
        int positionStart = 0;
        String sourceStr = null;
        if (ActionType.CC.toString().equals(this.tradeKindText)) {
        	sourceStr = TradeSource.SPOT_SHARE.toString();
        } else if (ActionType.BE.toString().equals(this.tradeKindText)) {
        	sourceStr = TradeSource.FINANCING.toString();
        }
        List<PositionInfo> summaries = this.database.loadSummaries();
        for (int i=0; i<summaries.size(); i++) {
        	if (summaries.get(i).getSymbol().equals(this.stockCode) 
        			&& summaries.get(i).getMarket().equals(sourceStr)) {
        		positionStart = i;
        		break;
        	}
        }
        
		// Index i lines up with this.transactions because the snapshot was copied in the same
		// order.
		for (int i=0; i<transactions.size(); i++) {
            String planSellText = ((HashMap) transactions.get(i)).get("transaction_plan_sell") == null ? "" : ((HashMap) transactions.get(i)).get("transaction_plan_sell").toString();
            if (planSellText.equals("")) {
            	continue;
            } 
            int mSellVolume = Integer.parseInt(planSellText);
            String mStamp = ((HashMap) transactions.get(i)).get("transaction_timestamp").toString();
            planSellTotal += mSellVolume;
            double mValue = ((Double) ((HashMap) transactions.get(i)).get("transaction_finance_volume")).doubleValue();//交易金額
            double mVolume = ((Double) ((HashMap) transactions.get(i)).get("transaction_Repay_Volume")).doubleValue();//融資股數
            double personPValue = mValue / mVolume * mSellVolume;//已還款金額
            double newMValue = mValue - personPValue;//新交易金額
            double newMVolume = mVolume - mSellVolume;//新交易股數
            double price = this.priceText.equals("") ? 0 : new Double(this.priceText).doubleValue();
            sellProfit += this.calcSellProfit(i, price, mSellVolume, this.valueDate);
            // BE details go under SPOT_SHARE, BB details under RECORD_FROM_FINANCE, and CA and CC
            // details under RECORD_FROM_SHORT.
            if (ActionType.BE.toString().equals(this.tradeKindText)) {
	        	this.database.insertTransactionWithDetail(currentTimeMillis.toString(), TradeSource.SPOT_SHARE.toString(),
	        			ActionType.AA.toString(), (String) ((HashMap) transactions.get(i)).get("symbol"), 0.0, 0, 0, 0, 0.0, 0.0,
	        			0.0, 0.0, 0, 0, 0, 0, 0.0, 0, mSellVolume, 0.0, 0.0, personPValue, 0.0, mStamp);
            } else if (ActionType.BB.toString().equals(this.tradeKindText)) {
            	this.database.insertTransactionWithDetail(currentTimeMillis.toString(), TradeSource.RECORD_FROM_FINANCE.toString(),
            			ActionType.AA.toString(), (String) ((HashMap) transactions.get(i)).get("symbol"), 0.0, 0, 0, 0, 0.0, 0.0,
            			0.0, 0.0, 0, 0, 0, 0, 0.0, 0, mSellVolume, 0.0, 0.0, personPValue, 0.0, mStamp);
            } else if (ActionType.CA.toString().equals(this.tradeKindText) || ActionType.CC.toString().equals(this.tradeKindText)) {
            	this.database.insertTransactionWithDetail(currentTimeMillis.toString(), TradeSource.RECORD_FROM_SHORT.toString(),
            			ActionType.AA.toString(), (String) ((HashMap) transactions.get(i)).get("symbol"), 0.0, 0, 0, 0, 0.0, 0.0,
            			0.0, 0.0, 0, 0, 0, 0, 0.0, 0, mSellVolume, 0.0, 0.0, personPValue, 0.0, mStamp);
            }
            ((HashMap) transactions.get(i)).put("transaction_plan_sell", "");
            ((HashMap) transactions.get(i)).put("transaction_Repay_Volume", newMVolume);
            // The puts just above change only the snapshot copies; the lot maps behind the adapter
            // were already updated by submitPlanSell.
            totalPrincipal += personPValue;
        }
	}

	/**
	 * Type 0 counts SPOT_SHARE records, 1 counts FINANCING and 2 counts SHORT_SALE; any other type
	 * returns 0.
	 */
	private int getTradeVolume(String commonCode, int type) {
		int number = 0;
		if (type == 0) {//獲取現股交易支數
			number = this.database.countByPair(commonCode, TradeSource.SPOT_SHARE.toString());
		} else if (type == 1) {//獲取融資交易支數
			number = this.database.countByPair(commonCode, TradeSource.FINANCING.toString());
		} else if (type == 2) {//獲取融券交易支數
			number = this.database.countByPair(commonCode, TradeSource.SHORT_SALE.toString());
		}
		return number;
	}

	/**
	 * Builds a calculator record from the lot at pos and returns the result's average price. The
	 * quantity goes into the fee slot, the trade day into both type and category, and the lot's
	 * value date into market.
	 */
	private double calcSellProfit(int pos, double price, int amount, int transactionCategory) {
        if (this.settings == null) {
            this.settings = new TransactionCalculator(appContext, "stockmanage_settings_transactionV3");
        }
        double mValue = ((Double)((HashMap)this.transactions.get(pos)).get("transaction_finance_volume")).doubleValue();//交易金額
    	double mVolume = ((Double)((HashMap)this.transactions.get(pos)).get("transaction_Repay_Volume")).doubleValue();//融資股數
        TransactionRecord record = new TransactionRecord();
        record.setPrice(Double.valueOf(price).doubleValue());
        record.setFee(Double.valueOf(amount).doubleValue());
        record.setType(transactionCategory);
        record.setCategory(transactionCategory);
        record.setMarket(((Double)((HashMap)this.transactions.get(pos)).get("transaction_Value_Date")).intValue());
        // The principal is the lot's amount prorated to the quantity. For example, 100000 / 10 * 4
        // gives 40000.
        record.setPrincipal(mValue / mVolume * new Double(amount).doubleValue());
        TransactionResult result = null;
        // result is set only for BB, CA, BE and CC, so callers must be in one of these four modes
        // before getAveragePrice is reached.
        if (ActionType.BB.toString().equals(this.tradeKindText)) {
        	//融資賣出
        	result = this.settings.calculate(TransactionType.FINANCE_SELL, record, this.accountType);
        } else if (ActionType.CA.toString().equals(this.tradeKindText)) {
        	//融券買進
        	result = this.settings.calculate(TransactionType.SECURITIES_BUY, record, this.accountType);
        } else if (ActionType.BE.toString().equals(this.tradeKindText)) {
        	//融資現償 
        	result = this.settings.calculate(TransactionType.FINANCE_RECOVERED, record, this.accountType);
        } else if (ActionType.CC.toString().equals(this.tradeKindText)) {
        	//融券現償
        	result = this.settings.calculate(TransactionType.SECURITIES_RECOVERED, record, this.accountType);
        }
        return 0.0 + result.getAveragePrice();
    }
	
	
	 @Override 
	 protected void onPause(){
		 super.onPause();
	 }
	 
	 /**
	  * Clears the shared static only when it belongs to this instance.
	  */
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 if (appContext == this) {
			 appContext = null;
		 }
	 }
	 
	 /**
	  * Account indexes 0 to 5 map to ActionKind A to F, all on the same settings name. Any other
	  * index leaves database null. It runs only once per instance.
	  */
	 private void initDatabase(int account) {
	        if (this.database == null) {
	        	if (account == 0) {
	        		this.database = new PortfolioManager(appContext, "stockmanage_settings_transactionV3", ActionKind.A);
	        	} else if (account == 1) {
	        		this.database = new PortfolioManager(appContext, "stockmanage_settings_transactionV3", ActionKind.B);
	        	} else if (account == 2) {
	        		this.database = new PortfolioManager(appContext, "stockmanage_settings_transactionV3", ActionKind.C);
	        	} else if (account == 3) {
	        		this.database = new PortfolioManager(appContext, "stockmanage_settings_transactionV3", ActionKind.D);
	        	} else if (account == 4) {
	        		this.database = new PortfolioManager(appContext, "stockmanage_settings_transactionV3", ActionKind.E);
	        	} else if (account == 5) {
	        		this.database = new PortfolioManager(appContext, "stockmanage_settings_transactionV3", ActionKind.F);
	        	}
	        }
	    }
	 
	 /**
	  * Uses the name for the Taiwan and China regions and the full code cut at the colon for the
	  * US region. An unknown stock or any other region gives "".
	  */
	 String getCommodityTitle(String commonCode) {
		 CommodityData commodity = CommodityData.securitiesStore.get(commonCode);
		 String title = "";
		 if (commodity != null) {
			 if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
		     	title = commodity.getName();
		     } else if (Quadetec.isUsRegion()) {
		     	title = DataUtils.stripAfterColon(commodity.getFullCode());
		     }
		 }
		 return title;
	 }
	 
	 /**
	  * Copies each TradeRecord2 into a map under fixed keys, following the getters shown, for
	  * example the timestamp from getType and the finance amount from getBalance.
	  */
	 private List loadTransactions(TradeSource source, String commonCode, ActionType type) {
	        List list = new ArrayList();
	        List transactionRecords = this.database.loadByKindAndCode(source, commonCode, type);
	        int size = transactionRecords.size();
	        TradeRecord2 record = null;
	        if (size > 0) {
	            for (int i = 0; i < size; i++) {
	                record = (TradeRecord2) transactionRecords.get(i);
	                String transactionTimestamp = record.getType();
	                String KEY_SYMBOL = record.getText();
	                int transactionDate = record.getDate();
	                double transactionPrice = record.getPrice();
	                String transactionSort = record.getSymbol();
	                String transactionType = record.getPattern();
	                int transactionVolumeBuy = record.getVolume();
	                int transactionVolumeSell = record.getDays();
	                double transactionStockDividend = record.getCost();
	                double transactionCashDividend = record.getProfit();
	                double transactionDividendRate = record.getMargin();
	                double transactionPremium = record.getRatio();
	                double transactionOddLotBuy = record.getCount();
	                double transactionOddLotSell = record.getQuantity();
	                double transactionDateOfTermination = record.getRank();
	                double transactionPayOffDate = record.getSequence();
	                double transactionSupplementaryPayment = record.getRate();
	                // The value date, repay volume and finance amount are held as double, so they
	                // are boxed as Double, which the submit methods rely on when they cast.
	                double transactionValueDate = record.getStatus();
	                double transactionRepayVolume = record.getLevel();
	                double transactionDepositAmount = record.getMarketValue();
	                double transactionWithdrawalAmount = record.getAverageCost();
	                double transactionFinanceVolume = record.getBalance();
	                HashMap map = new HashMap();
	                map.put("transaction_timestamp", transactionTimestamp);
	                map.put("symbol", KEY_SYMBOL);
	                map.put("transaction_Date", transactionDate);
	                map.put("transaction_Price", transactionPrice);
	                map.put("transaction_Sort", transactionSort);
	                map.put("transaction_Type", transactionType);
	                map.put("transaction_Volume_Bye", transactionVolumeBuy);
	                map.put("transaction_Volume_Sell", transactionVolumeSell);
	                map.put("transaction_Stock_Dividend", transactionStockDividend);
	                map.put("transaction_Cash_Dividend", transactionCashDividend);
	                map.put("transaction_Dividend_Rate", transactionDividendRate);
	                map.put("transaction_Premium", transactionPremium);
	                map.put("transaction_Odd_Lot_Buy", transactionOddLotBuy);
	                map.put("transaction_Odd_Lot_Sell", transactionOddLotSell);
	                map.put("transaction_Date_of_termination", transactionDateOfTermination);
	                map.put("transaction_Pay_Off_Date", transactionPayOffDate);
	                map.put("transaction_Supplementary_Payment", transactionSupplementaryPayment);
	                map.put("transaction_Value_Date", transactionValueDate);
	                map.put("transaction_Repay_Volume", transactionRepayVolume);
	                map.put("transaction_Deposit_Amount", transactionDepositAmount);
	                map.put("transaction_Withdrawal_Amount", transactionWithdrawalAmount);
	                map.put("transaction_finance_volume", transactionFinanceVolume);
	                // Every lot starts with no plan, which getPlanSellTotal counts as 0.
	                map.put("transaction_plan_sell", null);
	                list.add(map);
	            }
	            return list;
	        } else {
	        	return list;
	        }
	    }
	 /**
	  * Builds a numeric-input dialog for passwordDialogId with its label hidden; every other id
	  * returns null. The positive slot carries the cancel label with a no-op listener, and the
	  * negative slot carries OK with PlanSellDialogListener.
	  */
	 @Override
	 protected Dialog onCreateDialog(int id) {
		 Dialog dialog = null;
		 switch (id) {
         case passwordDialogId:
             View view = LayoutInflater.from(this).inflate(LayoutIds.edit_text_pwd_dialog, null);
             TextView label = (TextView) view.findViewById(ViewIds.text_view_1);
             label.setVisibility(View.GONE);
             EditText passwordText = (EditText) view.findViewById(ViewIds.edit_text_1);
             // Kept in fields; the listeners are given this activity.
             this.passwordInput = passwordText;
             this.passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
             this.passwordDialog = new AlertDialogBuilder(appContext).setIconCompat((Drawable) null).setTitleCompat("")
                     .setMessageCompat("請輸入沖銷張數:").setViewCompat(view)
                     .setPositiveButton(ResourceIds2.cancal_btn, new EmptyDialogClickListener(this))
                     .setNegativeButton(ResourceIds2.ok_btn, new PlanSellDialogListener(this)).create();
             dialog = this.passwordDialog;
         break;
		 }
		 return dialog;
	 }
	 
	/**
	* 對話框放大
	*/
	void styleDialogText(AlertDialog dialog) {
		// Only on screens whose smallest width is at least 600 dp: the dialog fills the width, and
		// the message and title text are set to 25 sp and 60 sp where those views exist.
		if (this.screenWidthDp >= 600) {
			dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
			TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
	        TextView titleView   = (TextView) dialog.findViewById(android.R.id.title);
	        if (messageView != null) messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
	        if (titleView != null) titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
		}
	}
}
