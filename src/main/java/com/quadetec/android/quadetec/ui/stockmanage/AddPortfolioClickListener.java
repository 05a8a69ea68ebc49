/*
 * Checks the add-deal form on the stock management screen and, if the entry passes, records the
 * deal and rebuilds that symbol's position summary. A click reads the symbol, count, price and
 * packed date from the owning activity and checks them per region. It then takes the long book
 * (opening and closing from deal_type_long) or the short book (from deal_type_short), as
 * activity.positionSide selects. Each book checks the deal value against the shown cash figure,
 * may turn aside to a limit-deal dialog, and replays stored deals so that holdings never drop
 * below zero. It then writes the trade, trims the symbol's history, recomputes averages by
 * matching closing deals against open lots, saves the summary and shows a confirmation. All state
 * lives in fields of the activity, which this listener both reads and overwrites.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.AlertDialog;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PositionInfo2;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Click handler for the add button; it keeps no state apart from the activity, and the dialog
 * listeners it creates are handed this instance.
 */
class AddPortfolioClickListener implements View.OnClickListener {

	/**
	 * Binds the listener to the activity whose form fields, stores and result fields every click
	 * reads and writes.
	 */
	AddPortfolioClickListener(StockManage_addPortfolioV2 activity) {
		this.activity = activity;
	}

