/*
 * Shows one commodity's trade history as a list under a header row tied to the list through
 * ListViewHeadScroll, in long mode (Buy and Sell) or short mode (Short and Cover) chosen by
 * StockManage_performance_managementV2.positionType. The constructor reads the commodity key from
 * the hosting activity's intent, labels the header cells by region and mode, fills rows through
 * loadDetails and hands the list a DealHistoryAdapter. loadSummary replays the trades oldest
 * first, matching each closing trade against open lots to derive the remaining quantity, its
 * average open price, and the average cost and price of closed shares, then stores them in
 * TradeSummaryStore. isHoldingValid replays the history without one trade to check that the
 * position stays non-negative. updateNotifyCondition turns the cost basis and alert percentages
 * into target and stop prices, saved to the watch-list condition store and the in-memory
 * AlertItem.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.watchlist.AlertItem;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The constructor inflates rootView with no parent, so the content shows only once a caller adds
 * what getView returns to a layout.
 */
public class StockManageView_details_performanceV2 extends View {

	CommodityData dataSource;
	/**
	 * Scratch map reused by loadDetails and loadSummary; each loop pass points it at a fresh
	 * HashMap before adding it to rows, so earlier rows are not overwritten.
	 */
	HashMap currentRow;
	private int maxColumns = 4;
	private TradeDetailBean currentRecord;

	private FontFitTextView dateText;
	private FontFitTextView symbolText;
	private FontFitTextView transactionText;
	private FontFitTextView qtyText;
	private LinearLayout price1Layout;
	private LinearLayout price2Layout;
	FontFitTextView price1Text;
	FontFitTextView price2Text;
	private FontFitTextView amount1Text;
	private FontFitTextView amount2Text;
	private FontFitTextView removeText;

	/**
	 * Row maps built by loadDetails or loadSummary, with keys timestamp, date, symbol,
	 * transaction, qty, price and amount, plus date_temp from loadDetails only; the list object is
	 * kept and cleared on reload rather than replaced.
	 */
	List rows;
	Context context;
	View rootView;
	ListView listView;
	DealHistoryAdapter longAdapter;
	DealHistoryAdapter shortAdapter;
	private int itemHeight;
	ListViewHeadScroll headScroll;
	int rowHeight;
	Intent intent = new Intent();
	/**
	 * Replaced by loadDetails and isHoldingValid; loadSummary reuses whichever instance was set
	 * last, so one of them must have run first.
	 */
	TradeManager detailStore;
	/**
	 * Created lazily by saveNotifyCondition.
	 */
	WatchListConditionStore notifyStore;
	/**
	 * Newest-first trades from the last loadDetails or loadSummary call.
	 */
	List records;
	MainButton longButton;
	MainButton shortButton;
	LinearLayout topBar;
	String commodityKey;
	TradeSummaryStore summaryStore;
	List summaries;

	public static MinuteInterval defaultUnit = MinuteInterval.ONE;
	private final int firstMode = 1;
	private final int secondMode = 2;
	int defaultTextSize = 12;

	private double amountLong = 0;
	private double amountShort = 0;
	private double gainTotal = 0;
	private double lossTotal = 0;
	/**
	 * 0 for long positions, 1 for short, read from positionType; any other value leaves the
	 * adapter and the price header labels unset.
	 */
	int mode = 0;

