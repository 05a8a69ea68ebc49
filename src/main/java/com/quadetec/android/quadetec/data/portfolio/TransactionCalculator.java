/*
 * Computes the figures for one trade of any TransactionType, covering cash, margin, short-sale,
 * allotment, odd-lot and cash-movement cases. The constructor loads fee rules through StockDao,
 * and calculate picks one rule by index, creates a fresh TransactionResult and dispatches to one
 * routine per type. Most routines first fill the share count, gross amount, commission and trade
 * tax through calculateStockFees or calculateFinanceFees, then derive their own fields from those.
 * Holding-based routines reset the prev* fields and call loadPreviousState for the matching
 * position's earlier cost, shares and average before folding in the new trade. result,
 * selectedIndex and prev* are instance state that every call overwrites, so one calculation must
 * finish before the next starts.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.Context;

import com.quadetec.android.quadetec.data.format.DataUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class TransactionCalculator {
	/**
	 * Replaced by a new object on every calculate call, so a reference kept from an earlier call
	 * still holds that call's figures.
	 */
	public TransactionResult result;
	public List transactions = new ArrayList();
	int selectedIndex;// 被選中的transaction(手續費)
	Context context;
	private StockDao settingsStore;

	/**
	 * State of the traded position before this trade, reset to 0 by each holding-based routine;
	 * loadPreviousState fills cost, shares and average, but nothing shown gives prevProfit a value
	 * other than 0.
	 */
	double prevCost = 0;
	double prevShares = 0;
	double prevAverage = 0;
	double prevProfit = 0;

	/**
	 * Loads the rules with getSettingsList and then replaces them with getAllSettings through
	 * refreshTransactions, so calculate sees the latter list.
	 */
	public TransactionCalculator(Context c, String fee) {
		this.context = c;
		loadTransactions(c, fee);
		refreshTransactions();
	}

	// 將資料庫拿出來給應用層用
	private void loadTransactions(Context c, String fee) {
		settingsStore = new StockDao(c, "stockmanage_settings_transactionV3");
		transactions = settingsStore.getSettingsList();

	}

	/**
	 * The index must lie inside transactions, or get throws IndexOutOfBoundsException before any
	 * routine runs, even for DEPOSIT and EXTRACT, which never read the rule. selectedIndex is
	 * stored before dispatch because loadPreviousState reads it. Every TransactionType constant
	 * has a branch, so null comes back only for a null type.
	 */
	public TransactionResult calculate(TransactionType type,
			TransactionRecord data, int index) {
		result = new TransactionResult();
		FeeRule t = (FeeRule) transactions.get(index);

		this.selectedIndex = index;
		return (type == TransactionType.STOCK_BUY) ? stockBuy(data, t)
				: (type == TransactionType.STOCK_SELL) ? stockSell(data, t)
						: (type == TransactionType.STOCK_FREE_ALLOTMENT) ? stockFreeAllotment(
								data, t)
								: (type == TransactionType.STOCK_PAID_ALLOTMENT) ? stockPaidAllotment(
										data, t)
										: (type == TransactionType.STOCK_ODDLOT_BUY) ? stockOddlotBuy(
												data, t)
												: (type == TransactionType.STOCK_ODDLOT_SELL) ? stockOddlotSell(
														data, t)
														: (type == TransactionType.FINANCE_BUY) ? financeBuy(
																data, t)
																: (type == TransactionType.FINANCE_SELL) ? financeSell(
																		data, t)
																		: (type == TransactionType.FINANCE_FREE_ALLOTMENT) ? financeFreeAllotment(
																				data,
																				t)
																				: (type == TransactionType.FINANCE_PAID_ALLOTMENT) ? financePaidAllotment(
																						data,
																						t)
																						: (type == TransactionType.FINANCE_REPAY) ? financeRepay(
																								data,
																								t)
																								: (type == TransactionType.FINANCE_RECOVERED) ? financeRecovered(
																										data,
																										t)
																										: (type == TransactionType.FINANCE_DAYTRADE) ? financeDaytrade(
																												data,
																												t)
																												: (type == TransactionType.SECURITIES_BUY) ? securitiesBuy(
																														data,
																														t)
																														: (type == TransactionType.SECURITIES_SELL) ? securitiesSell(
																																data,
																																t)
																																: (type == TransactionType.SECURITIES_REPAY) ? securitiesRepay(
																																		data,
																																		t)
																																		: (type == TransactionType.SECURITIES_RECOVERED) ? securitiesRecovered(
																																				data,
																																				t)
																																				: (type == TransactionType.SECURITIES_DAYTRADE) ? securitiesDaytrade(
																																						data,
																																						t)
																																						: (type == TransactionType.DEPOSIT) ? deposit(
																																								data,
																																								t)
																																								: (type == TransactionType.EXTRACT) ? extract(
																																										data,
																																										t)
																																										: null;
	}

	/**
	 * Passes 1 as loadPreviousState's first argument, but a match there needs 0, so no position
	 * matches and prevCost, prevShares and prevAverage become 0; the figures reflect this trade
	 * alone.
	 */
	private TransactionResult financeBuy(TransactionRecord data, FeeRule t) {
		prevCost = 0;
		prevShares = 0;
		prevAverage = 0;
		prevProfit = 0;
		String tradeName = data.getStockCode();
		int _type = 1;
		loadPreviousState(_type, selectedIndex, tradeName);

		double b1, b2, b3, b4, b5, b6, b7, b8, b9;

		calculateStockFees(data, t);

		b1 = result.getNetCost();
		// Takes profitLoss percent of the gross amount and truncates it to whole thousands: gross
		// 123456 at 60 gives 74073.6, then 74, then 74000, stored as dividend.
		b2 = b1 * (t.getProfitLoss() / 100.0);
		b3 = (int) (b2 / 1000.0);
		b4 = b3 * 1000.0;
		// Gross plus commission, less the thousands-rounded part, is this trade's own outlay,
		// added to cost and deducted from cash.
		b5 = result.getNetCost() + result.getHoldingCost() - b4;
		b6 = prevCost + b5;
		b7 = prevShares + result.getProfit();
		// No zero check here: a zero share total makes the average NaN or infinite.
		b8 = (prevAverage * prevShares + result.getNetCost()) / b7;
		b9 = prevProfit - b5;

		result.setDividend(b4);
		result.setCount(data.getType());

		result.setAveragePrice(b5);
		result.setFees(b6);
		result.setUnrealized(b7);
		result.setCost(b8);
		result.setCashBalance(b9);

		return result;
	}

	private TransactionResult financeSell(TransactionRecord data, FeeRule t) {
		double b1, b2, b4, b5, b6, b7;

		calculateStockFees(data, t); // step 1&2

		// Whole days from the getMarket date to the getType date; the long division truncates, and
		// a start after the end gives a negative count.
		Calendar tD = DataUtils.unpackDate(data.getType());
		Calendar tS = DataUtils.unpackDate(data.getMarket());
		// 日數
		b1 = (int) ((tD.getTimeInMillis() - tS.getTimeInMillis()) / 86400000L);
		b2 = data.getPrincipal();
		// Simple interest at the rule's tax percent over 365 days, truncated: rate 6.65, principal
		// 60000 and 30 days give 119700/365 ≈ 327.9, stored as 327.
		b4 = (int) (t.getTax() / 100.0 * b2 * b1 / 365.0);

		b5 = result.getNetCost() - result.getHoldingCost()
				- result.getRealized() - b2 - b4;
		b6 = 0 - result.getProfit();
		// (0 - gross)/(-shares) reduces to gross/shares, the record's price whenever the share
		// count is non-zero; zero shares gives NaN.
		b7 = (0 * 0 - result.getNetCost()) / b6;

		result.setInterest(b4);

		result.setAveragePrice(b5);
		result.setFees(0 - b5);
		result.setUnrealized(b6);
		result.setCost(b7);
		result.setCashBalance(0 + b5);

		return result;
	}

	/**
	 * Works from the record alone, with no fee helper and no earlier position; a zero b1 + b5
	 * makes b6 and b7 NaN or infinite.
	 */
	private TransactionResult financeFreeAllotment(TransactionRecord data,
			FeeRule t) {
		double b1, b2, b3, b4, b5, b6, b7, b8;

		b1 = data.getQuantity();
		b2 = data.getDays();
		b3 = data.getInterest();
		// b4 is commission times quantity, b5 is netAmount/10 new shares per unit of quantity, and
		// b6 is the b5/(b1 + b5) part of b2 - b4. Example: quantity 1000, netAmount 1, commission
		// 2 and getDays 50000 give b4 2000, b5 100 and b6 48000 × 100/1100 ≈ 4363.6.
		b4 = data.getCommission() * b1;
		b5 = data.getNetAmount() / 10.0 * b1;
		b6 = (b2 - b4) * b5 / (b1 + b5);
		b7 = (b3 * b1 - b4) / (b1 + b5); // average price
		b8 = 0 + b5;

		result.setMarketValue(b4);
		result.setReturnRate(b5);
		result.setRate(b6);
		result.setAdjustedValue(b2 - b4 - b6);
		result.setCashFlow(b1);
		result.setProceeds(b7);
		result.setFees(0 + b6);
		result.setUnrealized(b8);
		result.setCost((0 * 0 + b7 * b5) / b8);
		result.setCashBalance(0 + b4);
		return result;
	}

	private TransactionResult financePaidAllotment(TransactionRecord data,
			FeeRule t) {
		double b1, b3, b5, b6;

		// b3 is amount percent of quantity and b5 its cost at stampDuty each, so cost below equals
		// stampDuty whenever b3 is non-zero: quantity 1000, amount 10 and stampDuty 10 give b3 100
		// and b5 1000.
		b1 = data.getQuantity();
		b3 = data.getAmount() * b1 / 100.0; // stock return amount
		b5 = data.getStampDuty() * b3;

		b6 = 0 + b3;

		result.setReturnRate(b3);
		result.setTaxTotal(b5);
		result.setProceeds(0);
		result.setCashFlow(b1);
		result.setAdjustedValue(0);
		result.setFees(0 + b5);
		result.setUnrealized(b6);
		result.setCost((0 * 0 + b5) / b6);
		result.setCashBalance(0 - b5);

		return result;
	}

	/**
	 * Same day count and truncated interest as financeSell, but the cash figure is only principal
	 * plus interest, with no trade proceeds.
	 */
	private TransactionResult financeRecovered(TransactionRecord data, FeeRule t) {
		double b1, b2, b4, b5, b6, b7;

		calculateStockFees(data, t); // step 1&2
		Calendar tD = DataUtils.unpackDate(data.getType());
		Calendar tS = DataUtils.unpackDate(data.getMarket());
		b1 = (int) ((tD.getTimeInMillis() - tS.getTimeInMillis()) / 86400000L);
		b2 = data.getPrincipal();
		b4 = (int) (t.getTax() / 100.0 * b2 * b1 / 365.0);

		b5 = b2 + b4;
		b6 = 0 - result.getProfit();
		b7 = (0 * 0 - result.getNetCost()) / b6;

		result.setInterest(b4);

		result.setAveragePrice(b5);
		result.setFees(0 - b5);
		result.setUnrealized(b6);
		result.setCost(b7);
		result.setCashBalance(0 + b5);

		return result;
	}

	private TransactionResult financeRepay(TransactionRecord data, FeeRule t) {
		double b1, b2, b4, b5, b6;

		calculateStockFees(data, t);

		// Days run to the getSubType date here and the interest keeps its fraction. Principal less
		// loanBalance goes to dividend, loanBalance plus interest is the cash paid out, and shares
		// and cost are set to 0.
		Calendar tD = DataUtils.unpackDate(data.getSubType());
		Calendar tS = DataUtils.unpackDate(data.getMarket());
		b1 = (int) ((tD.getTimeInMillis() - tS.getTimeInMillis()) / 86400000L);
		b2 = data.getPrincipal();
		b4 = t.getTax() / 100.0 * b2 * b1 / 365.0;

		b5 = b2 - data.getLoanBalance();
		b6 = data.getLoanBalance() + b4;

		result.setInterest(b4);

		result.setDividend(b5);
		result.setCount(data.getSubType());
		result.setAveragePrice(b6);
		result.setFees(0 + b6);
		result.setUnrealized(0);
		result.setCost(0);
		result.setCashBalance(0 - b6);

		return result;
	}

	private TransactionResult financeDaytrade(TransactionRecord data, FeeRule t) {
		double b1, b4, b5, b6, b7;

		calculateStockFees(data, t); // step 1&2

		Calendar tD = DataUtils.unpackDate(data.getType());
		Calendar tS = DataUtils.unpackDate(data.getMarket());
		// The +1 counts both end dates, yet b4 multiplies by 0.0, so interest is 0 for any finite
		// rate and cash is gross minus commission and trade tax.
		b1 = (int) ((tD.getTimeInMillis() - tS.getTimeInMillis()) / 86400000L) + 1;
		b4 = t.getTax() / 100.0 * 0.0 * b1 / 365.0;

		b5 = result.getNetCost() - result.getHoldingCost()
				- result.getRealized() - 0.0 - b4;
		b6 = 0 - result.getProfit();
		b7 = (0 * 0 - result.getNetCost()) / b6;

		result.setInterest(0);

		result.setAveragePrice(b5);
		result.setFees(0 - b5);
		result.setUnrealized(b6);
		result.setCost(b7);
		result.setCashBalance(0 + b5);

		return result;
	}

	private TransactionResult securitiesBuy(TransactionRecord data, FeeRule t) {
		double b1, b2, b4, b5, b6, b7;

		calculateStockFees(data, t);

		Calendar tS = DataUtils.unpackDate(data.getMarket());
		Calendar tD = DataUtils.unpackDate(data.getType());
		b1 = (int) ((tD.getTimeInMillis() - tS.getTimeInMillis()) / 86400000L);
		b2 = (int) data.getPrincipal();
		b4 = (int) (t.getTax() / 100.0 * b2 * b1 / 365.0);

		// Principal plus interest less gross and commission; setProfit below replaces the share
		// count from calculateStockFees with its negative, and cost reduces to the trade price.
		b5 = b2 + b4 - result.getNetCost() - result.getHoldingCost();
		b6 = 0 - result.getProfit();
		b7 = (0 * 0 - result.getNetCost()) / b6;

		result.setInterest(b4);

		result.setAveragePrice(b5);
		result.setFees(0 - b5);
		result.setProfit(b6);
		result.setCost(b7);
		result.setCashBalance(0 - b5);

		return result;
	}

	private TransactionResult securitiesSell(TransactionRecord data, FeeRule t) {
		double b1, b2, b3, b4, b5, b6, b7;

		calculateStockFees(data, t); // step 1&2

		// As in financeBuy, the first argument 1 matches no position, so every prev* value is 0
		// here.
		prevCost = 0;
		prevShares = 0;
		prevAverage = 0;
		prevProfit = 0;
		String tradeName = data.getStockCode();
		int _type = 1;
		loadPreviousState(_type, selectedIndex, tradeName);

		// Takes holdingCost percent of gross and rounds any remainder up to the next hundred:
		// gross 123456 at 90 gives 111110.4, then (int) 1111.104 + 1 = 1112, so 111200.
		b1 = result.getNetCost() * (t.getHoldingCost() / 100.0);
		// 無條件進位到百位
		if (b1 % 100 != 0) {
			b1 = ((int) (b1 / 100.0) + 1) * 100;
		}

		b2 = (int) (result.getNetCost() * (t.getTotalCost() / 100.0));
		// Net after trade tax, commission and the truncated extra fee b2, stored as total; bonus
		// adds the rounded amount b1 on top.
		b3 = result.getNetCost()
				- (result.getRealized() + result.getHoldingCost() + b2);

		b4 = prevCost + b1;
		b5 = prevShares + result.getProfit();
		b6 = (prevAverage * prevShares + result.getNetCost()) / b5;
		b7 = prevProfit - b1;

		result.setRatio(b1);
		result.setExtraFee(b2);

		result.setBonus(b1 + b3);
		result.setFees(b4);
		result.setUnrealized(b5);
		result.setCost(b6);
		result.setCashBalance(b7);

		result.setTotal(b3);
		result.setCount(data.getType());

		return result;
	}

	/**
	 * Days from the getMarket date to the getCategory date with truncated interest; no fee helper
	 * runs, so share count, gross, commission and trade tax stay 0.
	 */
	private TransactionResult securitiesRecovered(TransactionRecord data,
			FeeRule t) {
		double b1, b2, b3, b4, b5, b6, b7, b8, b9, b10;

		Calendar tS = DataUtils.unpackDate(data.getMarket());
		Calendar tD = DataUtils.unpackDate(data.getCategory());
		b1 = (int) ((tD.getTimeInMillis() - tS.getTimeInMillis()) / 86400000L);
		b2 = data.getPrincipal();
		b3 = (int) (b1 * (t.getTax() / 100.0 * b2) / 365.0);
		b4 = b2 + b3;
		// 0.0/0.0 is NaN, so b5 is always NaN and b6, written to limit and fees, is always 0.
		b5 = 0.0 / 0.0 * (data.getFee() * 1000);
		b6 = Double.isNaN(b5) || Double.isInfinite(b5) ? 0 : b5;

		b7 = 0 - b2 + b6;
		b8 = 0 - data.getFee() * 1000;
		// The numerator is 0 for a finite fee, so proceeds is ±0, or NaN when fee is 0 and b8 is
		// then 0 too.
		b9 = (0 * 0 - data.getFee() * 0 * 1000) / b8;

		b10 = 0 - data.getFee() * 1000;

		result.setInterest(b3);
		result.setAveragePrice(b4);
		result.setLimit(b6);
		result.setAdjustedValue(b7);
		result.setCashFlow(b8);
		result.setProceeds(b9);
		result.setFees(0 - b6);
		result.setUnrealized(b10);
		result.setCost(0);
		result.setCashBalance(0 + b2);

		return result;
	}

	private TransactionResult securitiesRepay(TransactionRecord data,
			FeeRule t) {
		double b1, b2, b4, b5, b6;
		int b7;

		// Days from the getMarket date to the getSubType date with truncated interest. loanBalance
		// plus principal goes to bonus, loanBalance less interest is the cash paid out, and fees
		// adds the principal onto that.
		Calendar tS = DataUtils.unpackDate(data.getMarket());
		Calendar tD = DataUtils.unpackDate(data.getSubType());
		b1 = (int) ((tD.getTimeInMillis() - tS.getTimeInMillis()) / 86400000L);
		b2 = data.getPrincipal();
		b4 = (int) (t.getTax() / 100.0 * b2 * b1 / 365.0);

		b5 = data.getLoanBalance() + b2;
		b7 = data.getSubType();
		b6 = data.getLoanBalance() - b4;

		result.setInterest(b4);

		result.setBonus(b5);
		result.setCount(b7);
		result.setAveragePrice(b6);
		result.setFees(0 + b2 + b6);
		result.setProfit(0);
		result.setCost(0);
		result.setCashBalance(0 - b6);

		return result;
	}

	private TransactionResult securitiesDaytrade(TransactionRecord data,
			FeeRule t) {
		double b1, b2, b3;

		// No date or interest step: cash out is gross plus commission, the share count is negated,
		// and cost reduces to the trade price.
		calculateStockFees(data, t);

		b1 = 0 - result.getNetCost() - result.getHoldingCost();
		b2 = 0 - result.getProfit();
		b3 = (0 * 0 - result.getNetCost()) / b2;

		result.setInterest(0);

		result.setAveragePrice(b1);
		result.setFees(0 - b1);
		result.setProfit(b2);
		result.setCost(b3);
		result.setCashBalance(0 - b1);

		return result;
	}

	private TransactionResult deposit(TransactionRecord data, FeeRule t) {
		double b1;

		// Copies getUnitRate, which reads the record's marketValue, into lastPrice; every other
		// result field stays 0.
		b1 = data.getUnitRate();

		result.setLastPrice(b1);

		return result;
	}

	private TransactionResult extract(TransactionRecord data, FeeRule t) {
		double b1;

		b1 = data.getUnitRate();

		result.setLastPrice(b1);

		return result;
	}

	/**
	 * Cost basis includes commission, while the new average uses gross only. Example: 1000 shares
	 * earlier at average 50 and cost 50000, then fee 1 (1000 shares) at 60 with commission 85,
	 * give b3 60085, b4 110085, b7 2000, b8 (50000 + 60000)/2000 = 55 and b9 -60085.
	 */
	public TransactionResult stockBuy(TransactionRecord data, FeeRule t) {
		double b1, b2, b3, b4, b6, b7, b8, b9;

		calculateStockFees(data, t);

		// The reset matters only for prevProfit, since loadPreviousState always writes the other
		// three, using 0 when no position matches.
		prevCost = 0;
		prevShares = 0;
		prevAverage = 0;
		prevProfit = 0;
		String StockCode = data.getStockCode();

		int _type = 0;

		loadPreviousState(_type, selectedIndex, StockCode);

		b1 = result.getNetCost();
		b2 = result.getHoldingCost();
		b3 = b1 + b2;
		b4 = prevCost + b3;
		b6 = result.getProfit();
		b7 = prevShares + b6;
		// With no shares after the trade, the average falls back to this trade's gross; the
		// negation keeps a negative quotient positive.
		if (b7 == 0 || b7 == 0 || b7 == 0) {
			b8 = result.getNetCost();
		} else {
			b8 = (prevAverage * prevShares + result.getNetCost()) / b7;
			if (b8 < 0) {
				b8 = -b8;
			}
		}
		b9 = prevProfit - b3;

		result.setAveragePrice(b3);
		result.setFees(b4);
		result.setUnrealized(b7);
		result.setCost(b8);
		result.setCashBalance(b9);

		return result;
	}

	/**
	 * 股票賣出計算 依欄位名稱自訂
	 * 
	 * @param data
	 * @param t
	 * @return
	 */
	public TransactionResult stockSell(TransactionRecord data, FeeRule t) {
		// Net proceeds b4 come off cost and go into cash, and the remaining shares carry the
		// earlier total less this gross: 2000 shares averaging 55, less a 1000-share sale grossing
		// 60000, give (110000 - 60000)/1000 = 50.
		double b4, b6, b7, b8, b9;

		calculateStockFees(data, t);

		prevCost = 0;
		prevShares = 0;
		prevAverage = 0;
		prevProfit = 0;
		String StockCode = data.getStockCode();

		int _type = 0;

		loadPreviousState(_type, selectedIndex, StockCode);

		b4 = result.getNetCost() - result.getHoldingCost()
				- result.getRealized();
		// step4 = previous獲利 - step5
		b6 = prevCost - b4;
		result.getProfit();
		// shares- 數量
		b7 = prevShares - result.getProfit();
		if (b7 == 0 || b7 == 0 || b7 == 0) {
			b8 = result.getNetCost();
		} else {
			b8 = (prevAverage * prevShares - result.getNetCost()) / b7;
			if (b8 < 0) {
				b8 = -b8;
			}
		}
		b9 = prevProfit + b4;

		result.setAveragePrice(b4);
		result.setFees(b6);
		result.setUnrealized(b7);
		result.setCost(b8);
		result.setCashBalance(b9);

		return result;
	}

	/**
	 * 股票無償配股 依欄位名稱自訂
	 * 
	 * @param data
	 * @param t
	 * @return
	 */

	public TransactionResult stockFreeAllotment(TransactionRecord data,
			FeeRule t) {
		// Example: quantity 1000, commission 2, netAmount 1 and prevAverage 50 give b3 2000, b4
		// 100, b6 1100 and b7 (50000 - 2000)/1100 ≈ 43.64; b3 comes off cost and into cash.
		double b2, b3, b4, b5, b6, b7, b8;

		prevCost = 0;
		prevShares = 0;
		prevAverage = 0;
		prevProfit = 0;
		// The matched holding's earlier state is loaded; prevShares is then taken from the
		// quantity below.
		String StockCode = data.getStockCode();

		int _type = 0;

		loadPreviousState(_type, selectedIndex, StockCode);

		prevShares = data.getQuantity();
		b2 = data.getCommission();
		b3 = prevShares * b2;
		b4 = data.getNetAmount() / 10.0 * prevShares;
		b5 = prevCost - b3;
		b6 = prevShares + b4;
		if (b6 == 0 || b6 == 0 || b6 == 0) {
			b7 = prevAverage;
		} else {
			b7 = (prevAverage * prevShares - b3) / b6;// 均價
			if (b7 < 0) {
				b7 = -b7;
			}
		}
		b8 = prevProfit + b3;

		result.setMarketValue(b3);
		result.setReturnRate(b4);
		result.setFees(b5);
		result.setUnrealized(b6);
		result.setCost(b7);
		result.setCashBalance(b8);

		return result;
	}

	/**
	 * 股票有償配股 依欄位名稱自訂
	 * 
	 * @param data
	 * @param t
	 * @return
	 */

	public TransactionResult stockPaidAllotment(TransactionRecord data,
			FeeRule t) {
		// New shares b3 are amount percent of quantity, paid at stampDuty each; the payment b5
		// adds to cost and leaves cash, and a zero share total keeps prevAverage.
		double b3, b5, b6, b7, b8, b9;

		prevCost = 0;
		prevShares = 0;
		prevAverage = 0;
		prevProfit = 0;
		String StockCode = data.getStockCode();

		int _type = 0;

		loadPreviousState(_type, selectedIndex, StockCode);

		prevShares = data.getQuantity();
		b3 = prevShares * data.getAmount() / 100.0; // stock return amount
		b5 = b3 * data.getStampDuty();
		b6 = prevCost + b5;
		b7 = prevShares + b3;
		if (b7 == 0 || b7 == 0 || b7 == 0) {
			b8 = prevAverage;
		} else {
			b8 = (prevAverage * prevShares + b5) / b7;// 均價
			if (b8 < 0) {
				b8 = -b8;
			}
		}
		b9 = prevProfit - b5;

		result.setReturnRate(b3);
		result.setTaxTotal(b5);
		result.setFees(b6);
		result.setUnrealized(b7);
		result.setCost(b8);
		result.setCashBalance(b9);
		return result;
	}

	/**
	 * 股票零股買入計算 依欄位名稱自訂
	 * 
	 * @param data
	 * @param t
	 * @return
	 */
	public TransactionResult stockOddlotBuy(TransactionRecord data, FeeRule t) {
		// Same arithmetic as stockBuy, but calculateFinanceFees takes the share count straight
		// from the record's tax field, and a zero share total keeps prevAverage instead of gross.
		double b4, b6, b7, b8, b9;

		calculateFinanceFees(data, t);

		prevCost = 0;
		prevShares = 0;
		prevAverage = 0;
		prevProfit = 0;
		String StockCode = data.getStockCode();

		int _type = 0;

		loadPreviousState(_type, selectedIndex, StockCode);

		b4 = result.getNetCost() + result.getHoldingCost();
		b6 = prevCost + b4;
		b7 = prevShares + result.getProfit();
		if (b7 == 0 || b7 == 0 || b7 == 0) {
			b8 = prevAverage;
		} else {
			b8 = (prevAverage * prevShares + result.getNetCost()) / b7;
			if (b8 < 0) {
				b8 = -b8;
			}
		}
		b9 = prevProfit - b4;

		result.setAveragePrice(b4);
		result.setFees(b6);
		result.setUnrealized(b7);
		result.setCost(b8);
		result.setCashBalance(b9);

		return result;
	}

	/**
	 * 股票零股賣出計算 依欄位名稱自訂
	 * 
	 * @param data
	 * @param t
	 * @return
	 */
	public TransactionResult stockOddlotSell(TransactionRecord data, FeeRule t) {
		// Mirrors stockSell with shares from calculateFinanceFees, and a zero remaining total
		// keeps prevAverage.
		double b4, b6, b7, b8, b9;

		calculateFinanceFees(data, t);

		prevCost = 0;
		prevShares = 0;
		prevAverage = 0;
		prevProfit = 0;
		String StockCode = data.getStockCode();

		int _type = 0;

		loadPreviousState(_type, selectedIndex, StockCode);

		b4 = result.getNetCost() - result.getHoldingCost()
				- result.getRealized();
		// step4 = previous獲利 - step5
		b6 = prevCost - b4;
		// shares- 數量
		b7 = prevShares - result.getProfit();
		if (b7 == 0 || b7 == 0 || b7 == 0) {
			b8 = prevAverage;
		} else {
			b8 = (prevAverage * prevShares - result.getNetCost()) / b7;
			if (b8 < 0) {
				b8 = -b8;
			}
		}
		b9 = prevProfit + b4;

		result.setAveragePrice(b4);
		result.setFees(b6);
		result.setUnrealized(b7);
		result.setCost(b8);
		result.setCashBalance(b9);

		return result;
	}

	/**
	 * 步驟一、二計算 股票普通取得稅和手續費
	 * 
	 * @param data
	 * @param t
	 */
	private void calculateStockFees(TransactionRecord data, FeeRule t) {
		// Example: fee 2 and price 50 give 2000 shares and gross 100000; a rule quantity of 1.425
		// gives commission (int) 142.5 = 142, and a unit price of 3 gives trade tax 300. The (int)
		// casts truncate toward zero.
		double b1, b2, b3, b4, b5;
		b1 = data.getFee() * 1000;

		b2 = data.getPrice() * b1;
		b3 = (int) ((b2 * (t.getQuantity() / 1000.0)));
		// 最低手續費20
		b4 = (b3 <= 20) ? 20 : b3;
		b5 = (int) ((b2 * (t.getUnitPrice() / 1000.0)));

		result.setProfit(b1);
		result.setNetCost(b2);
		result.setHoldingCost(b4);
		result.setRealized(b5);
	}

	/**
	 * Same as calculateStockFees, except that the share count is the record's tax value as is,
	 * without the ×1000 scaling.
	 */
	private void calculateFinanceFees(TransactionRecord data, FeeRule t) {
		double b1, b2, b3, b4, b5;
		b1 = data.getTax();

		b2 = data.getPrice() * b1;
		b3 = (int) ((b2 * (t.getQuantity() / 1000.0)));
		// 最低手續費20
		b4 = (b3 <= 20) ? 20 : b3;
		b5 = (int) ((b2 * (t.getUnitPrice() / 1000.0)));

		result.setProfit(b1);
		result.setNetCost(b2);
		result.setHoldingCost(b4);
		result.setRealized(b5);
	}

	/**
	 * Takes the first stored position whose name equals _code, whose ActionKind code equals _type
	 * and whose AccountType direction equals _market, with _market also required to be 0; callers
	 * pass selectedIndex as _type. Without a match, cost, average and shares all stay "0".
	 */
	private void loadPreviousState(int _market, int _type, String _code) {
		List data = new StockManager(context,
				"stockmanage_settings_transactionV3", selectedIndex).loadAll();
		String fee = "0";
		String cost = "0";
		String quantity = "0";
		for (Iterator it = data.iterator(); it.hasNext();) {
			PositionInfoBean positionInfoBean = (PositionInfoBean) it.next();
			String code = positionInfoBean.getName();
			// valueOf throws IllegalArgumentException when a stored name is not a constant of the
			// enum.
			int type = ActionKind.valueOf(positionInfoBean.getSymbol())
					.toCode();
			int market = AccountType.valueOf(positionInfoBean.getMarket())
					.getDirection();

			if (code.equals(_code) && market == _market
					&& _market == 0
					&& _type == type) {
				cost = positionInfoBean.getComment();
				fee = positionInfoBean.getNote();
				quantity = positionInfoBean.getRemark();
				break;
			}
		}

		// Double.valueOf throws NumberFormatException for non-numeric text and
		// NullPointerException for null.
		prevCost = Double.valueOf(cost);
		prevShares = Double.valueOf(quantity);
		prevAverage = Double.valueOf(fee);

	}

	/**
	 * Reloads with getAllSettings and returns the same list that is now held in transactions.
	 */
	public List refreshTransactions() {
		transactions = settingsStore.getAllSettings();
		return transactions;
	}
}
