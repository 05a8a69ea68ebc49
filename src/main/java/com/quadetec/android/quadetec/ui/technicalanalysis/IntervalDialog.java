/*
 * Shows three pop-up dialogs that summarise a chosen range of chart bars for the current symbol:
 * price range and average volume, detail tables, and buy/sell data. Each show method looks the
 * symbol up in PortfolioManager.symbolCache and loads the bars for the chosen period. It then puts
 * the start and end indices in order and clamps them, writes the range's dates into the header
 * view, installs an IntervalDataAdapter in mode 0, 1 or 2 and shows the dialog. All state lives in
 * static fields shared by these calls and the listeners. Requests go through DatabaseManager, with
 * BrokerListener as callback, and FundamentalsFacade, with RefreshListener; release() drops the
 * DatabaseManager callback and resets pending.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.BranchRankingItem;
import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.data.fundamentals.ThreeMainRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * All members are static, so only one interval dialog's state exists at a time and opening another
 * overwrites it.
 */
public class IntervalDialog {

	// data items
	static List<Candle> priceBars = new ArrayList(); 
	/**
	 * Period of the last dialog opened; showFundamentalDialog compares it with the new period
	 * before it is overwritten.
	 */
	static Period periodType;
	/**
	 * Inclusive bar indices of the selected range; once a show method has swapped and clamped
	 * them, startIndex is not greater than endIndex.
	 */
	static int startIndex;
	static int endIndex;
	/**
	 * Highest high and lowest low over the range, reset before each rise/fall computation.
	 */
	static float maxPrice = Float.MIN_VALUE;
	static float minPrice = Float.MAX_VALUE;
	/**
	 * Mean bar volume over the range, truncated to int.
	 */
	static int averageVolume = 0;

	// trade data
	static DatabaseManager stockData;

	/**
	 * Header text view of the dialog inflated most recently.
	 */
	private static TextView dateInfoView;
										
	/**
	 * While true, requestBrokerData does not subscribe; release() clears it, and so does
	 * showFundamentalDialog when the period changes.
	 */
	static boolean pending = false;

	/**
	 * These lists are filled with new ArrayList copies of the holder's lists, so later changes to
	 * the holder do not alter them.
	 */
	static List<DailyRecord> dailyList = new ArrayList(); 			// 日交易
	static List<PriceQuote> weeklyList = new ArrayList(); 			// 個別周、月交易

	static List<ThreeMainRecord> weeklyTotalList = new ArrayList(); 		// 周、月交易累計
	
	/**
	 * Assigned only by showFundamentalDialog and null until it first runs.
	 */
	static List<BrokerTrade> dailyRatioList; 		// 融資融券
	static List<BrokerTrade> dailyRiseList; 			// 達標,上 (漲)
	static List<BrokerTrade> dailyFallList; 			// 達標,下 (跌)

	/**
	 * The three BrokerRecord lists are filled only for DAILY; weekly and monthly calls leave their
	 * earlier contents in place.
	 */
	static List<BrokerRecord> dailyMarginList; 		// 融資

	static List<BrokerRecord> dailyBuyList; 			// 買超
	static List<BrokerRecord> dailySellList; 			// 賣超

	/**
	 * Security record of the current symbol; its product type decides which tables
	 * requestBrokerData subscribes to.
	 */
	static CommodityData currentAccount;
	
	/**
	 * Each requestIntervalData call empties both selection lists.
	 */
	static List<BranchRankingItem> selectedEntries = new ArrayList(); //選取的明細
	static List<BranchRankingItem> selectedKeys = new ArrayList();

	/**
	 * A single listener instance, registered again with DatabaseManager on every subscription.
	 */
	private static StatusCallback brokerListener = new BrokerListener();

	/**
	 * Cache entry of the current symbol; chartHolder supplies the bars and detailsHolder the
	 * detail tables.
	 */
	static PortfolioEntry tradeData;

	/**
	 * Adapter of the open dialog, replaced by each show method; requestIntervalData notifies it
	 * after clearing the selections.
	 */
	static IntervalDataAdapter intervalAdapter;
	
