/*
 * Validates and stores a new trade typed into StockManage_addPortfolio when its save button is
 * clicked. Every input and intermediate value is read from and written back to fields of the
 * shared activity, so later steps such as the toast text depend on earlier ones having set memo,
 * priceValue and countValue. Checks run in order: name, empty count or price, zero count, then
 * zero or unparsable price, and each failure shows one resource message and stops. For dbName
 * "longDB" the trade is saved only if net cash plus closed-long results minus open-long cost, all
 * as of the chosen date, covers its cost; for any other dbName a positive net cash suffices. On
 * success the trade is stored, the activity finishes and a toast shows memo and the amount.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.TradeRecordBean;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * Holds only the activity reference, so each click rereads the inputs and recomputes every total
 * from portfolioDb.
 */
class AddPortfolioSaveListener implements View.OnClickListener {
	final StockManage_addPortfolio activity;

	AddPortfolioSaveListener(StockManage_addPortfolio stockmanage_addportfolio) {
		this.activity = stockmanage_addportfolio;
	}

	@Override
	public void onClick(View view) {
		// The name is trimmed first, so whitespace-only text counts as empty and gets Message14.
		this.activity.unusedText = this.activity.nameSpinner.getText().toString().trim();
		if (this.activity.unusedText.length() < 1) {
			Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message14));
		} else if (this.activity.countEdit.length() < 1 || this.activity.priceEdit.length() < 1) {
			Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message));
		} else {
			this.activity.countText = this.activity.countEdit.getText().toString();
			this.activity.countValue = Integer.valueOf(this.activity.countText);
			// A count that parses to zero, e.g. "0" or "000", is rejected with Message4 before any
			// price work.
			if (this.activity.countValue.intValue() == 0) {
				Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message4));
			} else {
				// The chosen date is packed into unusedCount, which the loops below compare with
				// each record's getQuantity and getCount; the same value is stored with the new
				// trade.
				this.activity.unusedCount = DataUtils.packDate(this.activity.year, this.activity.month, this.activity.day);
				this.activity.priceText = this.activity.priceEdit.getText().toString().trim();
				// Rejects prices that are zero, e.g. "0", "00" or "0.00"
				if (this.activity.priceText.matches("^[0]{1}[0-9]*\\.?[0]*$")) {
					Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message7));
				} else {
					if (this.activity.priceText.length() > 0) {
						try {
							this.activity.priceValue = Double.valueOf(this.activity.priceText);
						} catch (NumberFormatException e) {
							Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message7));
							return;
						}
						// The zero check is repeated on the text from Formats.formatFraction, and
						// priceValue is reparsed from it, so the stored and reported price is
						// exactly the formatted one.
						this.activity.priceText = Formats.formatFraction(this.activity.priceValue);
						if (this.activity.priceText.matches("^[0]{1}[0-9]*\\.?[0]*$")) {
							Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message7));
							return;
						}
						this.activity.priceValue = Double.valueOf(this.activity.priceText);
					}
					// The count is read again, this time trimmed, and reparsed.
					this.activity.countText = this.activity.countEdit.getText().toString().trim();
					if (this.activity.countText.length() > 0) {
						this.activity.countValue = Integer.valueOf(this.activity.countText);
					}

					// memo is used only in the success toast; a key missing from securitiesStore
					// leaves it empty.
					CommodityData commodityData = CommodityData.securitiesStore.get(this.activity.commodityKeyId);
					if (commodityData != null) {
						this.activity.memo = commodityData.getFullCode();
						this.activity.memo = DataUtils.stripAfterColon(this.activity.memo);
					} else {
						this.activity.memo = "";
					}
					
					if (this.activity.dbName.equals("longDB")) {
						// Amount shown in the toast: count * price + fee, e.g. 100 * 12.5 + 20 =
						// 1270.
						Double totalBuyPrice = (double) this.activity.countValue.intValue() * this.activity.priceValue + (double) this.activity.feeAmount.intValue();
						List<TradeRecordBean> buyList = this.activity.portfolioDb.getAllTrades();
						// Running floored cost of longs still open at the chosen date.
						double maxPriceIndex3 = 0.0d;
						
						if (buyList.size() > 0) {
							
							// Result of the closed long positions up to the chosen date
							double openPosition = 0.0d;
							// A long counts as closed when its getCount date is set and not after
							// the chosen date; its floored result is (getTarget - getPrice) *
							// getPriority - (getGain + getStop), e.g. (15 - 12) * 100 - (20 + 25)
							// = 255.
							for(int i = 0; i < buyList.size(); i++) {
								TradeRecordBean splitRecord2 = buyList.get(i);
								int count2 = splitRecord2.getCount();
								if(splitRecord2.getType().toString().equals("Long")) {
									if(count2 > 0 && count2 <= this.activity.unusedCount && splitRecord2.getCount() > 0) {
										double lowPrice2 = splitRecord2.getTarget();
										double splitRemaining2 = splitRecord2.getPrice();
										double lowerLimitPrice = lowPrice2 - splitRemaining2;
										double unitPriceMore = (double) splitRecord2.getPriority();
										double openPositionItem = lowerLimitPrice * unitPriceMore;
										double profit2 = splitRecord2.getGain();
										double loss2 = splitRecord2.getStop();
										double unitTotal2 = profit2 + loss2;
										double profitTotal2 = Math.floor(openPositionItem - unitTotal2);
										openPosition += profitTotal2;
									}
								}
							}

							// Cost of the long positions still open at the chosen date
							for(int i = 0; i < buyList.size(); i++) {
								TradeRecordBean splitRecord = buyList.get(i);
								// Only longs whose getQuantity date is on or before the chosen
								// date can be open then.
								int quantity = splitRecord.getQuantity();
								if(splitRecord.getType().toString().equals("Long")) {
									// Longs with a zero count, or closed after the chosen date, are
									// still open then. Their floored cost, price * quantity + fee,
									// is held against the cash.
									if(quantity <= this.activity.unusedCount) {
										int count = splitRecord.getCount();
										if(count == 0 || count > this.activity.unusedCount) {
											double unitPrice = splitRecord.getPrice();
											int unitQuantity = splitRecord.getPriority();
											double floatRemaining = (double) unitQuantity;
											// e.g. price 12, priority 100 and gain 20 give
											// floor(1220) = 1220.
											double remaining = unitPrice * floatRemaining;
											double profit = splitRecord.getGain();
											double totalMore = remaining + profit;
											if(this.activity.dbName.equals("longDB")) {
												double flooredTotal = Math.floor(totalMore);
												maxPriceIndex3 += flooredTotal;
											}
										}
									}
								}
							}

							// Cash deposited minus cash withdrawn up to the chosen date
							long cashEntry3 = 0L;
							// A Cash record adds its price and subtracts its target independently,
							// each only when its own date is set and not after the chosen date;
							// intValue truncates, so 10000.9 adds 10000.
							for(int i = 0; i < buyList.size(); i++) {
								TradeRecordBean cashSplitRecord3 = buyList.get(i);
								if (cashSplitRecord3.getType().toString().equals("Cash")) {
									int cashQuantity3 = cashSplitRecord3.getQuantity();
									int cashCount3 = cashSplitRecord3.getCount();
									double price3 = cashSplitRecord3.getPrice();
									if(cashQuantity3 > 0) {
										if(cashQuantity3 <= this.activity.unusedCount) {
											Double priceDouble3 = Double.valueOf(price3);
											int priceInt4 = priceDouble3.intValue();
											cashEntry3 += (long) priceInt4;
										}
									}

									if (cashCount3 > 0) {
										if (cashCount3 <= this.activity.unusedCount) {
											double cashTarget3 = cashSplitRecord3.getTarget();
											Double targetDouble3 = Double.valueOf(cashTarget3);
											int targetInt4 = targetDouble3.intValue();
											cashEntry3 -= (long) targetInt4;
										}
									}
								}
							}

							// Cost of the new trade, computed the same way as totalBuyPrice.
							double totalSellPrice2 = (double) this.activity.countValue.intValue() * this.activity.priceValue + (double) this.activity.feeAmount.intValue();
							// e.g. 255 + (7500 - 1220) = 6535, which covers a 1270 trade.
							double realAvailableSpace2 = openPosition + (cashEntry3 - maxPriceIndex3);

							// Positive net cash is also required, so closed-long results alone
							// cannot fund a trade.
							if (realAvailableSpace2 < totalSellPrice2 || cashEntry3 <= 0L || realAvailableSpace2 < (double) 0) {
								Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
							} else {
								// finish only requests closing, so getText and the toast still
								// work after it.
								this.activity.portfolioDb.addTrade(this.activity.commodityKeyId, this.activity.unusedCount, this.activity.priceValue.doubleValue(), this.activity.countValue.intValue(), this.activity.feeAmount.intValue());
								String gain2 = Formats.formatGrouped(totalBuyPrice);
								this.activity.finish();
								String stopMessageText2 = this.activity.getText(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message6).toString();
								String notificationMessage2 = String.format(stopMessageText2, this.activity.memo, gain2);
								ToastHelper.showToast(this.activity, notificationMessage2);
							}
						} else {
							// With no records at all there is no cash, so the trade is refused.
							Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
						}

					} else {
						List<TradeRecordBean> buyList = this.activity.portfolioDb.getAllTrades();
						if(buyList.size() > 0) {
							// Net cash as of the chosen date, summed exactly as in the long
							// branch.
							long totalCashAvailable = 0L;
							for (int i = 0; i < buyList.size(); i++) {
								TradeRecordBean tradePositionItem = buyList.get(i);
								if (tradePositionItem.getType().toString().equals("Cash")) {
									int totalBuyCash = tradePositionItem.getQuantity();
									int totalSellCash = tradePositionItem.getCount();
									double totalCash = tradePositionItem.getPrice();
									if (totalBuyCash > 0) {
										if (totalBuyCash <= this.activity.unusedCount) {
											Double cashDouble = Double.valueOf(totalCash);
											int shortTotalCashInt = cashDouble.intValue();
											totalCashAvailable += (long) shortTotalCashInt;
										}
									}

									if (totalSellCash > 0) {
										if (totalSellCash <= this.activity.unusedCount) {
											double cashTarget = tradePositionItem.getTarget();
											Double targetDouble = Double.valueOf(cashTarget);
											int shortTotalCashSoldInt = targetDouble.intValue();
											totalCashAvailable -= (long) shortTotalCashSoldInt;
										}
									}
								}
							}

							// Any positive balance allows the save, whatever the trade's size.
							if (totalCashAvailable > 0L) {
								// Toast amount is count * price minus the fee, e.g. 100 * 12.5 -
								// 20 = 1230.
								Double totalCashBuyPriceDouble = this.activity.countValue.intValue() * this.activity.priceValue - this.activity.feeAmount.intValue();
								// This branch stores through addOpenTrade rather than addTrade and
								// reports with Message13.
								this.activity.portfolioDb.addOpenTrade(this.activity.commodityKeyId, this.activity.unusedCount, this.activity.priceValue.doubleValue(), this.activity.countValue.intValue(), this.activity.feeAmount.intValue());
								String gain2 = Formats.formatGrouped(totalCashBuyPriceDouble);
								this.activity.finish();
								String stopMessageText2 = this.activity.getText(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message13).toString();
								String notificationMessage2 = String.format(stopMessageText2, this.activity.memo, gain2);
								ToastHelper.showToast(this.activity, notificationMessage2);
							} else {
								Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
							}
						} else {
							Formats.showInfoDialog(this.activity, this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
						}
					}
					
				}
			}
		}
	}
}
