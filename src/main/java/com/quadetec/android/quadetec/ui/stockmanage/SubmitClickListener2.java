/*
 * Runs the submit path of the add-portfolio form: it checks the form, stores one trade and
 * rebuilds the symbol's summary row, then closes the activity and shows a toast. Every failed
 * check shows an info dialog and leaves the activity open. typeChoice 0 and 1 use the long-side
 * stores and replay Buy and Sell trades, while 2 and 3 use the short-side stores and replay Short
 * and Cover. Both branches run the same steps: holdings or cash checks, a date-bounded position
 * check, addTrade, trimming of the first listed trade, a weighted-average replay, then an insert
 * or update of the summary.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PositionInfo2;
import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * This class is for the submit button: it checks the entered stock, quantity and price,
 * records the trade and updates the stock's summary.
 *
 */
class SubmitClickListener2 implements View.OnClickListener {

	/**
	 * The form activity; onClick reads its inputs and writes its parsed values, stores and deal
	 * list back onto it.
	 */
	final StockManage_zh_tw_addPortfolio activity;
	
	SubmitClickListener2(StockManage_zh_tw_addPortfolio activity) {
		this.activity = activity;
	}

	/**
	 * Checks run in a fixed order and the first failure wins: stock name, quantity present, price
	 * present, quantity parses and is non-zero, then the price pattern.
	 */
	public void onClick(View v) {
		activity.stockNameText = activity.stockSpinner.getText().toString().trim();
		// The name is trimmed first, so a name of only spaces is refused with message 14.
		if (activity.stockNameText.length() < 1) {
			Formats.showInfoDialog(activity, activity.getResources().getString(
					ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message14));
		} else {
			// length() counts untrimmed characters, so a quantity of only spaces passes here and
			// is then refused by the parse below with message 4.
			if (activity.countEdit.length() < 1) {
				Formats.showInfoDialog(activity, activity.getResources().getString(
						ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message4));
			} else if (StockManage_zh_tw_addPortfolio.priceEdit.length() < 1) {
				Formats.showInfoDialog(activity, activity.getResources().getString(
						ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message7));
			} else {
				activity.countText = activity.countEdit.getText().toString().trim();
				try {
					// Text that is not an int, or is out of int range, throws
					// NumberFormatException and reuses message 4.
					activity.countValue = Integer.valueOf(activity.countText);
				} catch (NumberFormatException e) {
					Formats.showInfoDialog(activity, activity.getResources().getString(
							ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message4));
					return;
				}
				// Zero is refused with the same message as an unparsable quantity.
				if ((activity.countValue == 0) || (activity.countText.length() < 0)) {
					Formats.showInfoDialog(activity, activity.getResources().getString(
							ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message4));
				} else {
					// The trade date is packed from year, month and day in the same way as in the
					// date dialog's confirm listener, so dateValue matches the date last set on
					// the activity.
					activity.dateValue = DataUtils.packDate(activity.year, activity.month, activity.day);
					activity.priceText = StockManage_zh_tw_addPortfolio.priceEdit.getText().toString().trim();
					// a price with a leading zero and no non-zero decimals is refused
					if (!activity.priceText.matches("^[0]{1}[0-9]*\\.?[0]*$")) {
						if (activity.priceText.length() > 0) {
							activity.priceValue = Double.valueOf(activity.priceText);
							// The parsed price is rendered by formatFraction and checked again:
							// formatted text that matches the zero pattern is refused with message
							// 7. Otherwise priceValue is parsed back from that formatted text, so
							// the stored price is the formatted one.
							activity.priceText = Formats.formatFraction(Double.valueOf(activity.priceValue));
							if (!activity.priceText.matches("^[0]{1}[0-9]*\\.?[0]*$")) {
								activity.priceValue = Double.valueOf(activity.priceText);
							} else {
								Formats.showInfoDialog(activity, activity.getResources().getString(
										ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message7));
								return;
							}
						}
						activity.countText = activity.countEdit.getText().toString().trim();
						if (activity.countText.length() > 0) {
							activity.countValue = Integer.valueOf(activity.countText);
						}
						// Cases 0 and 1 open the long-side summary store and trade manager, and 2
						// and 3 open the short side; all four use the same two table names and
						// differ only by side index. Any other typeChoice opens nothing and
						// neither branch below runs, so nothing is stored or shown.
						switch (activity.typeChoice) {
						case 0:
							activity.dealStore = new TradeSummaryStore(activity.getBaseContext(),
									"stockmanage_zh_tw_sum", PositionSide.Long.getIndex());
							activity.deals = activity.dealStore.getSummaries();
							activity.portfolioDao = new TradeManager(activity.getBaseContext(),
									"stockmanage_zh_tw_details", PositionSide.Long.getIndex());
							break;
						case 1:
							activity.dealStore = new TradeSummaryStore(activity.getBaseContext(),
									"stockmanage_zh_tw_sum", PositionSide.Long.getIndex());
							activity.deals = activity.dealStore.getSummaries();
							activity.portfolioDao = new TradeManager(activity.getBaseContext(),
									"stockmanage_zh_tw_details", PositionSide.Long.getIndex());
							break;
						case 2:
							activity.dealStore = new TradeSummaryStore(activity.getBaseContext(),
									"stockmanage_zh_tw_sum", PositionSide.Short.getIndex());
							activity.deals = activity.dealStore.getSummaries();
							activity.portfolioDao = new TradeManager(activity.getBaseContext(),
									"stockmanage_zh_tw_details", PositionSide.Short.getIndex());
							break;
						case 3:
							activity.dealStore = new TradeSummaryStore(activity.getBaseContext(),
									"stockmanage_zh_tw_sum", PositionSide.Short.getIndex());
							activity.deals = activity.dealStore.getSummaries();
							activity.portfolioDao = new TradeManager(activity.getBaseContext(),
									"stockmanage_zh_tw_details", PositionSide.Short.getIndex());
							break;
						}
						
						// Long side: a choice whose name equals deal_type_long[1] may not exceed
						// the quantity held in the summary, and one equal to deal_type_long[0] may
						// not cost more than cashTotal.
						if ((activity.typeChoice == 0) || (activity.typeChoice == 1)) {
							// Quantity times price, e.g. 1000 shares at 25.5 give 25500.0; this
							// value is used in the cash check and shown in the toast.
							Double thisCost = Double.valueOf(activity.countValue * activity.priceValue);

							String[] type = activity.getResources().getStringArray(
									ResourceIds.deal_type_long);
							int dealStockCount = 0;
							int dealListSize = activity.deals.size();
							boolean stockHas = false;
							// Looks up stockCode in the summary rows; if several match, the last
							// one's quantity is kept. stockHas later decides between insert and
							// update for the summary.
							if (dealListSize > 0) {
								for (int i = 0; i < dealListSize; i++) {
									PositionInfo2 pt = (PositionInfo2) activity.deals.get(i);
									if (pt.getSymbol().equals(activity.stockCode)) {
										dealStockCount = pt.getQuantity();
										stockHas = true;
									}
								}
							}
							
							if (activity.dealTypeNames[activity.typeChoice].equals(type[1])
									&& dealStockCount < activity.countValue) {
								Formats.showInfoDialog(activity,
										activity.getResources().getString(
												ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
							} else if (activity.dealTypeNames[activity.typeChoice].equals(type[0])
									&& thisCost > activity.cashTotal) {
								Formats.showInfoDialog(activity,
										activity.getResources().getString(
												ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
							} else {

								// A second holdings check replays only trades dated up to
								// dateValue, adding Buy counts and subtracting Sell counts, so a
								// backdated sale cannot exceed what was held then. E.g. Buy 1000
								// and Sell 400 leave 600, so a new Sell of 700 is refused.
								List<TradeDetail> detailList = activity.portfolioDao.getTrades(
										"symbol=? and date<=?",
										new String[] { activity.stockCode,
												String.valueOf(activity.dateValue) });
								
								int detailSize = detailList.size();
								int stockDetailCount = 0;
								
								for (int j = 0; j < detailSize; j++) {
									String thisType = detailList
											.get(j).getAction()
											.toString();
									int thisQuantity = detailList
											.get(j).getCount();
									if (thisType.equals("Buy")) {
										stockDetailCount = stockDetailCount
												+ thisQuantity;
									} else if (thisType
											.equals("Sell")) {
										stockDetailCount = stockDetailCount
												- thisQuantity;
									}
								}
								if (activity.dealTypeNames[activity.typeChoice]
										.equals(type[1])
										&& (stockDetailCount < activity.countValue)) {
									Formats.showInfoDialog(
											activity,
											activity.getResources().getString(
													ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
								} else {
									
									// The trade is stored only after every check passes;
									// TradeAction.valueOf needs the chosen type name to match a
									// constant name exactly, or it throws
									// IllegalArgumentException.
									activity.portfolioDao.addTrade(
											activity.dateValue,
											activity.stockCode,
											TradeAction.valueOf(
													activity.dealTypeNames[activity.typeChoice]
													),
											activity.countValue,
											activity.priceValue);
									
									// All trades of the symbol are reloaded, the new one included,
									// and the summary is rebuilt from them.
									detailList = activity.portfolioDao.getTrades(
											"symbol=?",
											new String[] { activity.stockCode });
									// drop the first listed trade once the symbol has 30 or more
									if (detailList.size() >= 30) {
										// The first listed trade's timestamp serves as its id for
										// removeTrade, and subList drops it from the local list
										// without another query; only one trade is removed per
										// submit, e.g. 30 become 29.
										long theId = detailList.get(0).getTimestamp();
										activity.portfolioDao.removeTrade(theId);
										detailList = detailList.subList(1, detailList.size());
									}
									detailSize = detailList.size();
									
									// Replay state: avgBuyQuant and avgBuyPrice hold the open
									// quantity and its weighted average cost, avgSellQuant and
									// avgSellPrice hold the total sold and the average cost of
									// what was sold, and sellTotal holds the sale proceeds. The
									// lock flags mark the first trade of each kind, which seeds
									// the averages directly.
									int avgBuyQuant = 0;
									double avgBuyPrice = 0;
									int avgSellQuant = 0;
									double avgSellPrice = 0;
									double sellTotal = 0;
									double sellPrice = 0;
									boolean firstBuyLock = true;
									boolean firstSellLock = true;
									
									if (detailSize > 0) {
										for (int k = 0; k < detailSize; k++) {
											
											TradeDetail detail = detailList.get(k);
											int thisQuantity = detail.getCount();
											double thisPrice = detail.getPrice();
											TradeAction thisType = detail.getAction();
											switch (thisType) {
											case Buy:
												if (firstBuyLock) {
													firstBuyLock = false;
													avgBuyPrice = thisPrice;
													avgBuyQuant = thisQuantity;
												} else {
													int newQuant = avgBuyQuant + thisQuantity;
													// Weighted average cost, e.g. 1000 at 20 then 500 at
													// 26 give (20000 + 13000) / 1500 = 22.0. If sales
													// have brought the open quantity to 0, the old price
													// gets weight 0 and the new price is taken as is.
													avgBuyPrice = ((avgBuyQuant * avgBuyPrice) + (thisQuantity * thisPrice)) / newQuant;
													avgBuyQuant = newQuant;
												}
												break;
											case Sell:
												// A sale lowers the open quantity, clamped at 0 when
												// more is sold than held; the average cost stays as
												// it was.
												avgBuyQuant = avgBuyQuant >= thisQuantity ?
														avgBuyQuant - thisQuantity : 0;
												if (firstSellLock) {
													firstSellLock = false;
													avgSellQuant = thisQuantity;
													// Sold shares are valued at the current average
													// cost, not at the sale price: selling 400 after the
													// example above records avgSellPrice 22.0.
													avgSellPrice = avgBuyPrice;
												} else {
													int newQuant = avgSellQuant + thisQuantity;
													avgSellPrice = ((avgSellQuant * avgSellPrice) + (thisQuantity * avgBuyPrice)) / newQuant;
													avgSellQuant = newQuant;
												}
												// Proceeds use the real sale price, e.g. 400 at 30
												// add 12000.
												sellTotal += thisQuantity * thisPrice;
												break;
											default:
												break;
											}
										}
										// Average realized sale price, e.g. 12000 / 400 = 30.0;
										// with no sales it stays 0 instead of dividing by zero.
										sellPrice = (avgSellQuant == 0) ? 0 : sellTotal / avgSellQuant;
									} else {
										avgBuyPrice = 0;
										avgBuyQuant = 0;
										avgSellPrice = 0;
										avgSellQuant = 0;
									}												
									// stockHas reflects the summary rows read before this trade: a
									// symbol with no row gets one inserted, otherwise its row is
									// overwritten with the recomputed figures.
									if (!stockHas) {
										activity.dealStore.insertSummaryBatch(activity.stockCode,
												avgBuyQuant, avgBuyPrice, avgSellQuant, avgSellPrice, sellPrice);
									} else {
										activity.dealStore.updateSummary(activity.stockCode,
												avgBuyQuant, avgBuyPrice, avgSellQuant, avgSellPrice, sellPrice);
									}
									// The total is formatted before finish(); the toast is then
									// raised on the finishing activity, with symbol and total
									// filled into the message for the chosen type.
									String total = Formats.formatGrouped(thisCost);
									activity.finish();
									switch (activity.typeChoice) {
									case 0:
										ToastHelper.showToast(
												activity,
												String.format(
														activity.getText(
																ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message6)
																.toString(),
														activity.symbol, total));
										break;
									case 1:
										ToastHelper.showToast(
												activity,
												String.format(
														activity.getText(
																ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message13)
																.toString(),
														activity.symbol, total));
										break;
									}
								}
							}
						} else if ((activity.typeChoice == 2) || (activity.typeChoice == 3)) {
							Double thisCost = Double.valueOf(activity.countValue * activity.priceValue);
							String[] type = activity.getResources().getStringArray(
									ResourceIds.deal_type_short);
							if (activity.dealTypeNames[activity.typeChoice].equals(type[1]) && thisCost > activity.cashTotal) {
								Formats.showInfoDialog(activity,
										activity.getResources().getString(
												ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
							} else {
								int dealStockCount = 0;
								int dealListSize = activity.deals.size();
								boolean stockHas = false;
								if (dealListSize > 0) {
									for (int i = 0; i < dealListSize; i++) {
										PositionInfo2 pt = (PositionInfo2) activity.deals.get(i);
										if (pt.getSymbol().equals(activity.stockCode)) {
											dealStockCount = pt.getQuantity();
											stockHas = true;
										}
									}
								}
								
								if (activity.dealTypeNames[activity.typeChoice].equals(type[1])
										&& dealStockCount < activity.countValue) {
									Formats.showInfoDialog(activity,
											activity.getResources().getString(
													ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
								} else {
									
									List<TradeDetail> detailList1 = activity.portfolioDao.getTrades(
											"symbol=? and date<=?",
											new String[] { activity.stockCode,
													String.valueOf(activity.dateValue) });
									
									int detailSize = detailList1.size();
									int stockDetailCount = 0;
									
									for (int j = 0; j < detailSize; j++) {
										String thisType = detailList1.get(j).getAction().toString();
										int thisQuantity = detailList1.get(j).getCount();
										// Here Short adds to and Cover subtracts from the count
										// held at dateValue.
										if (thisType.equals("Short")) {
											stockDetailCount = stockDetailCount + thisQuantity;
										} else if (thisType.equals("Cover")) {
											stockDetailCount = stockDetailCount - thisQuantity;
										}
									}
									if ((activity.dealTypeNames[activity.typeChoice].equals(type[1]))
											&& (stockDetailCount < activity.countValue)) {
										Formats.showInfoDialog(activity,
												activity.getResources().getString(
														ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
									} else {
										
										activity.portfolioDao.addTrade(
												activity.dateValue,
												activity.stockCode,
												TradeAction.valueOf(
														activity.dealTypeNames[activity.typeChoice]),
												activity.countValue,
												activity.priceValue);
										
										detailList1 = activity.portfolioDao.getTrades(
												"symbol=?",
												new String[] { activity.stockCode });
										// drop the first listed trade once the symbol has 30 or more
										if (detailList1.size() >= 30) {
											long theId = detailList1.get(0).getTimestamp();
											activity.portfolioDao.removeTrade(theId);
											detailList1 = detailList1.subList(1, detailList1.size());
										}
										detailSize = detailList1.size();
										
										int avgBuyQuant = 0;
										double avgBuyPrice = 0;
										int avgSellQuant = 0;
										double avgSellPrice = 0;
										double sellTotal = 0;
										double sellPrice = 0;
										boolean firstBuyLock = true;
										boolean firstSellLock = true;
										
										if (detailSize > 0) {
											for (int k = 0; k < detailSize; k++) {
												
												TradeDetail detail = detailList1.get(k);
												int thisQuantity = detail.getCount();
												double thisPrice = detail.getPrice();
												TradeAction thisType = detail.getAction();
												// The replay reuses the long-side formulas, with
												// Short in the place of Buy and Cover in the place
												// of Sell.
												switch (thisType) {
												case Short:
													if (firstBuyLock) {
														firstBuyLock = false;
														avgBuyPrice = thisPrice;
														avgBuyQuant = thisQuantity;
													} else {
														int newQuant = avgBuyQuant + thisQuantity;
														avgBuyPrice = ((avgBuyQuant * avgBuyPrice) + (thisQuantity * thisPrice)) / newQuant;
														avgBuyQuant = newQuant;
													}
													break;
												case Cover:
													avgBuyQuant = avgBuyQuant >= thisQuantity ?
															avgBuyQuant - thisQuantity : 0;
													if (firstSellLock) {
														firstSellLock = false;
														avgSellQuant = thisQuantity;
														avgSellPrice = avgBuyPrice;
													} else {
														int newQuant = avgSellQuant + thisQuantity;
														avgSellPrice = ((avgSellQuant * avgSellPrice) + (thisQuantity * avgBuyPrice)) / newQuant;
														avgSellQuant = newQuant;
													}
													sellTotal += thisQuantity * thisPrice;
													break;
												default:
													break;
												}
											}
											sellPrice = (avgSellQuant == 0) ? 0 : sellTotal / avgSellQuant;
										} else {
											avgBuyPrice = 0;
											avgBuyQuant = 0;
											avgSellPrice = 0;
											avgSellQuant = 0;
										}												
										if (!stockHas) {
											activity.dealStore.insertSummaryBatch(activity.stockCode,
													avgBuyQuant, avgBuyPrice, avgSellQuant, avgSellPrice, sellPrice);
										} else {
											activity.dealStore.updateSummary(activity.stockCode,
													avgBuyQuant, avgBuyPrice, avgSellQuant, avgSellPrice, sellPrice);
										}
										String total = Formats.formatGrouped(thisCost);
										activity.finish();
										// Cases 2 and 3 each show their own message; the total is
										// the cost computed at the top of this branch.
										switch (activity.typeChoice) {
										case 2:
											ToastHelper.showToast(
													activity,
													String.format(
															activity.getText(
																	ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message17)
																	.toString(), activity.symbol, total));
											break;
										case 3:
											ToastHelper.showToast(
													activity,
													String.format(
															activity.getText(
																	ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message18)
																	.toString(), activity.symbol, total));
											break;
										}
										
									}
								}
							}
						}
					} else {
						// Reached when the entered price matches the zero pattern checked above.
						Formats.showInfoDialog(activity,
								activity.getResources().getString(
										ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message7));
					}
				}
			}
		}
	}

}