	/**
	 * Computes the highest high, lowest low and average volume over the selected bars and shows
	 * them in mode 0. Nothing is shown unless start or end is below the bar count.
	 */
	public static void showRiseFallDialog(int start, int end, Period type) {
		ListView dataList;
		View contentView;

		// get current symbol
		currentAccount = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		
		// get price data, and check request parameter
		tradeData = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
		priceBars = tradeData.chartHolder.getBars(type);
		
		// If either index is in range, the smaller one is too, so after the swap startIndex is
		// valid and only endIndex needs clamping. Example: start 5, end 2 with 4 bars passes (2 <
		// 4), swaps to 2..5, then clamps endIndex to 3.
		if(start < priceBars.size() || end < priceBars.size()) {
		// inflate content-view
		contentView = (LayoutInflater.from(ActionMenuActivity.getCurrentActivity()))
			.inflate(LayoutIds.interval_fundamental, null);
		
		// get date-info
		dateInfoView = (TextView)contentView.findViewById(ViewIds.date_info);
		
		// get listView
		dataList = (ListView)contentView.findViewById(ViewIds.FA_ListView);

		// setup instance variable
		startIndex = start;
		endIndex = end;
		periodType = type;
		
		// Either order is accepted; swap into ascending order.
		if(endIndex < startIndex) {
			int x = endIndex;
			endIndex = startIndex;
			startIndex = x;
		}
		
		if(endIndex >= priceBars.size()) {
			endIndex = priceBars.size() - 1;
		}
		
		// The extremes are static, so they must be reset here or they would carry over from the
		// previous range.
		maxPrice = Float.MIN_VALUE;
		minPrice = Float.MAX_VALUE;
		long volumeSum = 0;
		for(int i=startIndex; i<=endIndex; i++) {
			if(maxPrice < priceBars.get(i).getHigh()) {
				maxPrice = priceBars.get(i).getHigh();
			}
			
			if(minPrice > priceBars.get(i).getLow()) {
				minPrice = priceBars.get(i).getLow();
			}

			// Summed as long, so a long range of high-volume bars does not overflow before the
			// division.
			volumeSum += priceBars.get(i).getVolume();
		}
		// For a one-bar range the extremes come straight from that bar.
		if(startIndex == endIndex) {
			maxPrice = priceBars.get(startIndex).getHigh();
			minPrice = priceBars.get(endIndex).getLow();
		}
		
		// The count is inclusive: bars 2..3 with volumes 1000 and 3000 give 4000 / 2 = 2000.
		// Integer division truncates.
		averageVolume = (int)(volumeSum / (endIndex - startIndex + 1));
		
		// packed date: year since 1960 << 9, month << 5, day
		Calendar cal = Calendar.getInstance();
		// Decodes the first bar's packed date. Bits 9 and up, masked to 16 bits, plus 1960 give
		// the year. The month field is 1-based, so subtracting 1 and masking to 4 bits gives
		// Calendar's zero-based month. The low 5 bits give the day.
		cal.set(((priceBars.get(startIndex).getDate() & 0xFFFF)>>9) + 1960
						, ((priceBars.get(startIndex).getDate()>>5) - 1) & 0x0f
						, (priceBars.get(startIndex).getDate()) & 0x1f);

		// forces the calendar fields to be recomputed
		cal.getTimeInMillis();
		
		// set first day of week
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		// The header's start date moves back to the start of the first bar's period: Monday of
		// that week for WEEKLY, day 1 of that month for MONTHLY. Calling getTimeInMillis first
		// makes this field change resolve against the newly set date.
		if(periodType == Period.WEEKLY) {
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		} else if(periodType == Period.MONTHLY) {
			cal.set(Calendar.DAY_OF_MONTH, 1);
		}

		// Packs the adjusted calendar again in the bar-date layout; subtraction binds tighter than
		// <<, so the year offset is what gets shifted. The end date needs no change and uses the
		// last bar's packed date.
		dateInfoView.setText("" + Formatter.formatDateByStyle((cal.get(Calendar.YEAR) - 1960<<9) + ((cal.get(Calendar.MONTH) + 1)<<5) + cal.get(Calendar.DAY_OF_MONTH), DateFormat.YYYY_MM_DD)
		 + " - " + Formatter.formatDateByStyle(priceBars.get(endIndex).getDate(), DateFormat.YYYY_MM_DD));
		
		// set adapter
		intervalAdapter = new IntervalDataAdapter(0);							// 特定時間價金概況
		dataList.setAdapter(intervalAdapter);

		// pop-up
		new AlertDialogBuilder(ActionMenuActivity.getCurrentActivity())
			.setTitleCompat(ResourceIds2.interval_risefall)
			.setViewCompat(contentView)
			.setNegativeButton(ResourceIds2.close_btn
					, new CloseButtonListener())
			.show();	
		
		}
	}

