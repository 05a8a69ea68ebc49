package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.StockManager;
import com.quadetec.android.quadetec.data.portfolio.TradeRecord2;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;
import com.quadetec.android.quadetec.data.selection.SymbolSelection;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBroker;
import com.quadetec.android.quadetec.ui.fundamental.stockerActivity;
import com.quadetec.android.resources.ViewIds;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockManageMainActivity extends ActionMenuActivity {
	/**
	 * These statics keep the broker, tab, view mode and symbol across instances of the page.
	 */
	public static int brokerId = 0;
	public static int tabIndex = 0;
	public static int viewMode = 0;
	public static String stockCode = "";
	static Context context;
	TextView stockNameView;
	TextView stockValueView;
	private boolean initialized = false;
	private static final int RESULT_SELECTED = 1;
	private static final int REQUEST_CODE_FOR_BROKER = 2;
	List items = new ArrayList();
	private static final String TABLE_NAME = "stockmanage_settings_transactionV3";
	ItemUpdatedListener quoteListener = new QueryResultListener(this);
	/**
	 * These are the seed values written for every kind on first start.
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

	public void setSettingsRowsHidden(Boolean hidden) {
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

	public void initDefaultSettings() {
		// 首次啟動 初始化預設值 索引為999
		StockManager pm = new StockManager(context, TABLE_NAME, 999);
		if (pm.loadBySort(ActionKind.DEFAULT).size() == 0) {
			// Rows 0 to 5 pair with kinds A to F, the same order the tabIndex lookups below use.
			// All of them start from the default field values declared above.
			StockManager pm0 = new StockManager(context, TABLE_NAME, 0);
			pm0.saveTransaction(ActionKind.A, "", "", "", "", minFee, taxRate, marginRatio,
					depositRatio, buyMargin, borrowRate, dailyLimit, maxLimit,
					lotRatio, interestRate);
			StockManager pm1 = new StockManager(context, TABLE_NAME, 1);
			pm1.saveTransaction(ActionKind.B, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);
			StockManager pm2 = new StockManager(context, TABLE_NAME, 2);
			pm2.saveTransaction(ActionKind.C, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);
			StockManager pm3 = new StockManager(context, TABLE_NAME, 3);
			pm3.saveTransaction(ActionKind.D, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);
			StockManager pm4 = new StockManager(context, TABLE_NAME, 4);
			pm4.saveTransaction(ActionKind.E, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);
			StockManager pm5 = new StockManager(context, TABLE_NAME, 5);
			pm5.saveTransaction(ActionKind.F, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);

			// This sentinel goes in after the six tab rows, so the check above only reads as done
			// once all of them exist.
			StockManager pmDefault = new StockManager(context, TABLE_NAME, 999);
			pmDefault.saveTransaction(ActionKind.DEFAULT, "", "", "", "", minFee, taxRate,
					marginRatio, depositRatio, buyMargin, borrowRate, dailyLimit,
					maxLimit, lotRatio, interestRate);
		}
	}

	public void onIndexChanged(int currentIndex) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This runs on every result, including a cancelled picker, so the list is emptied and the
		// quote listener is registered again before either branch.
		items.clear();
		StockRecord.setListener(quoteListener);

		switch (requestCode) {
		case REQUEST_CODE_FOR_BROKER:
			if (resultCode == RESULT_SELECTED) {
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
				initialized = true;

				// The pick is saved and its quote is requested before the empty check, so even an
				// empty selection reaches saveSymbol and requestSymbols.
				SymbolSelection
						.saveSymbol(SymbolSelection.getSelectedSymbol());

				final ArrayList<String> stockCodeList = new ArrayList<String>();
				stockCodeList.add(SymbolSelection.getSelectedSymbol());
				final int servlet = 0;
				Sector.requestSymbols(servlet, stockCodeList.size(), stockCodeList);
				// The static stockCode is only replaced when the selection is non-empty, so an
				// empty pick leaves the previous code and views as they were.
				if (!SymbolSelection.getSelectedSymbol().equals("")) {
					stockCode = SymbolSelection.getSelectedSymbol();
					String stockName = CommodityData.registry.setName(stockCode)
							.getName();
					if (stockCode.equals("")) {
						stockNameView.setText("----");
					} else if (CommodityData.registry.queryById(stockCode)) {
						stockNameView.setText(stockName); // 股票名稱
						reloadRecords(tabIndex, stockCode, viewMode);

						// The text is the trade type for the record count of this code under the
						// current tab and view mode.
						stockValueView.setText(""
								+ getTradeType(Integer
										.valueOf(queryActionType(stockCode))));
						refreshAmountText();
					} else {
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

		return pm.countAll();
	}

	/**
	 * Passing null makes the count follow viewMode rather than a fixed trade source.
	 */
	private int queryActionType(String stockCode) {
		return getVolumeByType(stockCode, null);
	}

	private int getVolumeByType(String stockCode, TradeSource tradeSource) {
		int volume = 0;
		// An empty code returns 0 without opening any manager.
		if (!stockCode.equals("")) {
			PortfolioManager pm = null;
			// Only tabs 0 to 5 are mapped here, unlike the DEFAULT-aware lookups elsewhere.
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
				volume = pm.countByPair(stockCode, tradeSource.toString());
			}

		}
		return volume;
	}

	private int getVolumeFiltered(String stockCode, String filter) {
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
		FundamentalBroker.active = false;
		stockerActivity.homePage = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stockCode and the listener are static and shared. They are cleared here so a later page
		// does not inherit this symbol or this page's listener.
		stockCode = "";
		StockRecord.setListener((ItemUpdatedListener) null);
	}

	/**
	 * Expects "year/month/day" with at least three parts split on "/". It pads a one-digit month
	 * or day with a leading zero. For example, "2013/5/7" becomes "05/07/2013" in the US region
	 * and "2013/05/07" otherwise.
	 */
	private String formatDate(String date) {
		String[] tempDate;
		if (Quadetec.isUsRegion()) {
			tempDate = date.split("/");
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

		List transactions = pm.loadAll();
		int recordCount = transactions.size();
		TradeRecord2 transaction;
		HashMap item;
		// An empty table yields an empty list, never null.
		if (recordCount > 0) {
			for (int i = 0; i < recordCount; i++) {
				transaction = (TradeRecord2) transactions.get(i);
				String transaction_timestamp = transaction.getTimestamp();
				String symbol = transaction.getSymbol();
				int transaction_Date = transaction.getDate();
				double transaction_Price = transaction.getPrice();
				String transaction_Sort = transaction.getSort();
				String transaction_Type = transaction.getType();
				int transaction_Volume_Bye = transaction.getVolumeBuy();
				int transaction_Volume_Sell = transaction.getVolumeSell();
				double transaction_Stock_Dividend = transaction.getStockDividend();
				double transaction_Cash_Dividend = transaction.getCashDividend();
				double transaction_Dividend_Rate = transaction.getDividendRate();
				double transaction_Premium = transaction.getPremium();
				double transaction_Odd_Lot_Buy = transaction.getOddLotBuy();
				double transaction_Odd_Lot_Sell = transaction.getOddLotSell();
				double transaction_Date_of_termination = transaction.getDateOfTermination();
				double transaction_Pay_Off_Date = transaction.getPayOffDate();
				double transaction_Supplementary_Payment = transaction.getSupplementaryPayment();
				double transaction_Value_Date = transaction.getValueDate();
				double transaction_Repay_Volume = transaction.getRepayVolume();
				double transaction_Deposit_Amount = transaction.getDepositAmount();
				double transaction_Withdrawal_Amount = transaction.getWithdrawalAmount();
				double transaction_finance_volume = transaction.getFinanceVolume();

				// Each record becomes a map whose string keys are what list consumers read, so
				// renaming a key breaks them. Primitive values are stored boxed.
				item = new HashMap();
				item.put("transaction_timestamp", transaction_timestamp);
				item.put("symbol", symbol);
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
}
