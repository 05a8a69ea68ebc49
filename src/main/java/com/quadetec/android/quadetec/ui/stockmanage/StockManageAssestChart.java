/*
 * Charts a portfolio's asset value over the benchmark index's daily bars, reading stored trade and
 * cash records from a per-market table, with five range buttons for picking the period. onCreate
 * splits the records into cash flows and trades, requests daily bars for the benchmark and every
 * traded symbol, then fills dailyValues in two passes. computeDailyValues lays one point per
 * benchmark day carrying the running cash total, and computeHoldingValues then adds each symbol's
 * position value and trade cash on top. The public setters and layout methods fill and place the
 * value labels, getPeriod and getDailyValues expose state, and both charts are handed this
 * activity as their parent. The DataCache listener is set in onCreate and cleared in onPause.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.cache.PriceBar;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.cache.Refreshable;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.CrossLineView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StockManageAssestChart extends ActionMenuActivity {
	private TextView titleText;
	MainButton rangeButton1;
	MainButton rangeButton2;
	MainButton rangeButton3;
	MainButton rangeButton4;
	MainButton rangeButton5;
	StockManageMainChart mainChart;
	StockManageSubChart subChart;
	CrossLineView crossLineView;
	TextView dateText1;
	TextView valueText1;
	TextView dateText2;
	TextView valueText2;
	
	private TextView mainValueText1;
	private TextView mainValueText2;
	private TextView mainValueText3;
	private TextView mainValueText4;
	private TextView mainValueText5;
	private TextView mainValueText6;
	private TextView subValueText1;
	private TextView subValueText2;
	private TextView subValueText3;
	
	/**
	 * Static, so the table picked by the latest onCreate is shared by every instance of this
	 * activity.
	 */
	private static String dbTableName;
	
	/**
	 * Every stored record in date, then timestamp order; onCreate copies it into the two lists
	 * below, keeping that order, which computeDailyValues relies on to walk cash flows with one
	 * forward index.
	 */
	private List allRecords;
	private List cashRecords;
	private List tradeRecords;
	/**
	 * One AssetChartPoint per benchmark daily candle, in candle order, rebuilt inside onCreate.
	 */
	public List dailyValues = new ArrayList();
	
	/**
	 * Distinct traded symbols in first-traded order; loadChartData appends the benchmark after
	 * them.
	 */
	private List symbols = new ArrayList();
	
	ChartPeriod period = ChartPeriod.threeMonth;
	
	/**
	 * Registered with DataCache in onCreate and cleared in onPause; the single click listener
	 * below is shared by all five range buttons.
	 */
	private Refreshable dataListener = new ChartUpdateListener(this);
	private View.OnClickListener clickListener = new ChartPeriodClickListener(this);
	
	private com.quadetec.android.quadetec.data.portfolio.TradeManager portfolioStore;
	
	/**
	 * Picked once, when the class loads, from the region; its daily bars set the day grid for
	 * every computation below.
	 */
	static final String benchmarkSymbol = Quadetec.isTaiwanRegion() ? "^tse01:TW" :
										  Quadetec.isUsRegion() ? "^DJI:US" : "000001:SS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.quadetec.android.resources.LayoutIds.assest_chart);
		
		String access = getIntent().getExtras().getString("access");
		// Any access value other than "Stock" selects the second table; if the "access" extra is
		// absent, getString returns null and equals throws.
		dbTableName = access.equals("Stock") ? "stockmanage_zh_tw_details" : "stockmanage_details";
		
		int accountType = StockManage_portfolio_managementV2.positionSide.getIndex();

		portfolioStore = new TradeManager(getBaseContext(), dbTableName, accountType);
					
		// get stored trade records and cash records
		allRecords = portfolioStore.getTradesOrderedBy("date ,timestamp asc");
		
		cashRecords = new ArrayList();
		tradeRecords = new ArrayList();
		// Cash records with price 0 are dropped, and every non-Cash action counts as a trade.
		for (int i=0; i<allRecords.size(); i++) {
			if (((TradeDetail)allRecords.get(i)).getAction() == TradeAction.Cash) {
				if (((TradeDetail)allRecords.get(i)).getPrice() != 0) {
					cashRecords.add((TradeDetail)allRecords.get(i));
				}
			}
			else {
				tradeRecords.add((TradeDetail)allRecords.get(i));
			}
		}

		titleText = (TextView)findViewById(com.quadetec.android.resources.ViewIds.assestTitle);
		rangeButton1 = (MainButton)findViewById(com.quadetec.android.resources.ViewIds.button1);
		rangeButton2 = (MainButton)findViewById(com.quadetec.android.resources.ViewIds.button2);
		rangeButton3 = (MainButton)findViewById(com.quadetec.android.resources.ViewIds.button3);
		rangeButton4 = (MainButton)findViewById(com.quadetec.android.resources.ViewIds.button4);
		rangeButton5 = (MainButton)findViewById(com.quadetec.android.resources.ViewIds.button5);
		mainChart = (StockManageMainChart)findViewById(com.quadetec.android.resources.ViewIds.mainChart);
		subChart = (StockManageSubChart)findViewById(com.quadetec.android.resources.ViewIds.subChart);
		crossLineView = (CrossLineView)findViewById(com.quadetec.android.resources.ViewIds.crossLine);	
		dateText1 = (TextView)findViewById(com.quadetec.android.resources.ViewIds.dateText1);
		valueText1 = (TextView)findViewById(com.quadetec.android.resources.ViewIds.valueText1);
		dateText2 = (TextView)findViewById(com.quadetec.android.resources.ViewIds.dateText2);
		valueText2 = (TextView)findViewById(com.quadetec.android.resources.ViewIds.valueText2);
		
		mainValueText1 = (TextView) findViewById(com.quadetec.android.resources.ViewIds.mainValueText1);
		mainValueText2 = (TextView) findViewById(com.quadetec.android.resources.ViewIds.mainValueText2);
		mainValueText3 = (TextView) findViewById(com.quadetec.android.resources.ViewIds.mainValueText3);
		mainValueText4 = (TextView) findViewById(com.quadetec.android.resources.ViewIds.mainValueText4);
		mainValueText5 = (TextView) findViewById(com.quadetec.android.resources.ViewIds.mainValueText5);
		mainValueText6 = (TextView) findViewById(com.quadetec.android.resources.ViewIds.mainValueText6);
		subValueText1 = (TextView) findViewById(com.quadetec.android.resources.ViewIds.subValue1_Text1);
		subValueText2 = (TextView) findViewById(com.quadetec.android.resources.ViewIds.subValue1_Text2);
		subValueText3 = (TextView) findViewById(com.quadetec.android.resources.ViewIds.subValue1_Text3);
		
		rangeButton1.setOnClickListener(clickListener);
		rangeButton2.setOnClickListener(clickListener);
		rangeButton3.setOnClickListener(clickListener);
		rangeButton4.setOnClickListener(clickListener);
		rangeButton5.setOnClickListener(clickListener);
		rangeButton1.setSelected(true);
		
		// Widths come from the text size, not the content: text size times a character allowance
		// times 1.2, so 20 px text gives 72 px for 3 characters and 96 px for 4. The third button
		// keeps 4 on both branches.
		if (Quadetec.isQ98S() || Quadetec.density() || Quadetec.isQuadetecAny()) {
			rangeButton1.getLayoutParams().width = (int)(rangeButton1.getTextSize()*3*1.2);
			rangeButton2.getLayoutParams().width = (int)(rangeButton2.getTextSize()*3*1.2);
			rangeButton3.getLayoutParams().width = (int)(rangeButton3.getTextSize()*4*1.2);
			rangeButton4.getLayoutParams().width = (int)(rangeButton4.getTextSize()*3*1.2);
			rangeButton5.getLayoutParams().width = (int)(rangeButton5.getTextSize()*3*1.2);
		}
		else {
			rangeButton1.getLayoutParams().width = (int)(rangeButton1.getTextSize()*4*1.2);
			rangeButton2.getLayoutParams().width = (int)(rangeButton2.getTextSize()*4*1.2);
			rangeButton3.getLayoutParams().width = (int)(rangeButton3.getTextSize()*4*1.2);
			rangeButton4.getLayoutParams().width = (int)(rangeButton4.getTextSize()*4*1.2);
			rangeButton5.getLayoutParams().width = (int)(rangeButton5.getTextSize()*4*1.2);
		}

		mainChart.setCrossLineView(crossLineView);
		mainChart.setParentActivity(this);
		subChart.setParentActivity(this);

		// Registered before loadChartData issues its bar request.
		DataCache.setListener(dataListener);
		
		// The title suffix is only set for "Stock": accountType 0 takes the first account type
		// name, and any other value takes the second.
		if (access.equals("Stock")) {
			if (accountType == 0) {
				titleText.setText(getResources().getString(com.quadetec.android.resources.ResourceIds2.assest_chart_title)+"-"+getResources().getStringArray(com.quadetec.android.resources.ResourceIds.account_type)[0]);
			}
			else {
				titleText.setText(getResources().getString(com.quadetec.android.resources.ResourceIds2.assest_chart_title)+"-"+getResources().getStringArray(com.quadetec.android.resources.ResourceIds.account_type)[1]);
			}
		}

		// make every symbol unique
		for (int i=0; i<tradeRecords.size(); i++) {
			// contains keeps only the first occurrence, so the order of first trades is preserved.
			if (!symbols.contains(((TradeDetail)tradeRecords.get(i)).getSymbol())) {
				symbols.add(((TradeDetail)tradeRecords.get(i)).getSymbol());
			}
		}
		
		loadChartData();
		
		// computeHoldingValues adds onto points that computeDailyValues creates, so this order is
		// required; both run while holding the dailyValues list's monitor.
		synchronized (dailyValues) {
	        // Compute asset values.
	        // Cash flows.
	        computeDailyValues();

	        // Holding values.
			computeHoldingValues();
		} 

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		DataCache.setListener(null);
	}
	
	private void loadChartData() {
		// If the benchmark still has no cache entry after loading, no bars are requested at all.
		PortfolioManager.loadSymbol(benchmarkSymbol);
		PortfolioEntry entry = PortfolioManager.symbolCache.get(benchmarkSymbol);
		if(entry == null) {
			return;
		}
			
		// The benchmark goes at the front of the request and is also appended to symbols, so the
		// array holds it twice, first and last.
		symbols.add(benchmarkSymbol);
		List allSymbols = new ArrayList();
		allSymbols.add(entry);
		PortfolioEntry[] array = null;
		for (int i=0; i<symbols.size(); i++) {
			entry = PortfolioManager.symbolCache.get(symbols.get(i));
			// A symbol not yet cached gets a fresh entry built from its securities store listing.
			if (entry == null) {
                CommodityData name = CommodityData.securitiesStore.get((String) symbols.get(i));
                PortfolioEntry portfolioentry = new PortfolioEntry(name.getExchange(), name.getKey(), name.getSectorId(),
                        name.getCode());
                entry = portfolioentry;
			}
			allSymbols.add(entry);
		}
		array = (PortfolioEntry[])allSymbols.toArray(new PortfolioEntry[allSymbols.size()]);
		DataCache.requestAll(Period.DAILY, array);
	}
	
	/*
	 * Computes asset values due to cash flows.
	 */
	final void computeDailyValues() {
		// Walks benchmark candles with i and date-ordered cash records with the forward index j,
		// so each record is consumed at most once, by the first candle on or after its date.
		// Records dated after the last candle are never used. Each candle adds one point, so the
		// list matches the benchmark bar list in length unless two candles share a date.
		dailyValues.clear();
		List dailyCandles = PortfolioManager.symbolCache.get(benchmarkSymbol).chartHolder.getBars(Period.DAILY);
		// Running total of every cash flow consumed so far.
		float purchaseValue = 0.0f;
		int j = 0;
		boolean hasTrades = false;
		boolean hasTwentyFourFlag = false;
		// store asset and store the date of asset
		for (int i=0; i < dailyCandles.size(); i++) {
			boolean haveCashFlow = false;
			if (cashRecords.size() != 0) {
				// Candle dates are compared on their low 16 bits, the packed layout the record
				// keeps in its quantity. Cash flows dated before the first candle all pass on
				// candle 0 and are folded into that day. The nonzero-date check applies only to
				// the record at j on entry.
				if (cashRecords.size() > j && ((TradeDetail) cashRecords.get(j)).getQuantity()!=0 && ((TradeDetail) cashRecords.get(j)).getQuantity() <= (((Candle) dailyCandles.get(i)).getDate() & 0xFFFF)) {
		            do {
		            	// dates are packed as (year - 1960) << 9 | month << 5 | day
					    int year	= (((TradeDetail) cashRecords.get(j)).getQuantity()>>9) + 1960;
						int month	= ((TradeDetail) cashRecords.get(j)).getQuantity()>>5 & 0xf;
						int day		= ((TradeDetail) cashRecords.get(j)).getQuantity() & 31;
						double cashFlow =((TradeDetail) cashRecords.get(j)).getPrice();
		                purchaseValue = (float) (purchaseValue+cashFlow);

                        // A cash record dated 2014-01-01 with price exactly 100000 still counts
                        // toward the running total, but its day change is zeroed; the flag limits
                        // this to the first such record.
                        if (!hasTwentyFourFlag) {
							if (year == 2014)
						        if (month == 1)
						        	if (day == 1)
						        			if (((TradeDetail) cashRecords.get(j)).getPrice()==100000) {
						        				cashFlow = 0;
						        				hasTwentyFourFlag = true;
						        			}
						}
		                int assetIndex = dailyValues.size();// number of daily asset values so far
		                // When the last point already sits on this candle's date, it is replaced
		                // by one point with the updated total and the day's flows summed: flows of
		                // 500 and 300 on one day give a change of 800.
		                if (assetIndex > 0 && ((AssetChartPoint) dailyValues.get(assetIndex - 1)).getPosition()==((Candle) dailyCandles.get(i)).getDate()){
                                // merge cash flows that fall on the same day
                                dailyValues.set(assetIndex - 1, new AssetChartPoint(this, ((Candle) dailyCandles.get(i)).getDate(),
                                		purchaseValue, ((AssetChartPoint) dailyValues.get(assetIndex - 1)).getHigh()+cashFlow, (int) (cashFlow + ((AssetChartPoint) dailyValues.get(assetIndex - 1)).getHigh())));
		                   
		                } else {
						 dailyValues.add(new AssetChartPoint(this, ((Candle) dailyCandles.get(i)).getDate(),
								 purchaseValue, cashFlow, (int) cashFlow));
						
                         }
					    haveCashFlow = true;    
						hasTrades	 = true;
						j=j+1;
		            			            
		            } while ( cashRecords.size() > j && ((TradeDetail) cashRecords.get(j)).getQuantity()<=(((Candle) dailyCandles.get(i)).getDate() & 0xFFFF)); 

				    
				}
			  

		    // Once any cash flow has been seen, days without one repeat the running total with
		    // zero change; days before the first flow get NaN values.
		    if (hasTrades == true && haveCashFlow == false) {	
				dailyValues.add(new AssetChartPoint(this, ((Candle) dailyCandles.get(i)).getDate(),
						purchaseValue, 0, 0));
		    }
            else if(haveCashFlow == false){
				dailyValues.add(new AssetChartPoint(this, ((Candle) dailyCandles.get(i)).getDate(),
						Double.NaN, Double.NaN, 0));
		    }
			}
			else {
				// With no cash records at all, every day is NaN; computeHoldingValues then reads
				// NaN as 0 once a symbol has traded.
				dailyValues.add(new AssetChartPoint(this, ((Candle) dailyCandles.get(i)).getDate(),
						Double.NaN, Double.NaN, 0));
			}
		}
	}
		
	/*
	 * Computes asset values due to holdings.
	 */
	final void computeHoldingValues() {
		// For each distinct traded symbol, aligns its daily bars to the benchmark days and walks
		// them in step with dailyValues. The walk adds the position value and net trade cash onto
		// each point's low and recomputes high as the day's change in low. Symbols run one after
		// another, so each pass builds on the lows left by the previous one.
		List aSymbol = new ArrayList();
		List dailyCandles = PortfolioManager.symbolCache.get(benchmarkSymbol).chartHolder.getBars(Period.DAILY);

		// make every symbol unique again
		for (int i=0; i<tradeRecords.size(); i++) {
			if (!aSymbol.contains(((TradeDetail)tradeRecords.get(i)).getSymbol())) {
				aSymbol.add(((TradeDetail)tradeRecords.get(i)).getSymbol());
			}
		}
		for (int m=0; m<aSymbol.size(); m++) {
			PortfolioEntry re = PortfolioManager.symbolCache.get(aSymbol.get(m));
			// A symbol not yet cached gets a fresh entry built from the securities store.
			if (re == null) {
			    CommodityData name = CommodityData.securitiesStore.get((String) aSymbol.get(m));
			    PortfolioEntry portfolioentry = new PortfolioEntry(name.getExchange(), name.getKey(), name.getSectorId(),
			        name.getCode());
			    re = portfolioentry;  
			}
			List holdingCandles = re.chartHolder.getBars(Period.DAILY);		

			// align the holding's bars to the benchmark days, filling missing days with NaN bars
			List alignCandle = new ArrayList();
			int i = 0;
			int j = 0;
			// Two-pointer merge: equal dates take the holding bar, a holding day absent from the
			// benchmark is skipped, and a benchmark day absent from the holding gets a copy of the
			// benchmark bar with NaN prices. Benchmark d1,d2,d3 against holding d1,d3 gives
			// holding d1, NaN d2, holding d3. Equality uses the full date, ordering only its low
			// 16 bits. Benchmark days after the holding's last bar get no entry.
			while (i < dailyCandles.size() && j < holdingCandles.size()){
				if (((Candle) dailyCandles.get(i)).getDate()==
					((Candle) holdingCandles.get(j)).getDate()){
					alignCandle.add( ((Candle) holdingCandles.get(j)));
					++i;
					++j;
				}
				else {
				    if ((((Candle) dailyCandles.get(i)).getDate() & 0xFFFF)>(((Candle) holdingCandles.get(j)).getDate() & 0xFFFF)) {
				    	++j;
				    }
				    else {
				    	Candle bar = new PriceBar((Candle) dailyCandles.get(i));
				    	bar.setClose(Float.NaN);
				    	bar.setHigh(Float.NaN);
				    	bar.setLow(Float.NaN);
				    	bar.setOpen(Float.NaN);
				    	alignCandle.add(bar);
				    	++i;
				    }			    
			    }
			  
			  }
			List alignCandleCopy = new ArrayList(alignCandle);	
			// Per-symbol state: net shares held, and net cash from its trades, which goes negative
			// after buying.
			int countHoldings = 0;
			double purchaseValue = 0.0;
			boolean hasTrades = false;
			// j indexes dailyValues and the benchmark candles together; i advances only when the
			// candle at j matches the aligned bar's date, and this update reads j before it is
			// incremented.
			for (i=0,j=0; i<alignCandleCopy.size() && j<dailyValues.size(); i=((Candle) dailyCandles.get(j)).getDate()==((Candle) alignCandleCopy.get(i)).getDate() ? i+1:i,j++) {
				// Applies every trade of this symbol dated on this bar: Buy and Cover add shares
				// and subtract cost, Sell and Short remove shares and add proceeds. In Taiwan
				// counts are multiplied by 1000, so buying 2 at 50 gives 2000 shares and -100000;
				// elsewhere 2 shares and -100.
				for (int p=0; p < tradeRecords.size(); p=p+1) {
					if (((TradeDetail)tradeRecords.get(p)).getSymbol().equals(aSymbol.get(m))) {
					   if (((TradeDetail)tradeRecords.get(p)).getQuantity()==(((Candle) alignCandleCopy.get(i)).getDate() & 0xFFFF) && (
						   ((TradeDetail)tradeRecords.get(p)).getAction() ==(TradeAction.Buy) ||
						   ((TradeDetail)tradeRecords.get(p)).getAction() ==(TradeAction.Cover))  ) {
								hasTrades = true;
								if (Quadetec.isTaiwanRegion()) {
									countHoldings = countHoldings + ((TradeDetail)tradeRecords.get(p)).getCount()*1000;
								    purchaseValue = purchaseValue+(-((TradeDetail)tradeRecords.get(p)).getPrice())*((TradeDetail)tradeRecords.get(p)).getCount()*1000.0;
								}
								else {
									countHoldings = countHoldings + ((TradeDetail)tradeRecords.get(p)).getCount();
									purchaseValue = purchaseValue+(-((TradeDetail)tradeRecords.get(p)).getPrice())*((TradeDetail)tradeRecords.get(p)).getCount();
								}
					   }
					   else if (((TradeDetail)tradeRecords.get(p)).getQuantity()==(((Candle) alignCandleCopy.get(i)).getDate() & 0xFFFF) && 
							    (((TradeDetail)tradeRecords.get(p)).getAction() ==(TradeAction.Sell) ||
					            ((TradeDetail)tradeRecords.get(p)).getAction() ==(TradeAction.Short)) ) {
								hasTrades = true;
								
								if (Quadetec.isTaiwanRegion()) {
									countHoldings = countHoldings - ((TradeDetail)tradeRecords.get(p)).getCount()*1000;
								    purchaseValue = purchaseValue+((TradeDetail)tradeRecords.get(p)).getPrice()*((TradeDetail)tradeRecords.get(p)).getCount()*1000.0;
								}
								else {
									countHoldings = countHoldings - ((TradeDetail)tradeRecords.get(p)).getCount();
									purchaseValue = purchaseValue+((TradeDetail)tradeRecords.get(p)).getPrice()*((TradeDetail)tradeRecords.get(p)).getCount();
								}
								
					   }
					}
				}
					
				// Position value at the close, with the close cut to cents; the +0.1 absorbs float
				// error, so a close stored as 12.339999 becomes 1234.0999, floors to 1234 and
				// yields 12.34. A NaN filler bar gives NaN, reset to 0 below.
				double yuanLiang = countHoldings*(Math.floor(((Candle) alignCandleCopy.get(i)).getClose()*100+0.1)/100);
				// Today's low and the previous day's low; the previous day has already been
				// updated in this pass.
				double preHoldingValue = ((AssetChartPoint)dailyValues.get(j)).getLow();
				double preprecount = 0.0;
				if (j>0) {
					preprecount = ((AssetChartPoint)dailyValues.get(j-1)).getLow();
				}
				
				// NaN lows count as 0 only after this symbol's first trade; before it the NaN
				// stays and the sum stays NaN.
				if (Double.isNaN(((AssetChartPoint)dailyValues.get(j)).getLow()) && hasTrades == true) {
				     preHoldingValue = 0;
				}
				
				if (j>0) {
					if (Double.isNaN(((AssetChartPoint)dailyValues.get(j-1)).getLow()) && hasTrades == true) {
						preprecount = 0;
					}
				}
			  
			    if (Double.isNaN(yuanLiang)) {
			    	yuanLiang = 0;
			    }
			    // The new low is rounded to cents toward zero, floor for a positive total and ceil
			    // otherwise; the sign test reads the stored low, so a NaN low takes the ceil
			    // branch. purchaseValue is cumulative, so every later day keeps the cash paid for
			    // earlier trades.
			    if ((((AssetChartPoint)dailyValues.get(j)).getLow()+purchaseValue+yuanLiang) > 0 ) {
					((AssetChartPoint)dailyValues.get(j)).setLow((Math.floor((yuanLiang+(preHoldingValue+purchaseValue))*100+0.1)/100));
			    }
			    else {
			    	((AssetChartPoint)dailyValues.get(j)).setLow((Math.ceil((yuanLiang+(preHoldingValue+purchaseValue))*100-0.1)/100));
			    }
				
				// Before the first trade, shares and purchaseValue are 0, so this pass leaves the
				// low as it was apart from rounding.
				if (hasTrades == true) {
					preHoldingValue = ((AssetChartPoint)dailyValues.get(j)).getLow();
				}
				
				// Day 0's high is its whole value, and each later high is the change from the
				// previous low, rounded to cents toward zero: lows 1000.00 then 1025.50 give
				// 25.50. A NaN previous low beside a valued day counts as 0, so the first valued
				// day shows its whole value as the change.
				if (j==0) {
					if (((AssetChartPoint)dailyValues.get(j)).getLow() > 0) {
						((AssetChartPoint)dailyValues.get(0)).setHigh((Math.floor(preHoldingValue*100+0.1)/100));
					}
					else {
						((AssetChartPoint)dailyValues.get(0)).setHigh((Math.ceil(preHoldingValue*100-0.1)/100));
					}				
				}
				else {
					if (!Double.isNaN(preHoldingValue) && Double.isNaN(preprecount))
					{
						preprecount = 0;
					}
	
					if ((preHoldingValue-preprecount) > 0) {
						((AssetChartPoint)dailyValues.get(j)).setHigh((Math.floor(preHoldingValue*100-preprecount*100+0.1)/100));
					}
					else {
						((AssetChartPoint)dailyValues.get(j)).setHigh((Math.ceil(preHoldingValue*100-preprecount*100-0.1)/100));
					}
				}					
			}
		}
	}


	/**
	 * Sets the first data point
	 * 
	 * @param dateStr String - Date label
	 * @param value double - Holding value
	 */
	public void setFirstValue(String dateStr, double value) {
		dateText1.setText(dateStr);
		
		// Larger magnitudes get fewer decimals: two below 10000, one below 100000, none above. The
		// negative subpattern matches the positive, so no minus is printed and only the color
		// shows the sign: -12345.67 becomes $12,345.7 in the negative color.
		DecimalFormat df;
		if (Math.abs(value) < 10000) {
			df = new DecimalFormat("#,##0.00;#,##0.00");
		}
		else if (Math.abs(value) < 100000) {
			df = new DecimalFormat("#,##0.0;#,##0.0");
		}
		else {
			df = new DecimalFormat("#,##0;#,##0");
		}
		
		// Zero prints as a bare 0 with no dollar sign; NaN clears the text and, failing both
		// comparisons below, gets the neutral color.
		if (value == 0) {
			valueText1.setText("0");
		}
		else if (Double.isNaN(value)) {
			valueText1.setText("");
		}
		else {
			valueText1.setText("$" + (df.format(value)));
		}
		
		if (value > 0) {
			valueText1.setTextColor(ColorPalette.positiveColor);
		}
		else if (value < 0) {
			valueText1.setTextColor(ColorPalette.negativeColor);
		}
		else {
			valueText1.setTextColor(ColorPalette.neutralColor);
		}
	}
	
	/**
	 * Same formatting and coloring rules as setFirstValue, but the date label is hidden with
	 * INVISIBLE, which keeps its space in the layout.
	 */
	public void setSecondValue(String dateStr, double value) {
		dateText2.setText(dateStr);
		dateText2.setVisibility(View.INVISIBLE);
		
		DecimalFormat df;
		if (Math.abs(value) < 10000) {
			df = new DecimalFormat("#,##0.00;#,##0.00");
		}
		else if (Math.abs(value) < 100000) {
			df = new DecimalFormat("#,##0.0;#,##0.0");
		}
		else {
			df = new DecimalFormat("#,##0;#,##0");
		}
		
		if (value == 0) {
			valueText2.setText("0");
		}
		else if (Double.isNaN(value)) {
			valueText2.setText("");
		}
		else {
			valueText2.setText("$" + (df.format(value)));
		}
		
		if (value > 0) {
			valueText2.setTextColor(ColorPalette.positiveColor);
		}
		else if (value < 0) {
			valueText2.setTextColor(ColorPalette.negativeColor);
		}
		else {
			valueText2.setTextColor(ColorPalette.neutralColor);
		}
	}

	public void setMainValues(String label1, String label2, String label3, String label4,
		                      String label5, String label6) {
		mainValueText1.setText(label1);
		mainValueText2.setText(label2);
		mainValueText3.setText(label3);
		mainValueText4.setText(label4);
		mainValueText5.setText(label5);
		mainValueText6.setText(label6);
	}
	
	public void setSubValues(String upperLabel, String middleLabel, String lowerLabel) {
		// A plus sign is added unless the label has a minus, is empty or is exactly 0.00: 1.25
		// shows as +1.25, 0 shows as +0, and -0.50 and 0.00 stay as given. Labels must not be
		// null, since contains is called on them.
		if (upperLabel.contains("-") || upperLabel.equals("") || upperLabel.equals("0.00")) {
			subValueText1.setText(upperLabel);
		}
		else {
			subValueText1.setText("+" + upperLabel);
		}
		subValueText2.setText(middleLabel);
		if (lowerLabel.contains("-") || lowerLabel.equals("") || lowerLabel.equals("0.00")) {
			subValueText3.setText(lowerLabel);			
		}
		else {
			subValueText3.setText("+" + lowerLabel);
		}
	}

	public void layoutMainValues() {
		float textSize = getResources().getDimension(DimenResourceIds.tachart_text_size);
		// Reads the main chart's height, which is 0 until layout, so this must run after the chart
		// is measured. The height is truncated to whole pixels and split into five gaps for six
		// labels: height 500, small text 20 and text size 30 give 450 and a gap of 90. Label k
		// sits at k gaps plus the text size, minus the top line height, plus two thirds of the
		// text size.
		float valueViewHeight = mainChart.getHeight()
				- getResources().getDimension(DimenResourceIds.q98_text_size_small) 
				- textSize;
		float valueViewGap = (int)valueViewHeight/5.0f;
		
		((RelativeLayout.LayoutParams) mainValueText1.getLayoutParams()).topMargin = (int)(valueViewGap*0+textSize - 
				getResources().getDimension(DimenResourceIds.assest_topline_height) +
				getResources().getDimension(DimenResourceIds.tachart_text_size)/3.0f*2);
		
		((RelativeLayout.LayoutParams) mainValueText2.getLayoutParams()).topMargin = (int)((int)(valueViewGap*1)+textSize - 
				getResources().getDimension(DimenResourceIds.assest_topline_height) +
				getResources().getDimension(DimenResourceIds.tachart_text_size)/3.0f*2);
		
		((RelativeLayout.LayoutParams) mainValueText3.getLayoutParams()).topMargin = (int)(valueViewGap*2+textSize - 
				getResources().getDimension(DimenResourceIds.assest_topline_height)+
				getResources().getDimension(DimenResourceIds.tachart_text_size)/3.0f*2);
		
		((RelativeLayout.LayoutParams) mainValueText4.getLayoutParams()).topMargin = (int)(valueViewGap*3+textSize - 
				getResources().getDimension(DimenResourceIds.assest_topline_height)+
				getResources().getDimension(DimenResourceIds.tachart_text_size)/3.0f*2);
		
		((RelativeLayout.LayoutParams) mainValueText5.getLayoutParams()).topMargin = (int)(valueViewGap*4+textSize - 
				getResources().getDimension(DimenResourceIds.assest_topline_height)+
				getResources().getDimension(DimenResourceIds.tachart_text_size)/3.0f*2);
		
		((RelativeLayout.LayoutParams) mainValueText6.getLayoutParams()).topMargin = (int)(valueViewGap*5+textSize - 
			    getResources().getDimension(DimenResourceIds.assest_topline_height)+
				getResources().getDimension(DimenResourceIds.tachart_text_size)/3.0f*2);
		
		// Labels are shown only once their margins are set.
		mainValueText1.setVisibility(View.VISIBLE);
		mainValueText2.setVisibility(View.VISIBLE);
		mainValueText3.setVisibility(View.VISIBLE);
		mainValueText4.setVisibility(View.VISIBLE);
		mainValueText5.setVisibility(View.VISIBLE);
		mainValueText6.setVisibility(View.VISIBLE);
	}
	
	public void layoutSubValues() {
		// Places the three labels at a quarter, a half and three quarters of the sub view height,
		// the top one moved down and the bottom one up by a third of the text size: height 120 and
		// text 30 give 40, 60 and 80.
		double subValueViewHeight = getResources().getDimension(DimenResourceIds.assest_subvalueview_height);
		
		((RelativeLayout.LayoutParams) subValueText1.getLayoutParams()).topMargin = (int)(subValueViewHeight/4.0 +
				getResources().getDimension(DimenResourceIds.tachart_text_size)/3.0f);
		
		((RelativeLayout.LayoutParams) subValueText2.getLayoutParams()).topMargin = (int)(subValueViewHeight/4.0*2);
		
		((RelativeLayout.LayoutParams) subValueText3.getLayoutParams()).topMargin = (int)(subValueViewHeight/4.0*3 -
				getResources().getDimension(DimenResourceIds.tachart_text_size)/3.0f); 

		subValueText1.setVisibility(View.VISIBLE);
		subValueText2.setVisibility(View.VISIBLE);
		subValueText3.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Gets the selected time period
	 * 
	 * @return ChartPeriod
	 */
	public ChartPeriod getPeriod() {
		return period;
	}

	/**
	 * Locks on the activity itself and returns the field's own list, so callers see any later
	 * changes to it.
	 */
	public synchronized List getDailyValues() {
		return dailyValues;
	}


}