	/**
	 * Copies the detail tables for the period into the static lists, asks requestBrokerData for
	 * fresh data and shows the lists in mode 1. The copies hold what the holder contains at the
	 * moment of the call.
	 */
	public static void showFundamentalDialog(int start, int end, Period type) {
		ListView dataList;
		View contentView;

		// get current symbol
		currentAccount = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		
		
		// get price data, and check request parameter
		tradeData = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
		priceBars = tradeData.chartHolder.getBars(type);
		stockData = tradeData.detailsHolder;
		
		if(start < priceBars.size() || end < priceBars.size()) {
		// periodType still holds the previous dialog's period here, so a change of period clears
		// pending and forces a new subscription.
		if(periodType != type) pending = false;
		requestBrokerData(tradeData, type);

		Calendar cal = Calendar.getInstance();
		
		// get period data
		if(type == Period.DAILY) {
			// DAILY copies the stock tables and the futures item tables.
			List temp = stockData.getMarginTrading().getMarginTrades();
				dailyList = new ArrayList(temp);
				
				temp = stockData.getTradeForeign().getBrokers();
				dailyRatioList = new ArrayList(temp);
				temp = stockData.getTradeBroker().getBrokers();
				dailyRiseList = new ArrayList(temp);
				temp = stockData.getTradeFund().getBrokers();
				dailyFallList = new ArrayList(temp);
				temp = stockData.getFuturesTradeForeign().getItems();
				dailyMarginList = new ArrayList(temp);
				temp = stockData.getFuturesTradeBroker().getItems();
				dailyBuyList = new ArrayList(temp);
				temp = stockData.getFuturesTradeFund().getItems();
				dailySellList = new ArrayList(temp);
			
		} else if(type == Period.WEEKLY) {
			// WEEKLY and MONTHLY fill weeklyList and weeklyTotalList from that period's tables and
			// refresh the daily stock lists.
			List temp = stockData.getMarginTradeWeek().getItems();
				weeklyList = new ArrayList(temp);
				temp = stockData.getThreeMainWeek().getRecords();
				weeklyTotalList = new ArrayList(temp);
			
			temp = stockData.getMarginTrading().getMarginTrades();
			dailyList = new ArrayList(temp);
			
			temp = stockData.getTradeForeign().getBrokers();
			dailyRatioList = new ArrayList(temp);
			temp = stockData.getTradeBroker().getBrokers();
			dailyRiseList = new ArrayList(temp);
			temp = stockData.getTradeFund().getBrokers();
			dailyFallList = new ArrayList(temp);
		} else if(type == Period.MONTHLY) {
			List temp = stockData.getMarginTradeMonth().getItems();
				weeklyList = new ArrayList(temp);
				
				temp = stockData.getThreeMainMonth().getRecords();
				weeklyTotalList = new ArrayList(temp);
			
			temp = stockData.getMarginTrading().getMarginTrades();
			dailyList = new ArrayList(temp);
			temp = stockData.getTradeForeign().getBrokers();
			dailyRatioList = new ArrayList(temp);
			temp = stockData.getTradeBroker().getBrokers();
			dailyRiseList = new ArrayList(temp);
			temp = stockData.getTradeFund().getBrokers();
			dailyFallList = new ArrayList(temp);
		}
			

		// set instance variable
		startIndex = start;
		endIndex = end;
		periodType = type;
		
		// check request parameter
		if(endIndex < startIndex) {
			int x = endIndex;
			endIndex = startIndex;
			startIndex = x;
		}
		if(startIndex >= priceBars.size()) {
			startIndex = priceBars.size() - 1;
		}
		if(endIndex >= priceBars.size()) {
			endIndex = priceBars.size() - 1;
		}
		

		// inflate content-view
		contentView = (LayoutInflater.from(ActionMenuActivity.getCurrentActivity()))
			.inflate(LayoutIds.interval_fundamental, null);
		
		// get date-info
		dateInfoView = (TextView)contentView.findViewById(ViewIds.date_info);

		// format date-info
		if(type == Period.DAILY) {
			// Daily bars show their own packed dates with no calendar adjustment.
			dateInfoView.setText("" + Formatter.formatDateByStyle(priceBars.get(startIndex).getDate(), DateFormat.YYYY_MM_DD)
				 + " - " + Formatter.formatDateByStyle(priceBars.get(endIndex).getDate(), DateFormat.YYYY_MM_DD));
		} else if(type == Period.WEEKLY) {
			// Same decoding and move to Monday as in showRiseFallDialog.
			cal.set((((priceBars.get(startIndex).getDate() & 0xFFFF)>>9) + 1960)
							, ((priceBars.get(startIndex).getDate()>>5) - 1) & 0x0f
							, (priceBars.get(startIndex).getDate()) & 0x1f);
			// forces the calendar fields to be recomputed
			cal.getTimeInMillis();
			
			// set first day of week
			cal.setFirstDayOfWeek(Calendar.MONDAY);
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
			dateInfoView.setText("" + Formatter.formatDateByStyle((cal.get(Calendar.YEAR) - 1960<<9) + ((cal.get(Calendar.MONTH) + 1)<<5) + cal.get(Calendar.DAY_OF_MONTH), DateFormat.YYYY_MM_DD)
				 + " - " + Formatter.formatDateByStyle(priceBars.get(endIndex).getDate(), DateFormat.YYYY_MM_DD));
		} else if(type == Period.MONTHLY) {
			cal.set((((priceBars.get(startIndex).getDate() & 0xFFFF)>>9) + 1960)
							, ((priceBars.get(startIndex).getDate()>>5) - 1) & 0x0f
							, (priceBars.get(startIndex).getDate()) & 0x1f);
			
			// forces the calendar fields to be recomputed
			cal.getTimeInMillis();
			
			// The monthly range starts on day 1 of the first bar's month; the first day of the
			// week plays no part.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			dateInfoView.setText("" + Formatter.formatDateByStyle((cal.get(Calendar.YEAR) - 1960<<9) + ((cal.get(Calendar.MONTH) + 1)<<5) + cal.get(Calendar.DAY_OF_MONTH), DateFormat.YYYY_MM_DD)
				 + " - " + Formatter.formatDateByStyle(priceBars.get(endIndex).getDate(), DateFormat.YYYY_MM_DD));
		}
		
		// get listView
		dataList = (ListView)contentView.findViewById(ViewIds.FA_ListView);
		
		// set adapter
		intervalAdapter = new IntervalDataAdapter(1);
		dataList.setAdapter(intervalAdapter);

		// pop-up
		new AlertDialogBuilder(ActionMenuActivity.getCurrentActivity())
			.setTitleCompat(ResourceIds2.interval_fundamental)
			.setViewCompat(contentView)
			.setNegativeButton(ResourceIds2.close_btn
					, new FundamentalCloseListener())
			.show();
		}
	}

	/**
	 * Puts the range in order and clamps it, shows its dates, issues a broker range query through
	 * requestIntervalData and shows the result list in mode 2.
	 */
	public static void showBuySellDialog(int start, int end, Period type) {
		ListView dataList;
		View contentView;
		Calendar cal;
		
		// get current symbol
		currentAccount = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		
		
		// get price data, and check request parameter
		tradeData = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
		priceBars = tradeData.chartHolder.getBars(type);
		stockData = tradeData.detailsHolder;
		
		if(start < priceBars.size() || end < priceBars.size()) {
		// cal is created for every period because requestIntervalData reads it. For DAILY it still
		// holds the current time, and its packed value goes unused.
		cal = Calendar.getInstance();
		
		// setup instance variable
		startIndex = start;
		endIndex = end;
		periodType = type;
		

		// check request parameter
		if(endIndex < startIndex) {
			int x = endIndex;
			endIndex = startIndex;
			startIndex = x;
		}
		if(startIndex >= priceBars.size()) {
			startIndex = priceBars.size() - 1;
		}
		if(endIndex >= priceBars.size()) {
			endIndex = priceBars.size() - 1;
		}
		

		// inflate content-view
		contentView = (LayoutInflater.from(ActionMenuActivity.getCurrentActivity()))
			.inflate(LayoutIds.interval_fundamental, null);
		
		// format date-info
		dateInfoView = (TextView)contentView.findViewById(ViewIds.date_info);
		if(type == Period.DAILY) {
			dateInfoView.setText("" + Formatter.formatDateByStyle(priceBars.get(startIndex).getDate(), DateFormat.YYYY_MM_DD)
				 + " - " + Formatter.formatDateByStyle(priceBars.get(endIndex).getDate(), DateFormat.YYYY_MM_DD));
		} else if(type == Period.WEEKLY) {
			cal.set((((priceBars.get(startIndex).getDate() & 0xFFFF)>>9) + 1960)
							, ((priceBars.get(startIndex).getDate()>>5) - 1) & 0x0f
							, (priceBars.get(startIndex).getDate()) & 0x1f);
			// forces the calendar fields to be recomputed
			cal.getTimeInMillis();
			
			cal.setFirstDayOfWeek(Calendar.MONDAY);
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
			dateInfoView.setText("" + Formatter.formatDateByStyle((cal.get(Calendar.YEAR) - 1960<<9) + ((cal.get(Calendar.MONTH) + 1)<<5) + cal.get(Calendar.DAY_OF_MONTH), DateFormat.YYYY_MM_DD)
				 + " - " + Formatter.formatDateByStyle(priceBars.get(endIndex).getDate(), DateFormat.YYYY_MM_DD));
		} else if(type == Period.MONTHLY) {
			cal.set((((priceBars.get(startIndex).getDate() & 0xFFFF)>>9) + 1960)
							, ((priceBars.get(startIndex).getDate()>>5) - 1) & 0x0f
							, (priceBars.get(startIndex).getDate()) & 0x1f);
			
			// forces the calendar fields to be recomputed
			cal.getTimeInMillis();
			
			cal.set(Calendar.DAY_OF_MONTH, 1);
			dateInfoView.setText("" + Formatter.formatDateByStyle((cal.get(Calendar.YEAR) - 1960<<9) + ((cal.get(Calendar.MONTH) + 1)<<5) + cal.get(Calendar.DAY_OF_MONTH), DateFormat.YYYY_MM_DD)
				 + " - " + Formatter.formatDateByStyle(priceBars.get(endIndex).getDate(), DateFormat.YYYY_MM_DD));
		}
		
		// request buy/sell data
		requestIntervalData(tradeData, type, cal);
		
		
		// get listView
		dataList = (ListView)contentView.findViewById(ViewIds.FA_ListView);
		
		// set adapter
		intervalAdapter = new IntervalDataAdapter(2);
		dataList.setAdapter(intervalAdapter);

		// pop-up
		new AlertDialogBuilder(ActionMenuActivity.getCurrentActivity())
			.setTitleCompat(ResourceIds2.interval_buysell)
			.setViewCompat(contentView)
			.setNegativeButton(ResourceIds2.close_btn
					, new BuySellCloseListener())
			.show();
		}
	}

	/**
	 * Unless pending is set, registers brokerListener with DatabaseManager and subscribes to the
	 * tables for the period and product type.
	 */
	public static void requestBrokerData(PortfolioEntry entry, Period type) {
		if(pending == false) {
			// setup instance variable
			periodType = type;
			
			DatabaseManager.setCallback(brokerListener);								// 訂閱者 brokerListener
			
			currentAccount = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
			if(type.isDaily()) {
				// For futures only the daily period subscribes, using the futures trade tables.
				if (currentAccount.getType() == ProductType.Future) {
				    DatabaseManager.subscribe(entry,DataTable.FUTURES_TRADE_BROKER ,  // 交易資料 日
				    							 DataTable.FUTURES_TRADE_FOREIGN, 
				    							 DataTable.FUTURES_TRADE_FUND);
				}

				else {
				    DatabaseManager.subscribe(entry,DataTable.MARGIN_TRADEING ,         // Fetch the trading table
				    							 DataTable.TRADE_FOREIGN, 
				    							 DataTable.TRADE_FUND,
				    							 DataTable.TRADE_BROKER
				    							 );
				}
			}  
			else if (type.ordinal() == Period.WEEKLY.ordinal()) {
				// Weekly and monthly add that period's margin and ThreeMain tables to the daily
				// stock tables; futures get no subscription for these periods.
				if (currentAccount.getType() != ProductType.Future) {
				    DatabaseManager.subscribe(entry,DataTable.MARGIN_TRADE_WEEK ,   // 交易資料 週
				    							 DataTable.ThreeMain_Week,
				    							 DataTable.MARGIN_TRADEING  , 
				    							 DataTable.TRADE_FOREIGN, 
				    							 DataTable.TRADE_FUND,
				    							 DataTable.TRADE_BROKER);
				}
			}  
			else if (type.ordinal() == Period.MONTHLY.ordinal()) {
				if (currentAccount.getType() != ProductType.Future) {
				    DatabaseManager.subscribe(entry,DataTable.MARGIN_TRADE_MONTH ,  // 交易資料 月
                                                 DataTable.ThreeMain_Month,
				    							 DataTable.MARGIN_TRADEING, 
				    							 DataTable.TRADE_FOREIGN, 
				    							 DataTable.TRADE_FUND,
				    							 DataTable.TRADE_BROKER);
				}
			}
		}
	}

	/**
	 * Registers refreshListener, queries broker data between two packed dates, then resets the
	 * selection.
	 */
	public static void requestIntervalData(PortfolioEntry entry, Period type, Calendar cal) {
		FundamentalsFacade.setRefreshCallback(refreshListener);						// 給 fundamentalsFacade 
		
		currentAccount = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		// Packs cal in the bar-date layout. For WEEKLY and MONTHLY, cal holds the period start
		// that showBuySellDialog prepared.
		int t = ((cal.get(Calendar.YEAR) - 1960)<<9) + ((cal.get(Calendar.MONTH) + 1)<<5) + cal.get(Calendar.DAY_OF_MONTH);
		// request interval data
		if(type.isDaily()) {
		    // Daily ranges use the bars' own dates as bounds.
		    FundamentalsFacade.queryByBrokerCodeRange(entry
		    		, MinuteInterval.ZERO
					, 0
					, 10
					, priceBars.get(startIndex).getDate()
					, priceBars.get(endIndex).getDate());

		}
		else {
		    // Other periods start from t, the period start, so the query covers the whole first
		    // week or month up to the last bar's date.
		    FundamentalsFacade.queryByBrokerCodeRange(entry
		    		, MinuteInterval.ZERO
					, 0
					, 10
					, t
					, priceBars.get(endIndex).getDate());
		}
		
		// reset buy/sell data to default
		selectedEntries.clear();
		selectedKeys.clear();

		// Null until a dialog has set an adapter. During showBuySellDialog this is still the
		// previous dialog's adapter, because the new one is created after this call.
		if(intervalAdapter != null) {
			intervalAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Removes the DatabaseManager callback and clears pending so the next requestBrokerData
	 * subscribes again; the FundamentalsFacade callback stays registered.
	 */
	public static void release() {
		DatabaseManager.setCallback((StatusCallback)null);
		pending = false;
	}


	/**
	 * Set during class initialisation, so it exists before any static method can pass it to
	 * FundamentalsFacade.
	 */
	private static TradeRefreshCallback refreshListener = new RefreshListener();
}
