/*
 * Shows the price-volume distribution of the current symbol's trades, either as a tick list or as
 * a per-price bar view, and keeps it in step with live quotes and stored trade history. Lifecycle
 * callbacks bind the views and register the quote and database listeners. loadSymbolData then
 * picks list or chart mode, stores the symbol's quote record and data manager in static fields,
 * and starts a redraw. refreshTradeView fills two shared level lists, priceLevels for live ticks
 * or the chosen days and accumulatedLevels for the multi-day history, using one of three binning
 * helpers, and hands both to the distribution view. Choices from the two selection dialogs are
 * saved to shared preferences and read back by onSpinner1Changed and onSpinner2Changed, which set
 * the range, subscribe to the matching table and redraw; onPause clears the listeners, calls
 * unsubscribeAll and stops the bid/ask query.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.AccumulateRange;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FloatPair;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.fundamentals.TradeData;
import com.quadetec.android.quadetec.data.fundamentals.TradeDay;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.IntPair;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.InfoPreferences;
import com.quadetec.android.quadetec.ui.util.InfoSelectionState;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The level lists, quote record, data manager, chosen ranges and toggle states are static, so
 * every instance shares them and they keep their values when the fragment is rebuilt; the static
 * getBidCount and getAskCount read them without an instance.
 */
@SuppressWarnings(value={"unchecked"})
public class RealtimeCountFragment extends BaseFragment2 {
	
	/** Quote record for the stock being displayed */
	static StockRecord sharedStock = null;
	
	/** Current price levels for count display */
	static ArrayList priceLevels = new ArrayList();
	
	/** Accumulated price levels for co-display */
	static ArrayList accumulatedLevels = new ArrayList();
	
	/** A reference to the main activity */
	public static Activity activity = null;
	
	/** 當日成交的日期範圍 */
	static TradeDay dayPeriod = TradeDay.DAY_1;
	
	/** Checked state of the first toggle */
	static boolean tradeToggleOn = true;
	
	/** Checked state of the second toggle */
	static boolean scaleToggleOn = true;
	
	/** 累計成交記錄的時間範圍 */
	static AccumulateRange accumulatedPeriod = AccumulateRange.DAY_5;
	
	/** Currently selected index from the first spinner (accumulation range) */
	static int spinner1Index = 0;
	
	/** Currently selected index from the second spinner (day range) */
	static int spinner2Index = 0;

	/** Channel passed when registering the quote listener */
	private static final int DEFAULT_CHANNEL = 0;
	
	/** Various UI widget references */
    ListView countListView;
	// Touch overlay that loadSymbolData links to distributeView in chart mode; each range change
	// hides its crosshair.
	TD_touchView touchView;
	// Bar view that draws priceLevels and accumulatedLevels; refreshTradeView passes it both lists
	// and then invalidates it.
	Trade_distribute distributeView;
	// Created only when list mode is shown, so it stays null while only the chart has been used.
	RealtimeListAdapter countAdapter;
	ArrayAdapter historyAdapter;
	ArrayAdapter dayAdapter;
	// Chooses which header parts switch with the mode: at 0 the second and third count rows,
	// otherwise the three date texts; it starts at 0.
	int displayMode;
	CheckBox tradeToggle;
	CheckBox scaleToggle;
	Button spinner1Button;
	Button spinner2Button;
	FontFitTextView dateRangeText;
	TextView dateText;
	TextView singleDayText;
	TableRow countTable1;
	// Static so the static tag helpers below can reach them; they hold the views found by the last
	// onActivityCreated or loadSymbolData.
	static TableRow countTable2; 
	static TableRow countTable3;
	LinearLayout countLayout;
	LinearLayout stockPage;
	// Bound by loadSymbolData, attachInfoMsg or setupInfoPager; saveInfoState skips saving while
	// it is still null.
	InfoMsg infoMsg;
	
	/** Info state backup for restoration */
	InfoSelectionState infoStore = new InfoSelectionState();
	
	/** Pager view for info panels */
	static ViewPager infoPager;
	
	/** Extra header labels */
	TextView headerView04;
	TextView headerView05;
	
	/** Time of the last trade */
	float lastPrice_time;
	
	/** Symbol ID of the current product */
	String symbol = PortfolioManager.getCurrentSymbol();
	
	/** Handle to the current stock record */
	StockRecord currentStock = PortfolioManager.symbolCache.get(symbol).quoteHolder;
	// Tick list taken from sharedStock on each refresh; placeTradeInLevels also reads its first
	// item, so it must be set before that helper runs.
	List stockTrades;
	// Holds the last tick visited by the binning loops so its time can be copied into
	// lastPrice_time once a loop ends.
	TickView lastTrade;
	
	/** Manager for trade history data */
	private static DatabaseManager tradeDataManager;
	
	/** Whether display is in list mode */
    static boolean showList;
	
	/** Page indicator images of the info area */
	ImageView[] pageImages = new ImageView[5];
	String lastSymbol = null;
	
	/** Default number of price levels */
	int levelCount = 50;
	
	/** Portfolio entry for the current symbol */
	PortfolioEntry symbolInfo = null;
	
	/** Flag indicating if the current symbol is from HK region */
	boolean isHongKong = false;
	
	/** Flag indicating if the current symbol is an index */
	boolean isIndex = false;

    /** Listener for trade data callback */
	private StatusCallback tradeDataListener = new ChartUpdateListener(this);
	// Built once per instance; onActivityCreated and refresh register the quote and database
	// listeners on the default channel, and onPause clears both.
	private ItemUpdatedListener stockDataListener = new ChartQuoteUpdateListener(this);
	// The toggle listeners are attached before setChecked restores the saved states, so a restore
	// that changes a box's state fires its listener.
	CompoundButton.OnCheckedChangeListener scaleToggleListener = new ScaleToggleListener(this);
	CompoundButton.OnCheckedChangeListener tradeToggleListener = new TradeToggleListener(this);
	private AdapterView.OnItemSelectedListener spinner1Listener = new Spinner1SelectedListener(this);
	private AdapterView.OnItemSelectedListener spinner2Listener = new Spinner2SelectedListener(this);

	/** Returns a color based on comparing a and b (black if equal) */
	int compareColor(float a, float b) {
		// Up colour when a is greater, down colour when less, black when equal; the last fallback
		// is reached only when both comparisons fail, as with a NaN operand.
		if (a == b) {
			return Color.BLACK;
		}
		else if (a > b) {
			return ColorPalette.UP_COLOR;
		}
		else {
			return (a < b) ? ColorPalette.DOWN_COLOR : ColorPalette.BLUE_PURE;
		}
	}
	