	public StockManageView_details_performanceV2(Context context) {
		super(context);
		this.context = context;
		// Assumes the context is the Activity whose intent carries a CommodityKeyId extra; any
		// other Context makes the cast throw ClassCastException.
		commodityKey = ((Activity) this.context).getIntent().getExtras()
				.getString("CommodityKeyId");
		mode = StockManage_performance_managementV2.positionType.getIndex();

		// Every later findViewById goes through rootView, so it has to exist before initViews
		// runs.
		rootView = inflate(context, LayoutIds.stockmanage_details_view,
				null);

		// initViews must precede applyLayoutParams, which resizes the views it looks up;
		// loadDetails also sets detailStore, which loadSummary reuses.
		initViews();
		loadDetails();

		itemHeight = (int) getResources().getDimension(
				DimenResourceIds.q98k_listview_item_height);
		// Index 0 gets longAdapter and 1 gets shortAdapter; an adapter that already exists is only
		// refreshed.
		if (mode == 0) {
			if (longAdapter == null) {
				longAdapter = new DealHistoryAdapter(this, context);
				listView.setAdapter(longAdapter);
			} else {
				longAdapter.notifyDataSetChanged();
			}
		} else if (mode == 1) {
			if (shortAdapter == null) {
				shortAdapter = new DealHistoryAdapter(this, context);
				listView.setAdapter(shortAdapter);
			} else {
				shortAdapter.notifyDataSetChanged();
			}
		}
		listView.setClickable(true);

		headScroll = (ListViewHeadScroll) rootView
				.findViewById(ViewIds.linearHead);
		headScroll.setListView((ListView) rootView
				.findViewById(ViewIds.mlistview));

		// Every header cell in applyLayoutParams
		// fills the row height.
		rowHeight = LinearLayout.LayoutParams.MATCH_PARENT;
		// rowHeight has to be set before this call, since every LayoutParams built there reads it.
		applyLayoutParams();

		longButton = (MainButton) rootView.findViewById(ViewIds.bt_more);
		shortButton = (MainButton) rootView.findViewById(ViewIds.bt_zero);
		topBar = (LinearLayout) rootView.findViewById(ViewIds.ll1);

		// Outside these three regions the buttons keep the text from the layout.
		if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
			longButton.setText(getResources().getString(
					ResourceIds2.stockmanage_portfolio_management_long));
			shortButton.setText(getResources().getString(
					ResourceIds2.stockmanage_portfolio_management_Short));
		} else if (Quadetec.isUsRegion()) {
			longButton.setText(getResources().getString(
					ResourceIds2.Q98K_Long));
			shortButton.setText(getResources().getString(
					ResourceIds2.Q98K_Short));
		}