	/**
	 * Runs the whole add flow in one pass. Each failed check shows a single information dialog and
	 * stops, and nothing reaches dealStore or summaryStore until every check has passed. A
	 * successful pass ends in a Message15 dialog or a save confirmation.
	 */
	@Override
	public void onClick(View v) {
		// Length of whichever price field is active; zero marks a missing price.
		int lengthOfText = 0;
		activity.unusedText = activity.symbolNameView.getText().toString()
				.trim();
		// A symbol that is blank after trimming stops here with Message14.
		if (activity.unusedText.length()<1){
			
			Formats.showInfoDialog(
					activity,
					activity.getResources()
							.getString(
									ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message14));

		}else {
			// With removeEnabled set, the price comes from the read-only label, not the editable
			// input; the same choice is made again when the price text is read, so both tests must
			// stay in step.
			if (StockManagePerformanceView.removeEnabled == true) {
				lengthOfText = activity.priceLabel.length();
			} else {
				if (activity.priceInput.length() >= 1) {
					lengthOfText = activity.priceInput.length();
				} else {
					lengthOfText = 0;
				}

			}
		
		// A missing count or price is reported with a message that depends on the region.
		if (activity.countInput.length() < 1 || lengthOfText < 1) {

			// Outside Taiwan and China, only the US region gets the combined Message; any other
			// region returns with no dialog at all.
			if (!Quadetec.isTaiwanRegion() && !Quadetec.isChinaRegion()) {
				if (Quadetec.isUsRegion()
						|| Quadetec.isChinaRegion()) {
					
					Formats.showInfoDialog(
							activity,
							activity.getResources()
									.getString(
											ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message));
				}
			} else {

				// Taiwan and China report a missing count first; a missing price is reported only
				// when the count is present.
				if (activity.countInput.length() < 1) {
					
					Formats.showInfoDialog(
							activity,
							activity.getResources()
									.getString(
											ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message4));
					
				} else if (lengthOfText < 1) {
					
					Formats.showInfoDialog(
							activity,
							activity.getResources()
									.getString(
											ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message7));
				}
			}

		} else {
			activity.countText = activity.countInput.getText().toString();
			// Integer.valueOf throws NumberFormatException for text that is not a whole number,
			// such as a decimal or a value beyond int range.
			activity.count = Integer.valueOf(activity.countText);

			// A zero count gets the same message as a missing count.
			if (activity.count == 0) {
				Formats.showInfoDialog(
						activity,
						activity.getResources()
								.getString(
										ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message4));

			} else {
				// dateKey is passed to findLimitDeal and addTrade and is compared as a plain int
				// with the stored date of each deal during the replay.
				activity.dateKey = DataUtils.packDate(activity.year, activity.month, activity.day);

				if (StockManagePerformanceView.removeEnabled == true) {
					activity.priceText = activity.priceLabel.getText().toString()
							.trim();
				} else {
					activity.priceText = activity.priceInput.getText().toString().trim();
				}

				// Rejects a price that reads as zero. The pattern needs a leading 0, then any
				// digits, an optional point and only zeros after it, so "0", "0.00" and "00.0" are
				// refused while "0.5" and "12" pass.
				if (activity.priceText.matches("^[0]{1}[0-9]*\\.?[0]*$")) {
					Formats.showInfoDialog(
							activity,
							activity.getResources()
									.getString(
											ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message7));
				} else {
					// Price text that is blank after trimming skips parsing and leaves
					// activity.price at its earlier value.
					if (activity.priceText.length() > 0) { 
						activity.price = Double.valueOf(activity.priceText);
							// The price is rounded through formatFraction and tested again, so a
							// value whose formatted text reads as zero is refused too.
							activity.priceText =  Formats.formatFraction(activity.price);
						if(activity.priceText.matches("^[0]{1}[0-9]*\\.?[0]*$")){
							Formats.showInfoDialog(
									activity,
									activity.getResources()
											.getString(
													ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message7));
								return;

						}else{
							// Parsing the formatted text again makes the stored price equal the
							// text the user is shown.
							activity.price = Double.valueOf(activity.priceText);
						}
					}
				

					// The count is read again, trimmed this time, and it overwrites the value
					// parsed above.
					activity.countText = activity.countInput.getText().toString()
							.trim();
					if (activity.countText.length() > 0) {
						activity.count = Integer.valueOf(activity.countText);
					}

					// positionSide 0 is the long book and 1 the short book; any other value ends
					// the click with nothing shown or stored. In both books index 0 of the name
					// array is the opening deal and index 1 the closing deal.
					if (activity.positionSide == 0) {

						Double limitCash;
						// Deal value scaled by region: Taiwan counts are multiplied by 1000 and
						// China counts by 100, so 2 at 15.5 gives 31000 in Taiwan, 3100 in China
						// and 31 elsewhere.
						if (Quadetec.isTaiwanRegion()) {
							limitCash = activity.count * activity.price * 1000;
						} else if (Quadetec.isChinaRegion()) {
							limitCash = activity.count * activity.price * 100;
						} else {
							limitCash = activity.count * activity.price;
						}

						String[] dealTypeName = activity.getResources()
								.getStringArray(ResourceIds.deal_type_long);
						int originQuantity = 0;
						boolean checkExistItem = false;
						// Looks up this symbol's current summary row; if several rows match, the
						// last one's quantity is used. checkExistItem later picks update or insert
						// for the summary.
						int positionSummariesSize = activity.positionSummaries.size();
						if (positionSummariesSize > 0) {

							for (int i = 0; i < positionSummariesSize; i++) {
								PositionInfo2 tempPosition = (PositionInfo2) activity.positionSummaries
										.get(i);
								String commoityKeyTemp = tempPosition.getSymbol();
								if (commoityKeyTemp.equals(activity.commodityKeyId)) {
									originQuantity = tempPosition.getQuantity();
									checkExistItem = true;
								}
							}
						}

						// 正常判斷(剛開始就賣出)
						if (activity.dealTypeNames[activity.dealSide].equals(dealTypeName[1])
								&& originQuantity < activity.count) {

							// A closing deal larger than the quantity held in the summary is
							// refused here.
							Formats.showInfoDialog(
									activity,
									activity.getResources()
											.getString(
													ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
						} else {

							// positionSummaryText is the cash figure shown with grouping commas.
							// Removing them lets Double.valueOf parse text such as 1,250.5, and it
							// throws NumberFormatException if the rest is not numeric. An opening
							// deal whose value is larger gets Message15 and is not saved.
							String tempString = activity.positionSummaryText.replace(",",
									"");
							// 18. Whether the cash exceeds the limitation
							if (activity.dealTypeNames[activity.dealSide]
									.equals(dealTypeName[0])
									&& limitCash > Double.valueOf(tempString)) {

								// The neutral button passes this listener to
								// LaunchAddItemListener; nothing is stored on this path.
								AlertDialogBuilder limitCashDialog = new AlertDialogBuilder(
										activity);

								limitCashDialog
										.setMessage(
												activity.getResources()
														.getString(
																ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
								limitCashDialog
										.setNeutralButton(
												activity.getResources()
														.getString(
																ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
												new LaunchAddItemListener(this));

								limitCashDialog.show();

							} else {

								// 檢查限價買進之處理
								if (activity.dealTypeNames[activity.dealSide]
										.equals(dealTypeName[0])) {

									// For an opening deal, findLimitDeal is asked for a matching
									// limit deal under the stockmanage_details key, with the same
									// side, count, price and symbol. A match turns aside to a
									// dialog carrying that deal's date and ends the click without
									// storing anything.
									TradeDetailBean tdb = (TradeDetailBean) activity
											.findLimitDeal(activity.self,
													activity.dateKey,
													"stockmanage_details",
													activity.positionSide,
													activity.count, activity.price,
													activity.commodityKeyId);

									if (tdb != null) {

										int originQuantity2 = tdb
												.getQuantity(); // 限價買進的日期

										// The matched deal's date is unpacked from getQuantity:
										// year is 1960 plus the bits above the low nine, month is
										// bits 5 to 8, and day is the low five bits. For example,
										// low bits of 110 give month 110>>5 = 3 and day 110&31 =
										// 14.
										int year = (originQuantity2 >> 9) + 1960;
										int month = (originQuantity2 >> 5) & 0x0F;
										int day = originQuantity2 & 0x1F;
										Formatter.formatDate(originQuantity2);

										String tempSymbolName = tdb.getSymbol();
										CommodityData tempC = CommodityData.securitiesStore
												.get(tempSymbolName);

										if (tempC != null) {
											if (Quadetec.isTaiwanRegion()
													|| Quadetec.isChinaRegion()) {
												 tempC.getName();
											} else if (Quadetec.isUsRegion()) {
												DataUtils.stripAfterColon(tempC.getFullCode());
											}
										}
										// The decoded year, month and day go to
										// LaunchAddItemWithDateListener together with this
										// listener.
										AlertDialogBuilder limitCashDialog = new AlertDialogBuilder(
												activity);

										limitCashDialog
												.setMessage(
														activity.getResources()
																.getString(
																		ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
										limitCashDialog
												.setNeutralButton(
														activity.getResources()
																.getString(
																		ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
														new LaunchAddItemWithDateListener(
																this, year, month, day));

										limitCashDialog.show();

										// Returning here skips the replay, the store writes and
										// the confirmation.
										return;

									}
								}

								// This symbol's trades in date order, then timestamp order. The
								// replay depends on this order to find where the new deal falls.
								List<TradeDetail> tradeDetails = activity.dealStore.queryTrades(
										"symbol=? ",
										new String[] { activity.commodityKeyId },
										"date asc,timestamp asc");

								int tradeDetailsSize = tradeDetails.size();
								// 19. Deduction the quantity when price of deal
								// sell
								int tempQuantity = 0;
								boolean afterDatetime = false;
								if (activity.dealTypeNames[activity.dealSide]
										.equals(dealTypeName[1])) {

									for (int i = 0; i < tradeDetailsSize; i++) {

										String tempAcion = tradeDetails.get(i).getAction()
												.toString();
										int tempTransactionQuantity = tradeDetails
												.get(i).getCount();

										// In deal records, getQuantity holds the packed date, as
										// the comparison with dateKey shows, while getCount holds
										// the number of shares.
										int tempDate = tradeDetails.get(i).getQuantity();
										long tempTimestamp = tradeDetails.get(i).getTimestamp();

										// At the first deal dated after the new one, the new sell
										// is subtracted before that deal is replayed. Example: a
										// buy of 10, then a later buy of 5, with a sell of 12
										// dated between them fails here at 10 - 12 = -2, even
										// though the later buy would cover it.
										if (afterDatetime == false
												&& tempDate > activity.dateKey) {

											afterDatetime = true;
											tempQuantity = tempQuantity
													- activity.count;

											if (tempQuantity < 0) {

												Formats.showInfoDialog(
														activity,
														activity.getResources()
																.getString(
																		ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
												return;

											}

										}

										// Every stored deal counts toward the running quantity.
										// Deals dated after the insertion point are replayed too,
										// once the new sell has been subtracted. If no deal is dated
										// later, the new sell is checked only by the test that
										// follows the loop.
										if (tempAcion.equals("Buy")) {
											tempQuantity += tempTransactionQuantity;

											if (tempQuantity < 0) {

												Formats.showInfoDialog(
														activity,
														activity.getResources()
																.getString(
																		ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
												return;

											}

										} else if (tempAcion.equals("Sell")) {

											tempQuantity -= tempTransactionQuantity;
											if (tempQuantity < 0) {

												Formats.showInfoDialog(
														activity,
														activity.getResources()
																.getString(
																		ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
												return;

											}
										}

									}

								}

								if (activity.dealTypeNames[activity.dealSide]
										.equals(dealTypeName[1])
										&& tempQuantity < 0) {

									Formats.showInfoDialog(
											activity,
											activity.getResources()
													.getString(
															ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
								} else {

									// 01. In order to show the detail
									// of amount. Using the insert opetion
									// of database
									activity.dealStore.addTrade(activity.dateKey,
											activity.commodityKeyId,
											TradeAction
													.valueOf(activity.dealTypeNames[activity.dealSide]),
											activity.count, activity.price);

									// 存資料庫>=30筆就刪除
									List<TradeDetail> tradeDetails2 = activity.dealStore
											.getTrades("symbol=?",
													new String[] { activity.commodityKeyId });

									// When the symbol has 30 or more deals after the insert, the
									// deal at index 0 of getTrades is removed by its timestamp.
									// Only one deal is removed per add.
									int dealRecord = tradeDetails2.size();
									if (dealRecord >= 30) {

										long timestamp_first = tradeDetails2.get(0)
												.getTimestamp();
										activity.dealStore
												.removeTrade(timestamp_first);
									}

									// Reads the trimmed history again in date order; the summary
									// is rebuilt from this whole list on every add.
									List<TradeDetail> tds = activity.dealStore
											.queryTrades("symbol=?",
													new String[] { activity.commodityKeyId },
													"date asc,timestamp asc");

									// listBuy holds the buy lots not yet matched, and the sells
									// below use them up. setCount changes the deal objects taken
									// from tds in place.
									List listBuy = new ArrayList(); // 放買進
									List<TradeDetailBean> listShort = new ArrayList<TradeDetailBean>(); // 放做空

									int tdSize = tds.size();

									// averagePriceIn tracks the cost of what is still held, and
									// averagePriceOut the running average cost of lots matched to
									// sells. totalPriceOut and totalQuantityOut hold sell proceeds
									// and sell volume.
									double averagePriceIn = 0, averagePriceOut = 0;
									double totalPriceOut = 0, averageSellPrice = 0;
									int quantityInventory = 0, totalQuantityOut = 0, totalQuantityIn = 0;
									if (tdSize > 0) {

										boolean firstRun = true;
										for (int i = 0; i < tdSize; i++) {

											TradeDetail tdTemp = tds.get(i);
											int quantityTemp = tdTemp.getCount();
											double priceTemp = tdTemp.getPrice();
											int dateTemp = tdTemp.getQuantity();
											TradeAction ta = tdTemp.getAction();
											long timestampTemp = tdTemp.getTimestamp();

											switch (ta) {
											case Buy: // 買進
												listBuy.add(tdTemp);
												totalQuantityIn += quantityTemp;

												// The first buy seeds the inventory and later buys
												// fold into a weighted average; 10 at 20 and then 30
												// at 24 give (200 + 720) / 40 = 23.
												if (firstRun) {

													quantityInventory = quantityTemp;
													averagePriceIn = priceTemp;
													firstRun = false;
												} else {

													averagePriceIn = (quantityInventory * averagePriceIn + quantityTemp
															* priceTemp)
															/ (quantityInventory + quantityTemp);
													quantityInventory = quantityInventory
															+ quantityTemp;
												}

												break;

											case Sell: // 賣出

												// Inventory never goes below zero; a sell larger
												// than the holding just empties it.
												if (quantityInventory >= quantityTemp) {
													quantityInventory = quantityInventory
															- quantityTemp;
												} else {
													quantityInventory = 0;
												}

												// Before each sell the open lots are reordered with
												// AscendingValueComparator, so the lot at index 0 is
												// matched first.
												if (listBuy.size() > 1) {
													Collections.sort(listBuy,
															new AscendingValueComparator(this));
												}

												// With no open lot, the sell changes only the
												// proceeds and volume below.
												if (listBuy.size() > 0) {

													TradeDetailBean tdb = (TradeDetailBean) listBuy
															.get(0);
													int tdbQuantity = tdb
															.getCount();
													double tdbPrice = tdb
															.getPrice();

													// 庫存夠的情況
													if (tdbQuantity >= quantityTemp) {

														// The first lot covers the whole sell: it shrinks
														// and goes back at the front, or is dropped when
														// used up. averagePriceOut folds quantityTemp units
														// at that lot's price into the volume already sold.
														int leftQuantity = tdbQuantity
																- quantityTemp;

														if (leftQuantity == 0) {
															listBuy.remove(0);
														} else {

															tdb.setCount(leftQuantity);
															listBuy.remove(0);
															listBuy.add(0, tdb);
														}

														averagePriceOut = (quantityTemp
																* tdbPrice + averagePriceOut
																* totalQuantityOut)
																/ (quantityTemp + totalQuantityOut);
													}

													// 庫存不夠
													else {

														// The sell spans several lots: the first lot is used
														// up in full and the remainder, quantitiyShort,
														// comes from the next lots in list order.
														int quantitiyShort = quantityTemp
																- tdbQuantity;

														listBuy.remove(0);

														int forCusor = 0;
														double totalShortPrice = 0;

														// 算帳
														while (listBuy.size() > 0) {

															TradeDetailBean tdbDymc = (TradeDetailBean) listBuy
																	.get(0);
															int dymcQuantity = tdbDymc
																	.getCount();
															double dymcPrice = tdbDymc
																	.getPrice();

															forCusor += dymcQuantity;

															// forCusor counts the units taken from later lots.
															// Once it reaches the remainder, the current lot
															// keeps only the excess and only the units actually
															// taken are priced.
															if (forCusor >= quantitiyShort) {

																int leftQuantity2 = forCusor
																		- quantitiyShort;

																if (leftQuantity2 == 0) {

																	listBuy.remove(0);
																} else {
																	tdbDymc.setCount(leftQuantity2);
																	listBuy.remove(0);
																	listBuy.add(0,
																			tdbDymc);
																}

																totalShortPrice = totalShortPrice
																		+ ((dymcQuantity - leftQuantity2) * dymcPrice);

																break;

															}

															// A lot smaller than what is still needed is used up
															// whole and removed.
															totalShortPrice = totalShortPrice
																	+ (dymcQuantity * dymcPrice);

															listBuy.remove(0);

														}

														// Example: lots 5 at 10 and 8 at 12 with a sell of
														// 7. The remainder is 2, the second lot drops to 6,
														// totalShortPrice is 2 × 12 = 24, and on a first
														// sell averagePriceOut is (50 + 24) / 7, about
														// 10.57.
														averagePriceOut = (tdbQuantity
																* tdbPrice + totalShortPrice + averagePriceOut
																* totalQuantityOut)
																/ (quantityTemp + totalQuantityOut);
													}

													// average price of the remaining inventory
													double remainPrice = 0;
													// averagePriceIn is reset to the average price of
													// the lots still open; if none remain, it keeps its
													// earlier value.
													int remainQuantity = 0;
													for (int f = 0; f < listBuy
															.size(); f++) {

														TradeDetail tempCountCur = (TradeDetail) listBuy
																.get(f);
														int tempCountCurCur = tempCountCur
																.getCount();
														remainPrice += tempCountCur
																.getPrice() * tempCountCurCur;
														remainQuantity += tempCountCurCur;

													}
													if (remainQuantity != 0) {
														averagePriceIn = remainPrice
																/ remainQuantity;
													}
												}

												// Proceeds use the sell's own price, while
												// averagePriceOut uses the cost prices of the
												// matched lots.
												totalPriceOut = quantityTemp * priceTemp
														+ totalPriceOut;
												// 數量加總
												totalQuantityOut += quantityTemp;
												break;
											}

										}

										// averageSellPrice is proceeds divided by volume, and zero
										// when there is no sell, which also avoids dividing by
										// zero.
										if (totalQuantityOut == 0) {
											averageSellPrice = 0;
										} else {
											averageSellPrice = totalPriceOut
													/ totalQuantityOut;
										}

									}

									// The summary write follows checkExistItem: update the row when a summary
									// was found, insert one when none was found.
									if (checkExistItem) {

										activity.summaryStore
												.updateSummary(activity.commodityKeyId,
														quantityInventory,
														averagePriceIn,
														totalQuantityOut,
														averagePriceOut,
														averageSellPrice);
									} else {

										activity.summaryStore
												.insertSummaryBatch(activity.commodityKeyId,
														quantityInventory,
														averagePriceIn,
														totalQuantityOut,
														averagePriceOut,
														averageSellPrice);
									}

									// 13. A AlertDialog will show up
									// after clicking the add button for
									// being sure.
									String quoteTotalPriceText = Formats
											.formatGrouped(limitCash);

									// The confirmation shows the count, selectedLabel, the quote
									// formatted for this symbol's data and the grouped total taken
									// from limitCash.
									CommodityData commodityData = CommodityData.securitiesStore
											.get(activity.commodityKeyId);

									// dealSide picks the message pair and the save listener. The
									// plural message is used when count is above 1 and the
									// singular one for a single unit. setCancelable(false) stops
									// the back key or an outside tap from closing the dialog.
									switch (activity.dealSide) {

									case 0:

										int messageId = activity.count > 1 ? ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message22 : ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message20;

										AlertDialog.Builder builder = new AlertDialog.Builder(
												activity);
										builder.setCancelable(false)
												.setMessage(
														String.format(
																activity.getText(
																		messageId)
																		.toString(),
																activity.count,
																activity.selectedLabel,
																activity.formatQuote(
																		commodityData,
																		activity.price),
																quoteTotalPriceText))
												.setPositiveButton(
														ResourceIds2.stockmanage_portfolio_management_button_save,
														new CommodityKeyResultListenerTwo(
																this)).show();

										break;

									// A long-book dealSide of 1 uses Message23 or Message21 and
									// CommodityKeyResultListenerThree.
									case 1:

										messageId = activity.count > 1 ? ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message23
												: ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message21;

										AlertDialog.Builder builder2 = new AlertDialog.Builder(
												activity);
										builder2.setCancelable(false)
												.setMessage(
														String.format(
																activity.getText(
																		messageId)
																		.toString(),
																activity.count,
																activity.selectedLabel,
																activity.formatQuote(
																		commodityData,
																		activity.price),
																quoteTotalPriceText))
												.setPositiveButton(
														ResourceIds2.stockmanage_portfolio_management_button_save,
														new CommodityKeyResultListenerThree(
																this)).show();

										break;

									// For any other dealSide no confirmation appears, though the
									// trade and summary are already saved.
									default:

										break;

									}

								}
							}

						}
					} else if (activity.positionSide == 1) {

						// Short book: the deal value is scaled by region the same way as in the
						// long book.
						Double limitCash;
						if (Quadetec.isTaiwanRegion()) {
							limitCash = activity.count * activity.price * 1000;
						} else if (Quadetec.isChinaRegion()) {
							limitCash = activity.count * activity.price * 100;
						} else {
							limitCash = activity.count * activity.price;
						}

						// deal_type_short supplies the names; index 0 is the opening deal checked
						// against cash, and index 1 the closing deal checked against holdings.
						String[] dealTypeName = activity.getResources()
								.getStringArray(ResourceIds.deal_type_short);

						// 18. Whether the cash exceeds the limitation
						String tempString = activity.positionSummaryText.replace(",", "");
						// Unlike the long book, the cash check and the limit-deal lookup run
						// before the summary scan, so a refused opening deal never reaches it.
						if (activity.dealTypeNames[activity.dealSide]
								.equals(dealTypeName[0])
								&& limitCash > Double.valueOf(tempString)) {

							AlertDialogBuilder limitCashDialog = new AlertDialogBuilder(
									activity);

							limitCashDialog
									.setMessage(activity.getResources().getString(
											ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
							// The neutral button passes this listener to LaunchReduceItemListener;
							// nothing is stored.
							limitCashDialog
									.setNeutralButton(
											activity.getResources()
													.getString(
															ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
											new LaunchReduceItemListener(this));

							limitCashDialog.show();

						} else {

							if (activity.dealTypeNames[activity.dealSide]
									.equals(dealTypeName[0])) {

								// Same limit-deal lookup as the long book, made for positionSide
								// 1; a match leads to LaunchReduceItemWithDateListener with the
								// decoded date.
								TradeDetailBean tdb = (TradeDetailBean) activity
										.findLimitDeal(activity.self,
												activity.dateKey,
												"stockmanage_details",
												activity.positionSide, activity.count,
												activity.price, activity.commodityKeyId);

								if (tdb != null) {

									int originQuantity2 = tdb.getQuantity(); // 限價買進的日期

									// Same date layout as in the long book: 1960 plus the high
									// bits, a four-bit month and a five-bit day.
									int year = (originQuantity2 >> 9) + 1960;
									int month = (originQuantity2 >> 5) & 0x0F;
									int day = originQuantity2 & 0x1F;

									Formatter.formatDate(originQuantity2);
									String tempSymbolName = tdb.getSymbol();
									CommodityData tempC = CommodityData.securitiesStore
											.get(tempSymbolName);

									if (tempC != null) {
										if (Quadetec.isTaiwanRegion()
												|| Quadetec.isChinaRegion()) {
											String temp = tempC.getName();
										} else if (Quadetec.isUsRegion()) {
											String temp2 = DataUtils.stripAfterColon(tempC
													.getFullCode());
										}
									}
									AlertDialogBuilder limitCashDialog = new AlertDialogBuilder(
											activity);

									limitCashDialog
									.setMessage(
											activity.getResources()
											.getString(
													ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message15));
									limitCashDialog
									.setNeutralButton(
											activity.getResources()
											.getString(
													ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton),
											new LaunchReduceItemWithDateListener(this, year, month, day));

									limitCashDialog.show();

									// Returns before any store write.
									return;

								}
							}

							// Looks up this symbol's summary row as the long book does; the last
							// match sets originQuantity and checkExistItem.
							int originQuantity = 0;
							boolean checkExistItem = false;
							int positionSummariesSize = activity.positionSummaries
									.size();
							if (positionSummariesSize > 0) {

								for (int i = 0; i < positionSummariesSize; i++) {
									PositionInfo2 tempPosition = (PositionInfo2) activity.positionSummaries
											.get(i);
									String commoityKeyTemp = tempPosition.getSymbol();
									if (commoityKeyTemp
											.equals(activity.commodityKeyId)) {
										originQuantity = tempPosition.getQuantity();
										checkExistItem = true;
									}
								}
							}

							// 正常判斷(剛開始就要平倉)
							if (activity.dealTypeNames[activity.dealSide]
									.equals(dealTypeName[1])
									&& originQuantity < activity.count) {

								// A cover larger than the quantity held in the summary is refused.
								Formats.showInfoDialog(
										activity,
										activity.getResources()
												.getString(
														ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
							} else {

								// Replays this symbol's deals in date order: Short adds, Cover
								// subtracts, and the new cover is subtracted at the first deal
								// dated after it.
								List<TradeDetail> tradeDetails = activity.dealStore
										.queryTrades("symbol=? ",
												new String[] { activity.commodityKeyId },
												"date asc,timestamp asc");

								// 19. Deduction the quantity when price of deal
								// cover
								int tempQuantity = 0;
								boolean afterDatetime = false;
								int tradeDetailsSize = tradeDetails.size();
								if (activity.dealTypeNames[activity.dealSide]
										.equals(dealTypeName[1])) {

									for (int i = 0; i < tradeDetailsSize; i++) {

										String tempAcion = tradeDetails.get(i).getAction().toString();
										int tempTransactionQuantity = tradeDetails.get(i).getCount();

										int tempDate = tradeDetails.get(i).getQuantity();

										// If no stored deal is dated after dateKey, the new cover
										// is never subtracted inside this loop.
										if (afterDatetime == false
												&& tempDate > activity.dateKey) {

											afterDatetime = true;

											tempQuantity = tempQuantity - activity.count;
											if (tempQuantity < 0) {

												Formats.showInfoDialog(
														activity,
														activity.getResources()
																.getString(
																		ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
												return;
											}

										}

										if (tempAcion.equals("Short")) {
											tempQuantity += tempTransactionQuantity;
											if (tempQuantity < 0) {

												Formats.showInfoDialog(
														activity,
														activity.getResources()
																.getString(
																		ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
												return;

											}
										} else if (tempAcion.equals("Cover")) {

											tempQuantity -= tempTransactionQuantity;
											if (tempQuantity < 0) {

												Formats.showInfoDialog(
														activity,
														activity.getResources()
																.getString(
																		ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
												return;

											}
										}

									}

								}

								if (activity.dealTypeNames[activity.dealSide]
										.equals(dealTypeName[1])
										&& tempQuantity < 0) {

									Formats.showInfoDialog(
											activity,
											activity.getResources()
													.getString(
															ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message2));
								} else {

									// TradeAction.valueOf needs the chosen name to match an enum
									// constant exactly; otherwise it throws
									// IllegalArgumentException and nothing is stored.
									activity.dealStore.addTrade(activity.dateKey,
											activity.commodityKeyId,
											TradeAction.valueOf(activity.dealTypeNames[activity.dealSide]),
											activity.count, activity.price);

									// 存資料庫>=30筆就刪除
									List<TradeDetail> tradeDetails2 = activity.dealStore
											.getTrades("symbol=?",
													new String[] { activity.commodityKeyId });

									// Same trim as the long book: at 30 or more deals, the one at
									// index 0 of getTrades is removed.
									int dealRecord = tradeDetails2.size();
									if (dealRecord >= 30) {

										long timestamp_first = tradeDetails2.get(0)
												.getTimestamp();
										activity.dealStore
												.removeTrade(timestamp_first);
									}

									List<TradeDetail> tds = activity.dealStore
											.queryTrades("symbol=?",
													new String[] { activity.commodityKeyId },
													"date asc,timestamp asc");

									// listShort holds the open short lots that covers use up;
									// setCount changes the deal objects from tds in place.
									List listShort = new ArrayList(); // 放做空
									List<TradeDetailBean> listBuy = new ArrayList<TradeDetailBean>(); // 放買進

									int tdSize = tds.size();

									double averagePriceIn = 0, averagePriceOut = 0;
									double totalPriceOut = 0, averageSellPrice = 0;
									int quantityInventory = 0, totalQuantityOut = 0, totalQuantityIn = 0;
									if (tdSize > 0) {

										boolean firstRun = true;

										for (int i = 0; i < tdSize; i++) {

											TradeDetail tdTemp = tds.get(i);
											int quantityTemp = tdTemp.getCount();
											double priceTemp = tdTemp.getPrice();
											int dateTemp = tdTemp.getQuantity();
											Long timestampTemp = tdTemp.getTimestamp();
											TradeAction ta = tdTemp.getAction();

											switch (ta) {
											// Short deals average in the same way as buys in the
											// long book, seeded by the first one.
											case Short: // 做空

												listShort.add(tdTemp);
												totalQuantityIn += quantityTemp;
												if (firstRun) {
													quantityInventory = quantityTemp;
													averagePriceIn = priceTemp;
													firstRun = false;

												} else {
													averagePriceIn = (quantityInventory
															* averagePriceIn + quantityTemp
															* priceTemp)
															/ (quantityInventory + quantityTemp);
													quantityInventory = quantityInventory
															+ quantityTemp;

												}

												break;

											case Cover:
												// A cover larger than the open position empties it
												// instead of going negative.
												if (quantityInventory >= quantityTemp) {
													quantityInventory = quantityInventory
															- quantityTemp;
												} else {
													quantityInventory = 0;
												}

												// Open short lots are ordered with
												// DescendingValueComparator before each cover, so
												// the lot at index 0 is matched first.
												if (listShort.size() > 1) {
													Collections.sort(listShort,
															new DescendingValueComparator(this));
												}

												if (listShort.size() > 0) {

													TradeDetailBean tdb = (TradeDetailBean) listShort
															.get(0);
													int tdbQuantity = tdb.getCount();
													double tdbPrice = tdb.getPrice();

													// Matching follows the long book: a lot that covers
													// the whole cover shrinks or is dropped, and
													// averagePriceOut stays a running weighted average
													// of the short prices matched.
													if (tdbQuantity >= quantityTemp) {

														int leftQuantity = tdbQuantity
																- quantityTemp;

														if (leftQuantity == 0) {
															listShort.remove(0);
														} else {

															tdb.setCount(leftQuantity);
															listShort.remove(0);
															listShort.add(0, tdb);
															
														}

														averagePriceOut = (quantityTemp
																* tdbPrice + averagePriceOut
																* totalQuantityOut)
																/ (quantityTemp + totalQuantityOut);

													} else {

														// A cover spanning several lots uses up the first
														// lot and takes the rest from the following lots
														// until forCusor reaches it.
														int quantitiyShort = quantityTemp
																- tdbQuantity;
														listShort.remove(0);

														int forCusor = 0;
														double totalShortPrice = 0;

														while (listShort.size() > 0) {

															TradeDetailBean tdbDymc = (TradeDetailBean) listShort
																	.get(0);
															int dymcQuantity = tdbDymc
																	.getCount();
															double dymcPrice = tdbDymc
																	.getPrice();

															forCusor += dymcQuantity;

															if (forCusor >= quantitiyShort) {

																int leftQuantity2 = forCusor
																		- quantitiyShort;

																if (leftQuantity2 == 0) {

																	listShort
																			.remove(0);
																} else {
																	tdbDymc.setCount(leftQuantity2);
																	listShort
																			.remove(0);
																	listShort
																			.add(0,
																					tdbDymc);
																}

																totalShortPrice = totalShortPrice
																		+ ((dymcQuantity - leftQuantity2) * dymcPrice);
																break;

															}

															totalShortPrice = totalShortPrice
																	+ (dymcQuantity * dymcPrice);

															listShort
																	.remove(0);

														}

														// The first lot at full size plus the cost taken
														// from later lots, weighted over all units covered
														// so far.
														averagePriceOut = (tdbQuantity
																* tdbPrice + totalShortPrice + averagePriceOut
																* totalQuantityOut)
																/ (quantityTemp + totalQuantityOut);

													}

													// average price of the remaining position
													double remainPrice = 0;
													// averagePriceIn becomes the average price of the
													// short lots still open, and keeps its value when
													// none remain.
													int remainQuantity = 0;
													for (int f = 0; f < listShort
															.size(); f++) {
														TradeDetail tempCount = (TradeDetail) listShort
																.get(f);
														int tempCountCur = tempCount
																.getCount();

														remainPrice += tempCount
																.getPrice() * tempCountCur;
														remainQuantity += tempCountCur;
													}
													if (remainQuantity != 0) {
														averagePriceIn = remainPrice
																/ remainQuantity;
													}

												}

												// Cover proceeds at the cover's own price feed
												// totalPriceOut and averageSellPrice.
												totalPriceOut = quantityTemp * priceTemp
														+ totalPriceOut;
												totalQuantityOut += quantityTemp;
												break;

											}

										}

										// Zero when there is no cover, which also avoids dividing
										// by zero.
										if (totalQuantityOut == 0) {
											averageSellPrice = 0;
										} else {
											averageSellPrice = totalPriceOut
													/ totalQuantityOut;
										}

									}

									// Updates when a summary row was found and inserts one
									// otherwise.
									if (checkExistItem) {

										activity.summaryStore
												.updateSummary(activity.commodityKeyId,
														quantityInventory,
														averagePriceIn,
														totalQuantityOut,
														averagePriceOut,
														averageSellPrice);
									} else {

										activity.summaryStore
												.insertSummaryBatch(activity.commodityKeyId,
														quantityInventory,
														averagePriceIn,
														totalQuantityOut,
														averagePriceOut,
														averageSellPrice);
									}

									// 13. A AlertDialog will show up
									// after clicking the add button for being
									// sure.
									String quoteTotalPriceText = Formats
											.formatGrouped(limitCash);

									// The message pairs are swapped relative to the long book:
									// dealSide 0 uses Message23 or Message21 with
									// CommodityKeyResultListenerFour, and dealSide 1 uses
									// Message22 or Message20 with CommodityKeyResultListener.
									CommodityData commodityData = CommodityData.securitiesStore
											.get(activity.commodityKeyId);

									switch (activity.dealSide) {

									case 0:

										int messageId = activity.count > 1 ? ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message23 : ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message21;

										AlertDialog.Builder builder = new AlertDialog.Builder(
												activity);
										builder.setCancelable(false)
												.setMessage(
														String.format(
																activity.getText(
																		messageId)
																		.toString(),
																activity.count,
																activity.selectedLabel,
																activity.formatQuote(
																		commodityData,
																		activity.price),
																quoteTotalPriceText))
												.setPositiveButton(
														ResourceIds2.stockmanage_portfolio_management_button_save,
														new CommodityKeyResultListenerFour(
																this)).show();

										break;

									case 1:

										messageId = activity.count > 1 ? ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message22
												: ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message20;

										AlertDialog.Builder builder2 = new AlertDialog.Builder(
												activity);
										builder2.setCancelable(false)
												.setMessage(
														String.format(
																activity.getText(
																		messageId)
																		.toString(),
																activity.count,
																activity.selectedLabel,
																activity.formatQuote(
																		commodityData,
																		activity.price),
																quoteTotalPriceText))
												.setPositiveButton(
														ResourceIds2.stockmanage_portfolio_management_button_save,
														new CommodityKeyResultListener(
																this)).show();

										break;

									default:

										break;

									}

								}
							}
						}
					}
				}
			}
		}
		}
	}

	/**
	 * Set once in the constructor; every input, store and result field this listener touches
	 * belongs to this activity.
	 */
	final StockManage_addPortfolioV2 activity;
}