	/**
	 * Rebuilds the distribution table data and refreshes all count views
	 * based on the current trade state and mode settings.
	 */
	final void refreshTradeView() {
		String code = PortfolioManager.getCurrentSymbol();
		int entryCount = 0;
		// Nothing is drawn until loadSymbolData has stored a quote record in sharedStock.
		if (sharedStock == null) {
			return;
		}
		else {
			// The tick list is fetched again each call, so the loops below see the record's
			// current contents.
			stockTrades = sharedStock.getItemsSynced();

			// entryCount decides how many records the loops read: live ticks in tick-volume or
			// list mode, the one-day table's records in the stored-days mode, otherwise none.
			// Example: flagD off, showVolume off, showSideVolume on, chart mode and a one-day
			// table of 12 records give 12.
			if (Quadetec.flagD) {
				if (Trade_distribute.showVolume) {
					entryCount = stockTrades.size();
				} else if (Trade_distribute.showSideVolume) {
					entryCount = ((TradeData) tradeDataManager.getOneDayTrades(dayPeriod)).getRecords().size();
				}
			} else if (Trade_distribute.showVolume || showList) {
				entryCount = stockTrades.size();
			} else if (Trade_distribute.showSideVolume) {
				entryCount = ((TradeData) tradeDataManager.getOneDayTrades(dayPeriod)).getRecords().size();
			} else {
				entryCount = 0;
			}

			// Both lists are emptied before the early return, so a list-mode caller with no ticks
			// sees empty levels rather than those of the previous refresh.
			priceLevels.clear();
			accumulatedLevels.clear();
			
			if(!Quadetec.flagD && entryCount == 0 && showList) {
				return;
			}
		
			// History levels are rebuilt only for the chart; each record's price is rounded
			// through the symbol's price format and inserted at the head, so the list ends up in
			// the reverse of the record order.
			if (Trade_distribute.historyMode && !showList) {	
				
				List histEntries = ((TradeData) tradeDataManager
						.getAccumulatedTrades(accumulatedPeriod)).getRecords();
				int numEntries = histEntries.size();

				for (int m = 0; m < numEntries; m++) {
					float parsed = Float.parseFloat(Formatter
							.formatPriceByCode(code, ((FloatPair) histEntries.get(m))
									.getFirst()));
					Accumulator content = new Accumulator(parsed,
							((FloatPair) histEntries.get(m)).getSecond());
					accumulatedLevels.add(0, content);
				}

			}
	
			// With flagD set, live ticks always go through placeTradeInLevels whatever the region,
			// and the date labels follow showSideVolume, showVolume and historyMode without
			// checking list mode.
			if(Quadetec.flagD)
			{
				// Each record is read from the one-day table on every pass and prepended, so this
				// list is reversed like the history list.
				if(!Trade_distribute.showVolume && Trade_distribute.showSideVolume) { //顯示當日成交
					for (int k = 0; k < entryCount; k++) {
						float level = Float.parseFloat(Formatter
								.formatPriceByCode(
										code,
										((FloatPair) ((TradeData) tradeDataManager
												.getOneDayTrades(dayPeriod))
												.getRecords().get(k)).getFirst()));
						Accumulator content = new Accumulator(
								level,

								((FloatPair) ((TradeData) tradeDataManager.getOneDayTrades(dayPeriod))
										.getRecords().get(k)).getSecond());

						priceLevels.add(0, content);

					}
					distributeView.setData(priceLevels, accumulatedLevels);
				} 
				
				else { //以即時成交進行排序
					// Each tick merges into the level with its rounded price; the lists are handed
					// to the view even when there were no ticks.
					for (int x = 0; x < entryCount; x++	) {
						lastTrade = ((TickView) stockTrades.get(x));
						placeTradeInLevels(lastTrade, priceLevels);
					}
					// lastTrade only holds a tick of this refresh after at least one pass, hence
					// the check.
					if (entryCount != 0)
						lastPrice_time = lastTrade.getTime();
					distributeView.setData(priceLevels, accumulatedLevels); 
				}
				
				// Dates use formatDate outside the Taiwan region and formatDateLegacy inside it;
				// the stored-days mode shows the one-day table's end time, tick-volume mode the
				// quote's date.
				if (Trade_distribute.showSideVolume) {
					if (!Quadetec.isTaiwanRegion()) {
						dateText.setText(Formatter.formatDate(((TradeData) tradeDataManager
								.getOneDayTrades(dayPeriod)).getToTime()));
					} else {
						dateText.setText(Formatter
								.formatDateLegacy(((TradeData) tradeDataManager.getOneDayTrades(
										dayPeriod)).getToTime()));
					}
				} else {
					if (Trade_distribute.showVolume) {
						if (!Quadetec.isTaiwanRegion()) {
							dateText.setText(Formatter.formatDate(sharedStock
									.getDateValue()));
						} else {
							dateText.setText(Formatter
									.formatDateLegacy(sharedStock.getDateValue()));
						}
					}
				}
				
				// The range label is the accumulated table's start date, a tilde, then its end as
				// month and day.
				if (Trade_distribute.historyMode) {
					if (!Quadetec.isTaiwanRegion()) {
						dateRangeText
								.setText((Formatter.formatDate(((TradeData) tradeDataManager
										.getAccumulatedTrades(accumulatedPeriod))
										.getFromTime()))
										+ "~"
										+ Formatter
												.formatMonthDay(((TradeData) tradeDataManager
														.getAccumulatedTrades(
																accumulatedPeriod))
														.getToTime()));
					} else {
						dateRangeText.setText(Formatter
								.formatDateLegacy(((TradeData) tradeDataManager
										.getAccumulatedTrades(accumulatedPeriod))
										.getFromTime())
								+ "~"
								+ Formatter
										.formatMonthDayFlag(((TradeData) tradeDataManager
												.getAccumulatedTrades(accumulatedPeriod))
												.getToTime(), true));
					}
				}
			}
			else  
			{
				// Without flagD, the live-tick path runs whenever the stored-days table is not
				// selected, list mode included; outside Taiwan ticks go into the fixed grid from
				// buildPriceLevels, inside Taiwan they merge by exact rounded price.
				if (!Trade_distribute.showSideVolume || Trade_distribute.showVolume
						|| showList) {

					if (!Quadetec.isTaiwanRegion()) {
						// The grid must exist before addTradeVolume runs, because that helper
						// indexes boundaries 0 to levelCount.
						buildPriceLevels(priceLevels);
					}

					for (int j = 0; j < entryCount; j++) {
						lastTrade = (TickView) stockTrades.get(j);

						if (!Quadetec.isTaiwanRegion()) {
							addTradeVolume(lastTrade, priceLevels);
						}

						else {
							/* 將當日成交資料 作分析 */
							placeTradeInLevels(lastTrade, priceLevels);
						}
					}

					if (!Quadetec.isTaiwanRegion()) {
						// Grid bands that got no volume are dropped, so only traded bands reach
						// the view or the list.
						removeEmptyLevels(priceLevels);
					}

					if (entryCount != 0)
						lastPrice_time = lastTrade.getTime();

					// In list mode the levels stay in the static lists for the list adapter and
					// are not sent to the bar view.
					if (!showList)
						distributeView.setData(priceLevels, accumulatedLevels);
				} else if (Trade_distribute.showSideVolume && !showList) {
					/* 進入當日成交 */
					for (int k = 0; k < entryCount; k++) {
						float parsed = Float.parseFloat(Formatter
								.formatPriceByCode(
										code,
										((FloatPair) ((TradeData) tradeDataManager
												.getOneDayTrades(dayPeriod))
												.getRecords().get(k)).getFirst()));
						Accumulator level = new Accumulator(
								parsed,
								((FloatPair) ((TradeData) tradeDataManager.getOneDayTrades(dayPeriod))
										.getRecords().get(k)).getSecond());
						priceLevels.add(0, level);

					}
					distributeView.setData(priceLevels, accumulatedLevels);
				}
				
				// In this branch the date labels are written only in chart mode.
				if (Trade_distribute.showSideVolume && !showList) {
					if (!Quadetec.isTaiwanRegion()) {
						dateText.setText(Formatter.formatDate(((TradeData) tradeDataManager
								.getOneDayTrades(dayPeriod)).getToTime()));
					}

					else {
						/* 台灣版 單日成交顯示日期資料 */
						dateText.setText(Formatter
								.formatDateLegacy(((TradeData) tradeDataManager
										.getOneDayTrades(dayPeriod)).getToTime()));
					}

				} else if (Trade_distribute.showVolume && !showList) {
				
					/* 單日價量分析交易日期 */
					if (!Quadetec.isTaiwanRegion()) {
						dateText.setText(Formatter.formatDate(sharedStock
								.getDateValue()));
					} else {
					
						dateText.setText(Formatter
								.formatDateLegacy(sharedStock.getDateValue()));
					}
				}
					
				/* 價量分析表頭年月日顯示 */
				if (Trade_distribute.historyMode && !showList) {
					if (!Quadetec.isTaiwanRegion()) {
						dateRangeText
								.setText((Formatter.formatDate(((TradeData) tradeDataManager
										.getAccumulatedTrades(accumulatedPeriod))
										.getFromTime()))
										+ "~"
										+ Formatter
												.formatMonthDay(((TradeData) tradeDataManager
														.getAccumulatedTrades(
																accumulatedPeriod))
														.getToTime()));
					} else {
						dateRangeText.setText(Formatter
								.formatDateLegacy(((TradeData) tradeDataManager
										.getAccumulatedTrades(accumulatedPeriod))
										.getFromTime())
								+ "~"
								+ Formatter
										.formatMonthDayFlag(((TradeData) tradeDataManager
												.getAccumulatedTrades(accumulatedPeriod))
												.getToTime(), true));
					}
				}
			}
			// Invalidated on every path that reaches here, including list mode.
			distributeView.invalidate();
		}
	}

	
	/**
	 * 將資料按大小順序 增加到分價量分析表里
	 * @param content 為該分價量資料
	 * @param resultsList 為分價量資料陣列
	 */
	private void insertLevelSorted(Accumulator content, ArrayList resultsList) {
		// content goes before the first level for which Accumulator.compareBase(content, level) is
		// positive, else at the end; an empty list just takes it. A list already in that order
		// stays ordered: with compareBase(content, L1) <= 0 and compareBase(content, L2) > 0,
		// content lands between L1 and L2.
		int totalLevels = resultsList.size();

		if (totalLevels != 0) {
			for (int i = 0; i < totalLevels; i++) {
				if (Accumulator.compareBase(content,
						(Accumulator) resultsList.get(i)) > 0) {
					resultsList.add(i, content);
					return;
				}
			}
			resultsList.add(content);
		} else {
			resultsList.add(content);
		}
	}