		// Highlights the button for the current mode; both buttons get the same listener type,
		// bound to this view.
		setButton(mode);
		longButton.setOnClickListener(new PerformanceModeClickListener(this));
		shortButton.setOnClickListener(new PerformanceModeClickListener(this));
	}

	/**
	 * Symbol and quantity headers are relabelled for Taiwan and China, and the two price headers
	 * take the mode's labels.
	 */
	private void initViews() {
		dateText = (FontFitTextView) rootView
				.findViewById(ViewIds.stockmanage_portfolio_management_date);
		symbolText = (FontFitTextView) rootView
				.findViewById(ViewIds.stockmanage_portfolio_management_symbol);
		if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
			Resources res = context.getResources();
			String symbolLabel = res
					.getString(ResourceIds2.stockmanage_portfolio_management_symbol1);
			symbolText.setText(symbolLabel);
		}
		transactionText = (FontFitTextView) rootView
				.findViewById(ViewIds.stockmanage_portfolio_management_transaction);
		qtyText = (FontFitTextView) rootView
				.findViewById(ViewIds.stockmanage_portfolio_management_qty);
		if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
			Resources res = context.getResources();
			String quantityLabel = res
					.getString(ResourceIds2.stockmanage_portfolio_management_stock);
			qtyText.setText(quantityLabel);
		}
		price1Layout = (LinearLayout) rootView
				.findViewById(ViewIds.stockmanage_portfolio_management_price1_amount1);
		price2Layout = (LinearLayout) rootView
				.findViewById(ViewIds.stockmanage_portfolio_management_price2_amount2);
		price1Text = (FontFitTextView) rootView
				.findViewById(ViewIds.stockmanage_portfolio_management_price1);
		price2Text = (FontFitTextView) rootView
				.findViewById(ViewIds.stockmanage_portfolio_management_price2);
		amount1Text = (FontFitTextView) rootView
				.findViewById(ViewIds.stockmanage_portfolio_management_amount1);
		amount2Text = (FontFitTextView) rootView
				.findViewById(ViewIds.stockmanage_portfolio_management_amount2);
		removeText = (FontFitTextView) rootView
				.findViewById(ViewIds.stockmanage_portfolio_management_remove);

		// The remove column is hidden while StockManagePerformanceView.removeEnabled is true and
		// shown otherwise.
		if (StockManagePerformanceView.removeEnabled) {
			removeText.setVisibility(View.GONE);
		} else {
			removeText.setVisibility(View.VISIBLE);
		}
		listView = (ListView) rootView.findViewById(ViewIds.mlistview);

		// Re-reads mode from positionType rather than relying on the value the constructor stored.
		mode = StockManage_performance_managementV2.positionType.getIndex();
		switch (mode) {
		case 0:
			Resources res = getResources();
			String price1 = res
					.getString(ResourceIds2.stockmanage_portfolio_management_price1);
			String price2 = res
					.getString(ResourceIds2.stockmanage_portfolio_management_price2);

			price1Text.setText(price1);
			price2Text.setText(price2);
			break;
		case 1:
			Resources res2 = getResources();
			String price11 = res2
					.getString(ResourceIds2.stockmanage_portfolio_management_price11);
			String price22 = res2
					.getString(ResourceIds2.stockmanage_portfolio_management_price22);

			price1Text.setText(price11);
			price2Text.setText(price22);
			break;
		}

	}

	/**
	 * n goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE; topBar is
	 * only assigned near the end of the constructor.
	 */
	public void setTopButton(int n) {
		topBar.setVisibility(n);
	}

	/**
	 * 0 selects the long button and 1 the short one; any other value leaves both selection states
	 * as they were.
	 */
	public void setButton(int current) {

		switch (current) {
		case 0:
			longButton.setSelected(true);
			shortButton.setSelected(false);
			break;

		case 1:
			longButton.setSelected(false);
			shortButton.setSelected(true);
			break;
		}
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Widths are multiples of the q98_text_size dimension in pixels, so columns scale with the
	 * font; with q98 = 30 the date cell is 150, symbol 120, quantity (int) 135, each price and
	 * amount cell 180 and remove 90. transactionText keeps the width from the layout.
	 */
	private void applyLayoutParams() {

		int q98 = (int) context.getResources().getDimension(
				DimenResourceIds.q98_text_size);

		dateText.setLayoutParams(new LinearLayout.LayoutParams(5 * q98,
				rowHeight));
		symbolText.setLayoutParams(new LinearLayout.LayoutParams(4 * q98,
				rowHeight));
		qtyText.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (4.5 * q98), rowHeight));
		// Landscape and portrait assign the same six-unit widths to the price and amount cells.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			price1Layout.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));

			price1Text.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));
			amount1Text.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));
			price2Layout.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));

			price2Text.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));
			amount2Text.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));
		} else {

			price1Layout.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));

			price1Text.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));
			amount1Text.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));
			price2Layout.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));

			price2Text.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));
			amount2Text.setLayoutParams(new LinearLayout.LayoutParams(6 * q98,
					rowHeight));
		}
		removeText.setLayoutParams(new LinearLayout.LayoutParams(3 * q98,
				rowHeight));
	}

	final void loadDetails() {
		if (rows == null) {
			rows = new ArrayList();
		} else {
			rows.clear();
		}

		int type = StockManage_performance_managementV2.positionType
				.getIndex();
		// A new TradeManager over stockmanage_details for the current position type, kept in
		// detailStore.
		detailStore = new TradeManager(context, "stockmanage_details", type);

		// Both types run the same query: trades for commodityKey, newest date first and, within a
		// date, newest timestamp first.
		switch (type) {
		case 0:
			records = detailStore.queryTrades("symbol = ? ",
					new String[] { commodityKey }, "date DESC, timestamp DESC");
			break;

		case 1:
			records = detailStore.queryTrades("symbol = ? ",
					new String[] { commodityKey }, "date DESC, timestamp DESC");
		}

		// With no trades, rows stays empty.
		if (records.size() > 0) {

			for (int i = 0; i < records.size(); i++) {
				currentRow = new HashMap();
				currentRecord = (TradeDetailBean) records.get(i);

				// The date column comes from getQuantity formatted by Formatter.formatDate; the
				// raw value is kept under date_temp.
				int date_temp = currentRecord.getQuantity();
				String date = Formatter.formatDate(date_temp);
				String symbol = currentRecord.getSymbol();
				String action = currentRecord.getAction().toString();
				int shares_temp = currentRecord.getCount();
				int shares = 0;
				// Taiwan counts scale by 1000 and China counts by 100 to get shares for the
				// amount; elsewhere the count is used as is.
				if (Quadetec.isTaiwanRegion()) {
					shares = shares_temp * 1000;
				} else if (Quadetec.isChinaRegion()) {
					shares = shares_temp * 100;
				} else {
					shares = shares_temp;
				}
				double price = currentRecord.getPrice();
				double amount = shares * price;
				long ts = currentRecord.getTimestamp();

				// Restores the raw count after amount is computed, so in Taiwan count 2 at price
				// 50 gives amount 100000 but qty 2.
				if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
					shares = shares_temp;
				}

				currentRow.put("timestamp", ts);
				currentRow.put("date_temp", date_temp);
				currentRow.put("date", date);
				currentRow.put("symbol", symbol);
				currentRow.put("transaction", action);
				currentRow.put("qty", shares);
				currentRow.put("price", price);
				currentRow.put("amount", amount);
				rows.add(currentRow);
			}
		}
	}

	/**
	 * Rebuilds rows like loadDetails, without date_temp, then recomputes the stored summary. It
	 * reuses detailStore, whose position type comes from whichever earlier call created it, not
	 * from the type read here.
	 */
	final void loadSummary() {

		if (rows == null) {
			rows = new ArrayList();
		} else {
			rows.clear();
		}

		int type = StockManage_performance_managementV2.positionType
				.getIndex();

		summaryStore = new TradeSummaryStore(context, "stockmanage_sum", type);
		switch (type) {
		case 0:
			records = detailStore.queryTrades("symbol = ? ",
					new String[] { commodityKey }, "date DESC, timestamp DESC");
			summaries = summaryStore.getSummaries();
			break;

		case 1:
			records = detailStore.queryTrades("symbol = ? ",
					new String[] { commodityKey }, "date DESC, timestamp DESC");
			summaries = summaryStore.getSummaries();

		}

		// With no trades, the summary row for the commodity is deleted instead (the final else).
		if (records.size() > 0) {
			for (int i = 0; i < records.size(); i++) {
				currentRow = new HashMap();
				currentRecord = (TradeDetailBean) records.get(i);

				String date = Formatter
						.formatDate(currentRecord.getQuantity());
				String symbol = currentRecord.getSymbol();
				String action = currentRecord.getAction().toString();
				int portfolioQany_temp = currentRecord.getCount();
				int portfolioQany = 0;
				if (Quadetec.isTaiwanRegion()) {
					portfolioQany = portfolioQany_temp * 1000;
				} else if (Quadetec.isChinaRegion()) {
					portfolioQany = portfolioQany_temp * 100;
				} else {
					portfolioQany = portfolioQany_temp;
				}
				double price = currentRecord.getPrice();
				double amount = portfolioQany * price;

				long ts = currentRecord.getTimestamp();
				if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
					portfolioQany = portfolioQany_temp;
				}

				currentRow.put("timestamp", ts);
				currentRow.put("date", date);
				currentRow.put("symbol", symbol);
				currentRow.put("transaction", action);
				currentRow.put("qty", portfolioQany);
				currentRow.put("price", price);
				currentRow.put("amount", amount);

				rows.add(currentRow);
			}

			// Long side, replaying trades oldest first with stored counts, not region-scaled.
			// listLot holds open Buy lots, qty_temp the open quantity, openPrice its average
			// price, realizedGain_temp shares sold so far, realizedGain their average cost and
			// totalSellAmount the sale proceeds.
			if (type == 0) {
				List listLot = new ArrayList();
				List records = detailStore.queryTrades("symbol=?",
						new String[] { commodityKey }, "date asc,timestamp asc");
				List tradeInfo = new ArrayList();

				int index = records.size();
				int total_buy_share = 0;
				int total_sell_share = 0;
				double sumCost = 0;
				int tempCost = 0;
				int qty_temp = 0;
				int realizedGain_temp = 0;
				double realizedGain = 0;
				double openPrice = 0;
				double totalSellAmount = 0;
				boolean isFirst = true;
				if (index > 0) {
					for (int i = 0; i < index; i++) {
						TradeDetail tradeDetail = (TradeDetail) records.get(i);
						int count_temp = tradeDetail.getCount();
						double price = tradeDetail.getPrice();
						int shares = count_temp;
						tradeDetail.getQuantity();

						TradeAction actionEnum = tradeDetail.getAction();
						tradeDetail.getTimestamp();

						// Actions other than Buy and Sell are skipped.
						switch (actionEnum) {
						case Buy:
							listLot.add(tradeDetail);
							total_buy_share = total_buy_share + shares;
							// Running weighted average: 10 at 20 then 30 at 40 gives sumCost 1400,
							// tempCost 40, openPrice 35 and qty_temp 40.
							if (isFirst) {
								openPrice = price;
								qty_temp = shares;
								isFirst = false;
							} else {
								sumCost = qty_temp * openPrice + count_temp
										* price;
								tempCost = qty_temp + count_temp;
								openPrice = sumCost / tempCost;
								qty_temp = tempCost;
							}
							break;

						case Sell:
							// A sale larger than the open quantity sets it to zero rather than
							// negative.
							if (qty_temp >= shares) {
								qty_temp = qty_temp - shares;
							} else {
								qty_temp = 0;
							}
							// Lots are ordered by PerformanceDescComparator, so index 0 is the lot
							// this sale draws from first.
							if (listLot.size() > 1) {
								Collections.sort(listLot,
										new PerformanceDescComparator(this));
							}

							// total_shares includes this sale; it goes into realizedGain_temp only
							// after the averages below have used the old count, and it grows even
							// when no lot is left to match.
							int total_shares = realizedGain_temp + shares;
							total_sell_share = total_sell_share + shares;
							if (listLot.size() > 0) {
								if (0 < listLot.size()) {
									TradeDetailBean dealHistory = (TradeDetailBean) listLot
											.get(0);
									int dhShares = dealHistory.getCount();
									double buy_price = dealHistory.getPrice();

									// The first lot covers the whole sale: its count shrinks, or
									// the lot is dropped at zero. setCount changes the queried
									// object itself.
									if (dhShares >= shares) {
										int dhSharesTemp = dhShares - shares;
										if (dhSharesTemp == 0) {
											listLot.remove(0);
										} else {
											dealHistory.setCount(dhSharesTemp);
											listLot.remove(0);
											listLot.add(0, dealHistory);
										}
										// Weighted average cost of all shares sold: selling 5 from
										// a lot at 20 gives (5*20 + 0)/5 = 20; a later 5 from a
										// lot at 30 gives (150 + 20*5)/10 = 25.
										realizedGain = (shares * buy_price + realizedGain
												* realizedGain_temp)
												/ (shares + realizedGain_temp);
										// average price of the lots still held
										sumCost = 0;
										// With no lot left, openPrice keeps its previous value.
										if (listLot.size() > 0) {
											int amountBuy = 0;
											for (int n = 0; n < listLot.size(); n++) {
												TradeDetail dealHistory2 = (TradeDetail) listLot
														.get(n);
												int dhShares2 = dealHistory2
														.getCount();
												double buy_price2 = dealHistory2
														.getPrice();
												sumCost += dhShares2
														* buy_price2;
												amountBuy += dhShares2;
											}

											if (amountBuy != 0) {
												openPrice = sumCost / amountBuy;
												sumCost = 0;
											}
										}
									} else {
										// the first lot is used up; take the rest from the following lots
										int remainShares = shares - dhShares;
										listLot.remove(0);
										sumCost = 0;
										if (listLot.size() > 0) {
											int lotShares = 0;
											// Example: selling 25 against lots 10 at 20, 10 at 30,
											// 10 at 40 leaves remainShares 15; the 30 lot is taken
											// whole (sumCost 300) and 5 of the 40 lot (sumCost
											// 500), leaving 5 at 40. If the lots run out first,
											// the loop ends with the list empty and sumCost covers
											// only the shares that were held.
											while (0 < listLot.size()) {
												TradeDetailBean dealHistory1 = (TradeDetailBean) listLot
														.get(0);
												int dhShares1 = dealHistory1
														.getCount();
												double buyPrice1 = dealHistory1
														.getPrice();

												lotShares += dhShares1;
												// lotShares is cumulative, so dhSharesTemp is what
												// remains of the current lot after the sale is
												// filled.
												if (lotShares >= remainShares) {
													int dhSharesTemp = lotShares
															- remainShares;
													if (dhSharesTemp == 0) {
														listLot.remove(0);
													} else {
														dealHistory1
																.setCount(dhSharesTemp);
														listLot.remove(0);
														listLot.add(0, dealHistory1);
													}
													sumCost += (dhShares1 - dhSharesTemp)
															* buyPrice1;
													break;
												}
												sumCost += dhShares1 * buyPrice1;
												listLot.remove(0);
											}
										}

										// Adds the first lot's full cost to the matched lots; in
										// the example above (0*0 + 500 + 10*20)/25 = 28.
										realizedGain = (realizedGain
												* realizedGain_temp + (sumCost + dhShares
												* buy_price))
												/ (shares + realizedGain_temp);

										sumCost = 0;
										// Average price of what is still open; in the example
										// openPrice becomes 40.
										if (listLot.size() > 0) {
											int shares2 = 0;
											for (int lot = 0; lot < listLot
													.size(); lot++) {
												TradeDetail dealHistory3 = (TradeDetail) listLot
														.get(lot);
												int shares3 = dealHistory3
														.getCount();
												double price3 = dealHistory3
														.getPrice();

												sumCost += shares3 * price3;
												shares2 += shares3;
											}
											if (shares2 != 0) {
												openPrice = sumCost / shares2;
												sumCost = 0;
											}
										}
										sumCost = 0;
									}
								}
							}
							realizedGain_temp = total_shares;
							// Proceeds are counted at this trade's own price.
							totalSellAmount = shares * price + totalSellAmount;
						}
					}

					// gain_price is the average sale price, 0 when nothing was sold; updateSummary
					// gets open quantity, average open price, shares sold, their average cost and
					// that average sale price.
					double gain_price = (realizedGain_temp == 0) ? 0
							: totalSellAmount / realizedGain_temp;
					summaryStore.updateSummary(commodityKey, qty_temp,
							openPrice, realizedGain_temp, realizedGain,
							gain_price);
				}
			} else if (type == 1) {
				List listLot = new ArrayList();
				List records = detailStore.queryTrades("symbol=?",
						new String[] { commodityKey }, "date asc,timestamp asc");
				List tradeInfo = new ArrayList();
				int index = records.size();
				int total_short_share = 0;
				int total_cover_share = 0;
				double sumCost = 0;
				int tempCost = 0;
				int qty_temp = 0;
				int realizedGain_temp = 0;
				double realizedGain = 0;
				double openPrice = 0;
				double totalCoverAmount = 0;
				boolean isFirst = true;
				if (index > 0) {
					for (int i = 0; i < index; i++) {
						TradeDetail tradeDetail = (TradeDetail) records.get(i);
						int count_temp = tradeDetail.getCount();
						double price = tradeDetail.getPrice();
						int shares = count_temp;
						tradeDetail.getQuantity();
						Long.valueOf(tradeDetail.getTimestamp());
						TradeAction actionEnum = tradeDetail.getAction();
						switch (actionEnum) {
						case Short:
							listLot.add(tradeDetail);
							total_short_share = total_short_share + shares;
							if (isFirst) {
								openPrice = price;
								qty_temp = shares;
								isFirst = false;

							} else {

								sumCost = qty_temp * openPrice + count_temp
										* price;
								tempCost = qty_temp + count_temp;
								openPrice = sumCost / tempCost;
								qty_temp = tempCost;
							}
							break;

						case Cover:
							// A cover larger than the open quantity sets it to zero rather than
							// negative.
							if (qty_temp >= shares) {
								qty_temp = qty_temp - shares;
							} else {
								qty_temp = 0;
							}
							if (listLot.size() > 1) {
								Collections.sort(listLot,
										new PerformanceAscComparator(this));
							}
							int total_shares = realizedGain_temp + shares;
							total_cover_share = total_cover_share + shares;
							if (listLot.size() > 0) {
								if (0 < listLot.size()) {
									TradeDetailBean dealHistory = (TradeDetailBean) listLot
											.get(0);
									int dhShares = dealHistory.getCount();
									double shorts_prices = dealHistory
											.getPrice();
									if (dhShares >= shares) {
										int dhSharesTemp = dhShares - shares;
										if (dhSharesTemp == 0) {
											listLot.remove(0);
										} else {
											dealHistory.setCount(dhSharesTemp);
											listLot.remove(0);
											listLot.add(0, dealHistory);
										}
										// Weighted average opening price of all shares covered so
										// far, as on the long side.
										realizedGain = (shares * shorts_prices + realizedGain
												* realizedGain_temp)
												/ (shares + realizedGain_temp);

										// average price of the lots still open
										sumCost = 0;
										if (listLot.size() > 0) {
											int amountBuy = 0;
											for (int n = 0; n < listLot.size(); n++) {

												TradeDetail dealHistory2 = (TradeDetail) listLot
														.get(n);
												int dhShares2 = dealHistory2
														.getCount();
												double short_price2 = dealHistory2
														.getPrice();
												sumCost += dhShares2
														* short_price2;
												amountBuy += dhShares2;
											}

											if (amountBuy != 0) {
												openPrice = sumCost / amountBuy;
												sumCost = 0;
											}
										}
									} else {
										// the first lot is used up; take the rest from the following lots
										int remainShares = shares - dhShares;
										listLot.remove(0);
										sumCost = 0;

										if (listLot.size() > 0) {
											int lotShares = 0;
											while (0 < listLot.size()) {
												TradeDetailBean dealHistory1 = (TradeDetailBean) listLot
														.get(0);
												int dhShares1 = dealHistory1
														.getCount();
												double short_price1 = dealHistory1
														.getPrice();

												lotShares += dhShares1;
												if (lotShares >= remainShares) {
													int dhSharesTemp = lotShares
															- remainShares;
													if (dhSharesTemp == 0) {
														listLot.remove(0);
													} else {
														dealHistory1
																.setCount(dhSharesTemp);
														listLot.remove(0);
														listLot.add(0, dealHistory1);
													}
													sumCost += (dhShares1 - dhSharesTemp)
															* short_price1;
													break;
												}
												sumCost += dhShares1 * short_price1;
												listLot.remove(0);
											}
										}
										// Earlier covered shares at realizedGain plus the full
										// first lot and the matched later lots, divided by all
										// covered shares.
										realizedGain = (realizedGain
												* realizedGain_temp + (sumCost + dhShares
												* shorts_prices))
												/ (shares + realizedGain_temp);
										sumCost = 0;
										if (listLot.size() > 0) {
											int shares2 = 0;
											for (int lot = 0; lot < listLot
													.size(); lot++) {
												TradeDetail dealHistory3 = (TradeDetail) listLot
														.get(lot);
												int shares3 = dealHistory3
														.getCount();

												double price3 = dealHistory3
														.getPrice();

												sumCost += shares3 * price3;
												shares2 += shares3;
											}
											if (shares2 != 0) {
												openPrice = sumCost / shares2;
												sumCost = 0;
											}
										}
										sumCost = 0;
									}
								}
							}
							realizedGain_temp = total_shares;
							totalCoverAmount = shares * price + totalCoverAmount;
						}
					}

					// short_price is the average cover price, 0 when nothing was covered.
					double short_price = (realizedGain_temp == 0) ? 0
							: totalCoverAmount / realizedGain_temp;
					summaryStore.updateSummary(commodityKey, qty_temp,
							openPrice, realizedGain_temp, realizedGain,
							short_price);

				}
			}
		} else {
			// No trades remain for the commodity, so its summary row is removed.
			summaryStore.deleteBySymbol(commodityKey);
		}
	}

	/**
	 * Replays the history oldest first without the trade whose timestamp is ts and reports whether
	 * the running position stays at zero or above; an empty history returns false. It replaces
	 * detailStore with a store for the given type.
	 */
	boolean isHoldingValid(int type, int qty, String action, long ts) {

		boolean flag = false;
		detailStore = new TradeManager(context, "stockmanage_details", type);
		List records = detailStore.queryTrades("symbol = ? ",
				new String[] { commodityKey }, "date asc,timestamp asc");
		int index = records.size();
		int current_portfolio_share = 0;

		// A trade is dropped only when there are at least two records, so a single trade is always
		// replayed; only the first timestamp match is removed.
		if (index > 1) {
			for (int i = 0; i < index; i++) {
				long tempTs = ((TradeDetailBean) records.get(i)).getTimestamp();
				if (ts == tempTs) {
					records.remove(i);
					break;
				}
			}
		}

		index = records.size();
		if (index > 0) {
			// Buy and Short add, Sell and Cover subtract, and the first negative total returns
			// false. Example: Buy 10, Sell 5, Sell 5 without the Buy starts at -5 and fails;
			// without the last Sell it ends at 5 and passes.
			for (int i = 0; i < index; i++) {
				String actionString = ((TradeDetail) records.get(i)).getAction()
						.toString();
				int count = ((TradeDetail) records.get(i)).getCount();
				// Actions are matched by their string form; any other string leaves the total
				// unchanged.
				if (actionString.equals("Buy")) {
					current_portfolio_share = current_portfolio_share + count;
					if (current_portfolio_share < 0) {
						return false;
					}
				} else if (actionString.equals("Sell")) {
					current_portfolio_share = current_portfolio_share - count;
					if (current_portfolio_share < 0) {
						return false;
					}

				} else if (actionString.equals("Short")) {
					current_portfolio_share = current_portfolio_share + count;

					if (current_portfolio_share < 0) {
						return false;
					}
				} else if (actionString.equals("Cover")) {
					current_portfolio_share = current_portfolio_share - count;

					if (current_portfolio_share < 0) {
						return false;
					}
				}
			}

			if (current_portfolio_share >= 0) {
				flag = true;

			} else {
				flag = false;
			}

			return flag;
		}

		return false;
	}

	/**
	 * isDayOption picks the long stores (type 0) or the short ones (type 1). Nothing happens
	 * unless the summary's unrealized cost is above zero; costType 0 takes the basis from
	 * getCostBasis, any other value from the unrealized cost.
	 */
	final void updateNotifyCondition(int costType, String cmdyKey, boolean isDayOption) {
		AlertItem item = WiselyNotifySetting.alertItems.get(cmdyKey);
		TradeSummaryStore store = new TradeSummaryStore(context, "stockmanage_sum", (isDayOption) ? 0 : 1);

		if (store.getUnrealizedCost(cmdyKey) > 0) {
			TradeManager tradeManager = new TradeManager(context,
					"stockmanage_details", (isDayOption) ? 0 : 1);
			float high_price_percent;
			float sell_price_percent;
			double costBasis;
			if(costType == 0){
				costBasis = tradeManager.getCostBasis(cmdyKey);
			}else {
				costBasis = store.getUnrealizedCost(cmdyKey);
			}
			// Long reads the stop percent from stopText and the target from highText; short reads
			// rateText and lowText. An empty stop gives -1 and an empty target 0; other text goes
			// through Float.parseFloat, which throws NumberFormatException when it is not numeric.
			if (isDayOption) {
				if (item.getStopText().equals("")) {
					sell_price_percent = -1F;
				} else {
					sell_price_percent = Float.parseFloat(item.getStopText());
				}
			} else {
				if (item.getRateText().equals("")) {
					sell_price_percent = -1F;
				} else {
					sell_price_percent = Float.parseFloat(item.getRateText());
				}
			}
			if (isDayOption) {
				if (item.getHighText().equals("")) {
					high_price_percent = 0F;
				} else {
					high_price_percent = Float.parseFloat(item.getHighText());
				}
			} else {
				if (item.getLowText().equals("")) {
					high_price_percent = 0F;
				} else {
					high_price_percent = Float.parseFloat(item.getLowText());
				}
			}

			Log.d("errr", sell_price_percent+"  "+high_price_percent);
			// Long puts the target above cost and the stop below; short does the reverse. With
			// cost 50, target 10 and stop 5, long saves 55 and 47.5, short 45 and 52.5; an empty
			// long stop of -1 gives 50.5.
			if (isDayOption) {
				saveNotifyCondition((1F + high_price_percent / 100F)
						* (float) costBasis, (1F - sell_price_percent / 100F)
						* (float) costBasis, cmdyKey, isDayOption);
			} else {
				saveNotifyCondition((1F - high_price_percent / 100F)
						* (float) costBasis, (1F + sell_price_percent / 100F)
						* (float) costBasis, cmdyKey, isDayOption);
			}

		}
	}

	/**
	 * Writes both prices to the long or short condition table for the commodity, then copies them
	 * into the in-memory AlertItem as two-decimal strings; Locale.US keeps the decimal point a
	 * period.
	 */
	private void saveNotifyCondition(float gainValue, float stopValue,
			String commodity, boolean isDayOption) {
		if (null == notifyStore) {
			notifyStore = new WatchListConditionStore(context,
					"db_NotifyAndAlertCondition");
		}

		ContentValues values = new ContentValues();
		values.put("_gainValue", gainValue);
		values.put("_stopValue", stopValue);
		if (notifyStore != null) {
			String table;
			if (isDayOption) {
				table = "WatchListNotifyCondition_long";
			} else {
				table = "WatchListNotifyCondition_short";
			}
			notifyStore.updateByCommodity(table, values, commodity);
			// Long stores the target as sellCondition and the stop as volumeCondition; short
			// stores them as rateCondition and priceText.
			if (isDayOption) {
				WiselyNotifySetting.alertItems.get(commodity)
						.setSellCondition(String.format(Locale.US, "%.2f", gainValue));
				WiselyNotifySetting.alertItems.get(commodity)
						.setVolumeCondition(String.format(Locale.US, "%.2f", stopValue));
			} else {
				WiselyNotifySetting.alertItems.get(commodity)
						.setRateCondition(String.format(Locale.US, "%.2f", gainValue));
				WiselyNotifySetting.alertItems.get(commodity)
						.setPriceText(String.format(Locale.US, "%.2f", stopValue));
			}
		}
	}

	/**
	 * Key is CostType, then 0 for long or 1 for short, then the commodity key, e.g. CostType0
	 * followed by the key; a missing entry gives 0, which makes updateNotifyCondition use
	 * getCostBasis.
	 */
	protected int getCostType(String cmdykey, boolean isDayOption) {

		return context.getSharedPreferences("q98_action_plan",
				Context.MODE_PRIVATE).getInt("CostType" + ((isDayOption) ? "0" : "1") + cmdykey, 0);
	}

}