	/**
	 * 此函式為產生當日成交 計算價量分布;
	 * @param resultsList 為存儲當日成交 計算價量分布的陣列
	 */
	private void buildPriceLevels(ArrayList resultsList) {
		// The grid's top is getBidHigh and its bottom getAskLow, so the grid spans their
		// difference.
		float enterBidValue = currentStock.getBidHigh();
		float enterAskValue = currentStock.getAskLow();
		float priceRange = enterBidValue - enterAskValue;
		
		// A range of 1 or less gets one level per 0.1, at least one; any wider range gets 50.
		// Example: 0.35 gives (int) 3.5 = 3 levels, 0.05 gives 0 and so falls back to 1, and 30
		// gives 50.
		if (priceRange <= 1) { //價格小於1
			if((int)(priceRange/0.1) != 0)		
				levelCount = (int)(priceRange/0.1);
			else
				levelCount = 1;
		}
		else if(priceRange==0){
			levelCount = 1;
		}
		else {
			levelCount = 50; 	
		}
		// Example: top 130 and bottom 100 with 50 levels give a step of 0.6.
		float samplingInterval = (enterBidValue - enterAskValue) / levelCount;

		// Builds levelCount + 1 boundaries from the top down; the first and last are pinned to the
		// exact end values so float steps cannot leave the ends short. For 130, 100 and 50 levels
		// the list runs 130, 129.4, ..., 100.6, 100, 51 entries, all with zero totals.
		for (int q = levelCount; q >= 0; q--) {
			float enterNow;
			if (q == levelCount) {
				enterNow = enterBidValue;
			} else {
				enterNow = ((q * samplingInterval) + enterAskValue);
			}

			if (q == 0) {
				enterNow = enterAskValue;
			}

			Accumulator newObj = new Accumulator(enterNow, (float) 0, (float) 0,
					(float) 0);
			resultsList.add(newObj);
		}
	}

	/**
	 * Adds a tick's volume to the correct count level range
	 */
	private void addTradeVolume(TickView tradeItem,
			ArrayList resultsList) {
		// Band s runs from boundary s down to boundary s + 1, so the list must hold the levelCount
		// + 1 boundaries built by buildPriceLevels with the same levelCount; every band also gets
		// its high and low written.
		float tradePrice = tradeItem.getPrice();

		for (int s = 0; s < levelCount; s++) {
			int hi;
			int lo;
			float maxPrice;
			float minPrice;

			if (s + 1 > levelCount)
				hi = levelCount;
			else
				hi = s + 1;

			lo = hi;
			maxPrice = ((Accumulator) resultsList.get(s)).getBase();
			// The lower edge is raised by 0.01 so a trade exactly on a shared boundary counts in
			// the lower band, where it is the upper edge; the last band keeps its true lower edge
			// so a trade at the grid bottom still counts. Example: bands 130 to 129.4 and 129.4 to
			// 128.8; a trade at 129.4 fails the first and counts in the second.
			minPrice = ((Accumulator) resultsList.get(lo)).getBase() + (float) 0.01;

			if (s == (levelCount - 1)) {
				minPrice = ((Accumulator) resultsList.get(lo)).getBase();
			}

			// A trade between a band's raised lower edge and the next boundary, less than 0.01
			// apart, still counts in that band.
			if (tradePrice <= maxPrice && (tradePrice >= minPrice
					|| tradePrice > ((Accumulator) resultsList.get(lo)).getBase())) {
				((Accumulator) resultsList.get(s))
						.addTotal(tradeItem.getVolume());
			}

			((Accumulator) resultsList.get(s)).setHigh(maxPrice);
			((Accumulator) resultsList.get(s)).setLow(minPrice);

		}
	}

	/** Filters out empty levels */
	private void removeEmptyLevels(ArrayList resultsList) {
		// Each pass removes the first zero-total level and rescans from the start; the loop ends
		// when a scan reaches the last level without finding one, or the list is empty. Example:
		// totals 5, 0, 0, 3 take two removals and a final scan, leaving 5, 3.
		boolean removed = true;

		while (removed) {

			if (resultsList.size() == 0) {
				removed = false;
			}

			for (int k = 0; k < resultsList.size(); k++) {
				if (((Accumulator) resultsList.get(k)).getTotal() == (float) 0) {
					resultsList.remove(k);
					break;
				} else {
					if (k == (resultsList.size() - 1)) {
						removed = false;
					}
				}
			}
		}
	}

	/**
	 * 將成交資料加入到相對應的分價量資料內
	 * @param tradeItem 為成交資料
	 * @param priceLevels 為價量資料
	 */
	private void placeTradeInLevels(TickView tradeItem,
			ArrayList priceLevels) {
		float tradePrice = tradeItem.getPrice();

		// Ticks priced at zero are skipped entirely.
		if (tradePrice != 0) {
			String tmpSymbol = PortfolioManager.getCurrentSymbol();
			// The price is rounded through the symbol's display format, so ticks that print the
			// same share one level.
			float logPrice = Float.parseFloat(Formatter
					.formatPriceByCode(tmpSymbol, tradePrice));
			
			// A level with the same rounded price takes the tick's volume in one of three parts,
			// by the side CrossDirection reports for price, bid and ask: IN to part A, OUT to part
			// B, anything else to part C.
			for (int h = 0; h < priceLevels.size(); h++) {
				Accumulator cachedLevel = (Accumulator) priceLevels.get(h);
				if (cachedLevel.equalsBase(logPrice)) {
					// When the level's price equals getPrevHigh, the volume of the first tick in
					// stockTrades is also added to the total; this reads the tick list set by
					// refreshTradeView, not tradeItem.
					if (currentStock.getPrevHigh() == cachedLevel
							.getBase()) {
						cachedLevel.addTotal(((TickView) stockTrades.get(0)).getVolume());
					}
					if (CrossDirection.resolveDirection(
												logPrice,
												tradeItem.getBid(),
												tradeItem.getAsk()) == CrossDirection.IN) {
											cachedLevel.addPartA(tradeItem.getVolume());

										} else if (CrossDirection.resolveDirection(logPrice,
												tradeItem.getBid(),
												tradeItem.getAsk()) == CrossDirection.OUT) {
											cachedLevel.addPartB(tradeItem.getVolume());

										} else {
												cachedLevel.addPartC(tradeItem.getVolume());
										}
					return;
				}
			}

			/* 將依序將分價量資料存入到價量分析表內並分別按partA/partB/partC加入進行計算分析 */
			if (CrossDirection.resolveDirection(logPrice, tradeItem.getBid(),
					tradeItem.getAsk()) == CrossDirection.IN) {
				// A new price gets a fresh level holding the volume in the same part a match would
				// use, placed by insertLevelSorted.
				Accumulator freshEntry = new Accumulator(
						logPrice, tradeItem.getVolume(), 0f, 0f);
				insertLevelSorted(freshEntry, priceLevels);

			} else if (CrossDirection.resolveDirection(
									logPrice,
									tradeItem.getBid(),
									tradeItem.getAsk()) == CrossDirection.OUT) {
								Accumulator updEntry = new Accumulator(
										logPrice, 0f, tradeItem.getVolume(),
										0f);
								insertLevelSorted(updEntry, priceLevels);
							} else {
								Accumulator innEntry = new Accumulator(logPrice, 0f, 0f, tradeItem.getVolume());
								insertLevelSorted(innEntry, priceLevels);
							}
			
		}
	}

	/** Inflates the realtime count layout. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The static activity comes from TabFragment here, before the fragment's own activity is
		// used in later callbacks.
		activity = TabFragment.activity;
		DisplayMetrics pixelData = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(pixelData);
		
		// Without a container no layout is inflated and the fragment has no view.
		final View root = (container == null) ? null : inflateLayout(inflater,
				container, LayoutIds.layout_realtimecount);
		return root;
	}

	/** Binds the views and listeners once the activity is created. */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		ChartView.dirty = false;

		// Registers this fragment's database and quote listeners on the default channel; onPause
		// clears them again.
		DatabaseManager.setCallback(tradeDataListener);
		StockRecord.setItemListener(stockDataListener,DEFAULT_CHANNEL);
		
		activity = TabFragment.activity;
		
		infoPager = (ViewPager) getView().findViewById(ViewIds.info_pager_count);
		headerView04 = (TextView) getView().findViewById(ViewIds.realtimecount_HearderView04);
		headerView05 = (TextView) getView().findViewById(ViewIds.realtimecount_HearderView05);

		// The two extra header columns show only in the Taiwan region.
		if (!Quadetec.isTaiwanRegion()) {
			headerView04.setVisibility(View.GONE);
			headerView05.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) infoPager.getLayoutParams();
		
		String symbol = PortfolioManager.getCurrentSymbol();
		CommodityData tmpProduct = CommodityData.securitiesStore.get(symbol);
		if (tmpProduct != null && (tmpProduct.getType() == ProductType.Index || tmpProduct.getType() == ProductType.MarketIndex)) {
			isIndex = true;
		}
		 
		// Pager weight depends on product kind, region and smallest screen width: indexes and
		// non-Taiwan, non-China regions use 100 from 800dp and 140 below; Taiwan and China use 120
		// from 800dp, 220 from 360dp and 240 below. Example: a 400dp phone in Taiwan showing a
		// stock gets 220.
		if(!isIndex) {
			if (!Quadetec.isTaiwanRegion()  && !Quadetec.isChinaRegion() ) {
				if ((activity.getResources().getConfiguration().smallestScreenWidthDp) >= 800) {
					params.weight = 100f;
				}
				else {
					params.weight = 140f;
				}
			}
			else {
				if ((activity.getResources().getConfiguration().smallestScreenWidthDp) >= 800) {
					params.weight = 120f;
				}
				else {
					if ((activity.getResources().getConfiguration().smallestScreenWidthDp) >= 360)
						params.weight = 220f;
					else
						params.weight = 240f;
				}
			}
		}
		else {
			if ((activity.getResources().getConfiguration().smallestScreenWidthDp) >= 800) {
				params.weight = 100f;
			}
			else {
				params.weight = 140f;
			}
		}
		infoPager.setLayoutParams(params);
		showList = TabFragment.showList;
		
		Quadetec1.setActive(true);
		
		historyAdapter = ArrayAdapter.createFromResource(activity,
				ResourceIds.count_history, LayoutIds.layout_spinner);
		historyAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dayAdapter = ArrayAdapter.createFromResource(activity, ResourceIds.count_day,
				LayoutIds.layout_spinner);
		dayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// These views are looked up through the activity, not the fragment's view, so they must be
		// in the activity's current layout.
		countListView = (ListView) activity.findViewById(ViewIds.realtimecount_ListView01);

		tradeToggle = (CheckBox) activity.findViewById(ViewIds.count_ToggleButton01);
		tradeToggle.setOnCheckedChangeListener(tradeToggleListener);

		/* 累計單位天數 按鈕 */
		spinner1Button = (Button) activity.findViewById(ViewIds.Spinner01);
		scaleToggle = (CheckBox) activity.findViewById(ViewIds.count_ToggleButton02);
		scaleToggle.setOnCheckedChangeListener(scaleToggleListener);

		dateRangeText = (FontFitTextView) activity
				.findViewById(ViewIds.count_date_1);
		dateText = (TextView) activity.findViewById(ViewIds.count_date_2);
		singleDayText = (TextView) activity.findViewById(ViewIds.count_singleday);
		countTable1 = (TableRow) activity.findViewById(ViewIds.count_table1);
		countTable2 = (TableRow) activity.findViewById(ViewIds.count_table2);
		countTable3 = (TableRow) activity.findViewById(ViewIds.count_table3);
		countLayout = (LinearLayout) activity.findViewById(ViewIds.count_layout);
		stockPage = (LinearLayout) activity
				.findViewById(ViewIds.stock_linear_page);
		distributeView = (Trade_distribute) activity
				.findViewById(ViewIds.realtimecount_distribute);
		touchView = (TD_touchView) activity
				.findViewById(ViewIds.realtimecount_touchView);
		
		// Restores the toggle states kept in static fields across fragment instances.
		scaleToggle.setChecked(scaleToggleOn);
		tradeToggle.setChecked(tradeToggleOn);

	}

	/** Called when the fragment becomes visible again. */
	@Override
	public void onResume() {
		super.onResume();
		// Each return to the foreground rebinds the views and reloads the symbol through refresh.
		refresh();
	}

	/** Called when the fragment should re-register its listeners and refresh its state. */
	public void refresh() {
		// When the chart tab is hidden only the quote listener is cleared; the database callback
		// stays registered.
		if (TabFragment.isChartFragmentShown) {
			StockRecord.setItemListener(stockDataListener,DEFAULT_CHANNEL);
			DatabaseManager.setCallback(tradeDataListener);
			loadSymbolData();
		} else {
			StockRecord.setItemListener(null, DEFAULT_CHANNEL);
		}
	}

	/** Loads and initializes data for the current symbol. */
	private void loadSymbolData() {
		ChartView.dirty = false;
		symbol = PortfolioManager.getCurrentSymbol();
		// The current symbol must already have an entry in symbolCache, because its quote record
		// is read from it directly.
		currentStock = PortfolioManager.symbolCache.get(symbol).quoteHolder;
		// getActivity is used when attached; otherwise the static activity from an earlier call is
		// kept.
		final Activity activityTemp = getActivity();
		if (activityTemp != null) {
			activity = activityTemp;
		}
		
		if (activity != null) {
			
			headerView04 = (TextView) activity.findViewById(ViewIds.realtimecount_HearderView04);
			headerView05 = (TextView) activity.findViewById(ViewIds.realtimecount_HearderView05);
			// A missing header view outside Taiwan, or a missing date range text, means the count
			// layout is not in the activity, and loading stops before the other views are touched.
			if(!Quadetec.isTaiwanRegion()) {
				if(headerView04==null) { 
					return; 
				} 
				
				headerView04.setVisibility(View.GONE);
				headerView05.setVisibility(View.GONE);
			}
			
			dateRangeText = (FontFitTextView) activity.findViewById(ViewIds.count_date_1);
			if(dateRangeText==null) return;
			
			dateText = (TextView) activity.findViewById(ViewIds.count_date_2);
			singleDayText = (TextView) activity.findViewById(ViewIds.count_singleday);
			countTable1 = (TableRow) activity.findViewById(ViewIds.count_table1);
			countTable2 = (TableRow) activity.findViewById(ViewIds.count_table2);
			countTable3 = (TableRow) activity.findViewById(ViewIds.count_table3);
			countLayout = (LinearLayout) activity.findViewById(ViewIds.count_layout);
			stockPage = (LinearLayout) activity.findViewById(ViewIds.stock_linear_page);
			distributeView = (Trade_distribute) activity.findViewById(ViewIds.realtimecount_distribute);
			touchView = (TD_touchView) activity.findViewById(ViewIds.realtimecount_touchView);
			
			showList = TabFragment.showList;
			showLoading();
			Quadetec1.setActive(true);
			
			historyAdapter = ArrayAdapter.createFromResource(activity,
					ResourceIds.count_history, LayoutIds.layout_spinner);
			historyAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			dayAdapter = ArrayAdapter.createFromResource(activity, ResourceIds.count_day,
					LayoutIds.layout_spinner);
			dayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			countListView = (ListView) activity.findViewById(ViewIds.realtimecount_ListView01);
	
			tradeToggle = (CheckBox) activity.findViewById(ViewIds.count_ToggleButton01);
			tradeToggle.setOnCheckedChangeListener(tradeToggleListener);

			/* 累計單位天數 按鈕 */
			spinner1Button = (Button) activity.findViewById(ViewIds.Spinner01);			
			// Button labels come from the saved choice indices, defaulting to the first entry; a
			// saved index must lie within its string array.
			SharedPreferences preferences = activity.getSharedPreferences("spinner1_item", Context.MODE_PRIVATE);
			String[] days = activity.getResources().getStringArray(ResourceIds.count_history);
			spinner1Button.setText(days[preferences.getInt("selection_spinner1", 0)]);
			spinner1Button.setOnClickListener(new CountButtonClickListener(this));
			
			scaleToggle = (CheckBox) activity.findViewById(ViewIds.count_ToggleButton02);
			scaleToggle.setOnCheckedChangeListener(scaleToggleListener);

			spinner2Button = (Button) activity.findViewById(ViewIds.Spinner02);
			preferences = activity.getSharedPreferences("spinner2_item", Context.MODE_PRIVATE);
			days = activity.getResources().getStringArray(ResourceIds.count_day);
			spinner2Button.setText(days[preferences.getInt("selection_spinner2", 0)]);
			spinner2Button.setOnClickListener(new ChartSingleDayClickListener(this));
	 
			scaleToggle.setChecked(scaleToggleOn);
			tradeToggle.setChecked(tradeToggleOn);

			// flagD forces list mode and loads the symbol into the info view; the visibility
			// switches below run only without flagD.
			if(Quadetec.flagD) {
				showList = true;
				infoMsg = (InfoMsg) activity.findViewById(ViewIds.realtimecount_Liner01);
				infoMsg.showIn(activity);
				infoMsg.loadSymbol(symbol);
			}
			else { 
				// With displayMode 0 the info message is bound in both modes, and the info pager
				// shows only in list mode.
				if (displayMode == 0) {
					if (showList) {
						infoMsg = (InfoMsg) activity.findViewById(ViewIds.realtimecount_Liner01);
						infoMsg.showIn(activity);
						infoPager.setVisibility(View.VISIBLE);
					} else{
						infoMsg = (InfoMsg) activity.findViewById(ViewIds.realtimecount_Liner01);
						infoMsg.showIn(activity);
						infoPager.setVisibility(View.GONE);
					}
				}

				// List mode shows the tick list, first count row and stock page and hides the
				// count layout, bar view and touch overlay; chart mode reverses each of these.
				// displayMode picks whether the second and third count rows or the three date
				// texts switch with them.
				if (showList) {
					countListView.setVisibility(View.VISIBLE);
					countTable1.setVisibility(View.VISIBLE);
					stockPage.setVisibility(View.VISIBLE);
					if (displayMode == 0) {
						countTable2.setVisibility(View.GONE);
						countTable3.setVisibility(View.GONE);
					} else {
						dateRangeText.setVisibility(View.GONE);
						dateText.setVisibility(View.GONE);
						singleDayText.setVisibility(View.GONE);
					}
					countLayout.setVisibility(View.GONE);
					distributeView.setVisibility(View.GONE);
					touchView.setVisibility(View.GONE);
					
				} else {
					countListView.setVisibility(View.GONE);
					countTable1.setVisibility(View.GONE);
					stockPage.setVisibility(View.GONE);
					if (displayMode == 0) {
						countTable2.setVisibility(View.VISIBLE);
						countTable3.setVisibility(View.VISIBLE);
					} else {
						dateRangeText.setVisibility(View.VISIBLE);
						dateText.setVisibility(View.VISIBLE);
						singleDayText.setVisibility(View.VISIBLE);
					}
					countLayout.setVisibility(View.VISIBLE);
					distributeView.setVisibility(View.VISIBLE);
					touchView.setVisibility(View.VISIBLE);
				}
			}
	 
			// Nothing below runs for a symbol without a portfolio entry, except the page dot and
			// pager setup.
			symbolInfo = PortfolioManager.symbolCache.get(symbol);
					
			if (symbolInfo != null) {
	
				// These static fields are also what the static getBidCount and getAskCount read.
				sharedStock = symbolInfo.quoteHolder;	
				tradeDataManager = symbolInfo.detailsHolder;
				
				if (!showList) {
					touchView.setTradeDistribute(distributeView);
				}
	
				if (showList) {
					countAdapter = new RealtimeListAdapter(this, activity);
					countListView.setAdapter(countAdapter);
				}
	
				CommodityData tmpProduct = CommodityData.securitiesStore.get(symbolInfo.getKey());
				if (tmpProduct != null && (tmpProduct.getType() == ProductType.Index || tmpProduct.getType() == ProductType.MarketIndex)) {
					isIndex = true;
				}
	
				// isHongKong is set only when the entry's code is exactly HK.
				if (symbolInfo.getCode().compareTo("HK") == 0) {
					isHongKong = true;
				}
				
				// List mode redraws directly; chart mode goes through onSpinner2Changed, which
				// applies the saved day choice, redraws and subscribes, then posts ChartLoadTask
				// to run one second later on this thread's Handler.
				if (showList) {
					refreshTradeView();
				}

				if(!showList){
					onSpinner2Changed();
				}
				
				if(!showList) {
					new Handler().postDelayed(new ChartLoadTask(this),1000);
				}
			}
	
			// updatePageImages must run first, since setupInfoPager sets images on the pageImages
			// array it fills.
			updatePageImages();
			setupInfoPager();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Callbacks are cleared before unsubscribeAll, so no data callback reaches this fragment after
		// it pauses.
		DatabaseManager.setCallback(null);
		StockRecord.setItemListener(null,DEFAULT_CHANNEL);

		DatabaseManager.unsubscribeAll();

		// The info view's selection is saved before releaseStockData stops the quote query and
		// clears the pending reload flag.
		saveInfoState();
		releaseStockData();
	}
	
	/** Saves the current info display state to preferences */
	private void saveInfoState() {
		// Skips saving until an info view is bound; the record stores type, channel and show-type
		// ids with the symbol of the last load.
		if (infoMsg != null) {
			infoStore.update(infoMsg.getTypeNumber(), infoMsg.getChannelNumber(), infoMsg.getShowTypeID(),symbol);
			InfoPreferences.save(infoStore);
		}
	}

	/** Applies the orientation settings to the activity */
	public void showLoading() {
		// Called from loadSymbolData before the data loads; it only applies the orientation
		// setting to the static activity.
		final OrientationController orientationController = new OrientationController(
				activity);
		orientationController.applyOrientation();
	}

	/** Handles option menu selection for realtime mode (list vs distribution). */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Menu switching is ignored while flagD is set, as that mode always shows the list; every
		// item is reported as handled.
		if (!Quadetec.flagD) {
			switch (item.getItemId()) {
			// Item 0 switches to list mode, rebuilds the levels and creates the adapter on first
			// use before asking it to redraw.
			case 0:
				showList = true;
				countListView.setVisibility(View.VISIBLE);
				countTable1.setVisibility(View.VISIBLE);
				if (displayMode == 0) {
					countTable2.setVisibility(View.GONE);
					countTable3.setVisibility(View.GONE);
				} else {
					dateRangeText.setVisibility(View.GONE);
					dateText.setVisibility(View.GONE);
					singleDayText.setVisibility(View.GONE);
				}
				countLayout.setVisibility(View.GONE);
				distributeView.setVisibility(View.GONE);
				touchView.setVisibility(View.GONE);
				refreshTradeView();
				if (countAdapter == null) {
					countAdapter = new RealtimeListAdapter(this, activity);
					countListView.setAdapter(countAdapter);
				}
				countAdapter.notifyDataSetChanged();
				countListView.invalidate();
				
				break;
			// Item 1 switches to the bar view without rebuilding, so it shows what the last
			// refresh left in the static lists.
			case 1:
				showList = false;

				countListView.setVisibility(View.GONE);
				countTable1.setVisibility(View.GONE);
				if (displayMode == 0) {
					countTable2.setVisibility(View.VISIBLE);
					countTable3.setVisibility(View.VISIBLE);
				} else {
					dateRangeText.setVisibility(View.VISIBLE);
					dateText.setVisibility(View.VISIBLE);
					singleDayText.setVisibility(View.VISIBLE);
				}
				countLayout.setVisibility(View.VISIBLE);
				distributeView.setVisibility(View.VISIBLE);
				touchView.setVisibility(View.VISIBLE);
				
				break;
			}
		}
		return true;
	}

	/** Updates the pagination dot images */
	public void updatePageImages() {
		final Activity activityTemp = getActivity();
		if (activityTemp != null) {
			activity = activityTemp;
		}
		pageImages[0] = (ImageView) activity.findViewById(ViewIds.realtimecount_page_image1);
		pageImages[1] = (ImageView) activity.findViewById(ViewIds.realtimecount_page_image2);
		pageImages[2] = (ImageView) activity.findViewById(ViewIds.realtimecount_page_image3);
		pageImages[3] = (ImageView) activity.findViewById(ViewIds.realtimecount_page_image4);
		pageImages[4] = (ImageView) activity.findViewById(ViewIds.realtimecount_page_image5);
		// Outside Taiwan one dot is shown per info view; the info view must be bound and hold at
		// most five views, the array size.
		if(!Quadetec.isTaiwanRegion()) {
			int views = infoMsg.getViews().size();

			for(int i=0; i<pageImages.length; i++) {
				pageImages[i].setVisibility(View.GONE);
			}

			for(int i=0; i<views; i++) {
				pageImages[i].setVisibility(View.VISIBLE);
			}

			return;
		}
		String symbol = PortfolioManager.getCurrentSymbol();
		CommodityData tmpProduct = CommodityData.securitiesStore.get(symbol);
		// number of visible pages for each product type
		int nums01;
		int nums02;
		int nums03;
		int nums04; 
		int nums05;
		int nums06;

		// In Taiwan the dot count depends on product type. Without isLpcbLayout: market index or
		// forex 3, US or GX stock 4, future with a future index symbol 5, other future 4, index 2,
		// anything else 5; with it each is one lower.
		nums01 = (!Quadetec.isLpcbLayout()) ? pageImages.length - 2: pageImages.length
				- 3;
		nums02 = (!Quadetec.isLpcbLayout()) ? pageImages.length - 1 : pageImages.length
				- 2;
		nums03 = (!Quadetec.isLpcbLayout()) ? pageImages.length + 0 : pageImages.length
				- 1;
		nums04 = (!Quadetec.isLpcbLayout()) ? pageImages.length - 1 : pageImages.length
				- 2;
		nums05 = (!Quadetec.isLpcbLayout()) ? pageImages.length - 3 : pageImages.length
				- 4;
		nums06 = (!Quadetec.isLpcbLayout()) ? pageImages.length + 0 : pageImages.length
				- 1;

		for (int i = 0; i < pageImages.length; i++) {

			pageImages[i].setVisibility(View.GONE);
		}

		// The type tests run in order, so a future is checked for a non-empty future index symbol
		// before the plain future case; the current symbol must be in securitiesStore.
		if ((tmpProduct.getType() == ProductType.MarketIndex
				|| tmpProduct.getType() == ProductType.Forex)) {

			for (int i = 0; i < nums01; i++) {
				pageImages[i].setVisibility(View.VISIBLE);
			}
		}
		else if (tmpProduct.getType() == ProductType.Stock
				&& (tmpProduct.getCode().equals("US") || tmpProduct.getCode().equals("GX"))) {
			
			for (int j = 0; j < nums02; j++) {
				pageImages[j].setVisibility(View.VISIBLE);
			}
		} 
		else if (tmpProduct.getType() == ProductType.Future && !DataUtils.getFutureIndexSymbol().equals("")) {
			for (int k = 0; k < nums03; k++) {
				pageImages[k].setVisibility(View.VISIBLE);
			}
		}
		else if (tmpProduct.getType() == ProductType.Future) {
			
			for (int k = 0; k < nums04; k++) {
				pageImages[k].setVisibility(View.VISIBLE);
			}
		}

		else if ((tmpProduct.getType() == ProductType.Index)) {

			for (int k = 0; k < nums05; k++) {
				pageImages[k].setVisibility(View.VISIBLE);
			} 
		}
		else {
			for (int k = 0; k < nums06; k++) {
				pageImages[k].setVisibility(View.VISIBLE);
			} 
		}
	}

	/** Shows a message to the user */
	public void showMessage(String message) {
		ToastHelper.showToast(activity, message);
	}

	/** Binds the info message view to the current activity. */
	public void attachInfoMsg() {
		// Looks up the realtime_info view only when none is bound, so an info view bound earlier
		// from realtimecount_Liner01 is kept.
		if (infoMsg == null) {
			infoMsg = (InfoMsg) getView().findViewById(ViewIds.realtime_info);
		}
		if (getActivity() != null) {
			infoMsg.showIn(getActivity());
		}
	}

	/** Sets up the info message view and page navigation for swipe gestures. */
	public void setupInfoPager() {
		// Falls back to the fragment's own view for the info view only when none has been bound.
		if (infoMsg == null) {
			infoMsg = (InfoMsg) getView().findViewById(ViewIds.realtimecount_Liner01);
		}
		if (getActivity() != null) {
			
			infoMsg.showIn(getActivity());
	
			SharedPreferences preferences = activity.getSharedPreferences("info_item", Context.MODE_PRIVATE);
			
			// The adapter pages over the info view's child views, and MenuPageChangeListener
			// handles later page changes.
			ChartPagerAdapter2 adapter = new ChartPagerAdapter2(this, infoMsg.getViews());
	
			infoPager.setAdapter(adapter);
			infoPager.setOnPageChangeListener(new MenuPageChangeListener(this));
	
			// The saved page index comes from the info_item preferences; an index past the last
			// info view resets to 0. Example: a saved 4 with three views opens page 0.
			int pageIndex = preferences.getInt("item", 0);
			
			if (pageIndex>=infoMsg.getViews().size()) {
				pageIndex = 0;
			}
	
			infoPager.setCurrentItem(pageIndex);
	
			// The selected page's dot gets the pressed image and every other dot the normal one;
			// the page index must also be a valid dot index.
			for (int q = 0; q < pageImages.length; q++) {
				if (q == pageIndex) {
					pageImages[q].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
				} else {
					pageImages[q].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_up));
				}
			}
			pageImages[pageIndex].setImageDrawable(getResources().getDrawable(
					DrawableRes.menupagebt_down));
		}
	}
	
	/** Starts the fragment lifecycle. */
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/** Returns true if the current symbol is a stock. */
	public boolean isStockSymbol() {
		// The current symbol must be in securitiesStore, since its type is read without a null
		// check.
		String symbol = PortfolioManager.getCurrentSymbol();
		CommodityData product = CommodityData.securitiesStore.get(symbol);
		return (product.getType() == ProductType.Stock);
	}
	
	public static void resetTags() {
		// Moves the tags from the count rows to the info pager; setCountTags does the reverse.
		// Both use the static views, so a layout must have been bound first.
		countTable2.setTag("");
		countTable3.setTag("");
		infoPager.setTag("InfoMsg_Area");

	}

	public static void setCountTags() {
		countTable2.setTag("count_table2");
		countTable3.setTag("count_table3");
		infoPager.setTag("");
	}
	
	public static void clearTags() {
		// Only the pager is null-checked; the count rows are used without their own check.
		if(infoPager!=null) {
			infoPager.setTag("");
			countTable2.setTag("");
			countTable3.setTag("");
		}
	}

	/**
	 * Returns whether the current product is a non-US stock or future.
	 */
	final boolean isCrossMarketStock() {
		String symbol = PortfolioManager.getCurrentSymbol();
		CommodityData product = CommodityData.securitiesStore.get(symbol);
		String selectedCode = product.getCode();
		ProductType type = product.getType();
		// True for stocks and futures whose code is not US; a HK stock gives true, a US stock or
		// any index false.
		return (!selectedCode.equals("US")) && ((type == ProductType.Stock) || (type == ProductType.Future));
	}

	/** Switches to a different symbol and refreshes the chart. */
	final void switchSymbol(String symbol) {

		// Turns off the tab activity's auto refresh; for a cached entry it starts the bid/ask
		// query and asks the info view's data loader for the symbol PortfolioManager reports as
		// current.
		FragmentTabActivity.autoRefresh = false;
		PortfolioEntry entry = PortfolioManager.symbolCache.get(symbol);
		if (entry != null) {
			StockRecord.startBidAskQuery(entry);
			infoMsg.taDataLoader.requestData(PortfolioManager.getCurrentSymbol());
		}
	}

	/** Releases the quote data of the current symbol. */
	final void releaseStockData() {
		// With isLpcbLayout only the query for this fragment's symbolInfo is stopped; otherwise
		// stopBidAskQuery is called without a target.
		if (Quadetec.isLpcbLayout()) {
			StockRecord.stopBidAskQueryFor(symbolInfo);
		} else {
			StockRecord.stopBidAskQuery();

		}
		FragmentTabActivity.reloadPending = false; 
	}

	/** Called when the first spinner selection changes. */
	final void onSpinner1Changed() {
		String symbol = PortfolioManager.getCurrentSymbol();
		PortfolioEntry entry = PortfolioManager.symbolCache.get(symbol);
		
		// The choice is read back from preferences, so the dialog handlers must commit it before
		// calling here.
		SharedPreferences preferences = activity.getSharedPreferences("spinner1_item", Context.MODE_PRIVATE);
		int selectedIndex = preferences.getInt("selection_spinner1", 0);
		
		// Acts only in history mode; indices 0, 1 and 2 select 5, 10 and 15 days, and any other
		// index keeps the previous range but still subscribes and redraws.
		if (Trade_distribute.historyMode) {
			spinner1Index = selectedIndex;
			switch (selectedIndex) {
			case 0: {
				accumulatedPeriod = AccumulateRange.DAY_5;
				break;
			}
			case 1: {
				accumulatedPeriod = AccumulateRange.DAY_10;
				break;
			}
			case 2: {
				accumulatedPeriod = AccumulateRange.DAY_15;
				break;
			}
			}
			// Subscribes to the accumulated table for the new range, then redraws with the data
			// the manager already holds.
			DatabaseManager.subscribe(entry, null, accumulatedPeriod,
					DataTable.ACCUMULATED_TRADES);
			refreshTradeView();
			touchView.hideCrosshair();// 放大鏡功能
		}
	}

	/** Called when the second spinner selection changes. */
	final void onSpinner2Changed() {

		// As with the first choice, the index is read back from preferences after the dialog
		// commits it.
		SharedPreferences preferences = activity.getSharedPreferences("spinner2_item", Context.MODE_PRIVATE);
		int selectedIndex = preferences.getInt("selection_spinner2", 0);

		symbol = PortfolioManager.getCurrentSymbol();

		symbolInfo = PortfolioManager.symbolCache.get(symbol);

		// Runs only while one of the two one-day modes is on; index 0 switches to live tick
		// volume, 1 to 5 to that many stored days. Example: index 3 clears showVolume, sets
		// showSideVolume and selects DAY_3.
		if (Trade_distribute.showSideVolume || Trade_distribute.showVolume) {
			spinner2Index = selectedIndex;
			switch (selectedIndex) {
			case 0: {
				Trade_distribute.showVolume = true;
				Trade_distribute.showSideVolume = false;
				break;
			}
			case 1: {
				Trade_distribute.showVolume = false;
				Trade_distribute.showSideVolume = true; // 日
				dayPeriod = TradeDay.DAY_1;
				break;
			}
			case 2: {
				Trade_distribute.showVolume = false;
				Trade_distribute.showSideVolume = true; // 2日
				dayPeriod = TradeDay.DAY_2;
				break;
			}
			case 3: {
				Trade_distribute.showVolume = false;
				Trade_distribute.showSideVolume = true; // 3日
				dayPeriod = TradeDay.DAY_3;
				break;
			}
			case 4: {
				Trade_distribute.showVolume = false;
				Trade_distribute.showSideVolume = true; // 4日
				dayPeriod = TradeDay.DAY_4;
				break;
			}
			case 5: {
				Trade_distribute.showVolume = false;
				Trade_distribute.showSideVolume = true; // 5日
				dayPeriod = TradeDay.DAY_5;
				break;
			}
			}
			refreshTradeView();
			touchView.hideCrosshair();// 放大鏡功能

			// The one-day table is subscribed after the redraw and only for stored-day choices;
			// live tick volume subscribes nothing here.
			if (Trade_distribute.showSideVolume) {
				DatabaseManager.subscribe(symbolInfo, dayPeriod, null,
						DataTable.ONE_DAY_TRADES);
			}
		}
	}

	/**
	 * Returns whether the quote time has reached the end of the market's trading session.
	 */
	final boolean isAboveThreshold() {
		String symbol = PortfolioManager.getCurrentSymbol();
		PortfolioEntry entry = PortfolioManager.symbolCache.get(symbol);
		StockRecord stock = entry.quoteHolder;
		MarketInfo marketInfo = (MarketInfo) MarketInfo.markets.get(entry.getFlag());
		List sessions = marketInfo.getSessions();

		// With one session the quote time is compared with that session's end, otherwise with the
		// second session's end; the market must have at least one session.
		if (sessions.size() == 1) {
			return (stock.getTimeValue() >= ((IntPair) sessions.get(0)).getSecond());
		}
		return (stock.getTimeValue() >= ((IntPair) sessions.get(1)).getSecond());
	}
	
	/**
	 * Returns the start date of the displayed data range.
	 */
	public static int getBidCount(boolean isHongKong){
		int bidCount =0 ;
		// History mode outside Hong Kong gives the accumulated table's start; tick-volume mode in
		// Hong Kong gives the quote's date; any other case gives the one-day table's start. The
		// static data manager and quote record must have been set by loadSymbolData.
		if (Trade_distribute.historyMode
				&& !isHongKong) {
			bidCount = ((TradeData) tradeDataManager
					.getAccumulatedTrades(accumulatedPeriod)).getFromTime();
		} else if(Trade_distribute.showVolume && isHongKong)
			bidCount = sharedStock.getDateValue();
		else {
			bidCount = ((TradeData) tradeDataManager.getOneDayTrades(dayPeriod))
					.getFromTime();		
		}
		
		return bidCount;
	}
	
	/**
	 * Returns the end date of the displayed data range.
	 */
	public static int getAskCount(boolean isHongKong){
		int askCount =0 ;
		// Same three cases as getBidCount with end dates, so the two describe the same range.
		if (Trade_distribute.historyMode
				&& !isHongKong) {
			askCount = ((TradeData) tradeDataManager
					.getAccumulatedTrades(accumulatedPeriod))
					.getToTime();
		} else if (Trade_distribute.showVolume && isHongKong)
			askCount = sharedStock.getDateValue();
		else{
			askCount = ((TradeData) tradeDataManager.getOneDayTrades(dayPeriod)).getToTime();
		}
		
		return askCount;
		
	}

	/** Button click listener for the spinner overlay. */
	private class CountButtonClickListener implements View.OnClickListener {
		RealtimeCountFragment mParent;

		CountButtonClickListener(RealtimeCountFragment parent) {
			super();
			mParent = parent;
		}

		@Override
		public void onClick(View view) {
			// Opens a single-choice dialog over the history range labels with the current index
			// checked.
			ContextWrapper wrapper = new ContextWrapper(activity);
			String[] count = activity.getResources().getStringArray(ResourceIds.count_history);
			AlertDialog.Builder dialog = new AlertDialog.Builder(wrapper);
			dialog.setSingleChoiceItems(count, spinner1Index, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The choice is committed synchronously and the button label updated before
					// onSpinner1Changed, which reads the choice back from preferences.
					spinner1Index = which;
					String key = "spinner1_item";
					dialog.dismiss();

					SharedPreferences preferences = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("selection_spinner1", spinner1Index);
					editor.commit();
					spinner1Button.setText(activity.getResources().getStringArray(ResourceIds.count_history)[which]);
					onSpinner1Changed();
				}
			});
			dialog.show();
		}
	}
	/** Button click listener for the day range spinner overlay. */
	private class ChartSingleDayClickListener implements View.OnClickListener {
		RealtimeCountFragment mParent;

		ChartSingleDayClickListener(RealtimeCountFragment parent) {
			super();
			mParent = parent;
		}

		@Override
		public void onClick(View view) {
			ContextWrapper wrapper = new ContextWrapper(activity);
			String count[] = activity.getResources().getStringArray(ResourceIds.count_day);
			AlertDialog.Builder dialog = new AlertDialog.Builder(wrapper);
			dialog.setSingleChoiceItems(count, spinner2Index, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Unlike the history dialog, the button label is not updated here;
					// loadSymbolData sets it from preferences on the next load.
					spinner2Index = which;
					String key = "spinner2_item";
					dialog.dismiss();


					SharedPreferences preferences = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("selection_spinner2", spinner2Index);
					editor.commit();
					onSpinner2Changed();
				}
			});
			dialog.show();
		}
	}
	

	DialogInterface.OnClickListener clearListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int item) {
			// Does what the history dialog's handler does, without the button label update.
			spinner1Index = item;
			String key = "spinner1_item";
			dialog.dismiss();

			SharedPreferences preferences = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("selection_spinner1", spinner1Index);
			editor.commit();
			onSpinner1Changed();

		}

	};

	DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int item) {
			// Does what the day-range dialog's handler does: saves the index, then reapplies the
			// day choice.
			spinner2Index = item;
			String key = "spinner2_item";
			dialog.dismiss();

			SharedPreferences preferences = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("selection_spinner2", spinner2Index);
			editor.commit();
			onSpinner2Changed();

		}
	};
}
