/*
 * Builds the performance screen, which lists position summaries for the long or short side and
 * shows a footer with total gain, gain percent and win ratio. The constructor inflates the layout,
 * finds and sizes the header columns, labels the tab buttons by region and attaches
 * PerformanceTabClickListener; it sets no adapter, so the list stays empty until a tab click calls
 * loadItems. loadItems reads summaries from a TradeSummaryStore, turns each into a row map and
 * fills longStats or shortStats, which setBottomStasticalData formats into the footer. Several
 * fields are static, so the side, loaded flags, context, head scroller and row height are shared
 * by all instances.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PositionSummary;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockManagePerformanceView extends View {
	/**
	 * Read by findViews and applyColumnWidths, so it must be set before the view is constructed;
	 * when false the remove column is hidden with GONE.
	 */
	public static boolean removeEnabled = false;
	private TextView	functionView;
	private TextView	symbolView;
	private FontFitTextView winRatioView;
	private FontFitTextView qtyView;
	FontFitTextView	priceAvgView;
	private FontFitTextView proceedsView;
	private FontFitTextView gainCashView;
	FontFitTextView	buyPriceAvgView;
	private FontFitTextView buyProceedsView;
	private FontFitTextView removeView;
	private FontFitTextView leftLabelView;
	private FontFitTextView bottomStatView;
	private TradeSummaryStore summaryLoader;
	private PositionSummary currentItem;
	List	entries		= new ArrayList();
	Intent	intent		= new Intent();
	private int			initialCount		= 4;
	
	private FontFitTextView extraView3;
	private FontFitTextView extraView4;
	private FontFitTextView extraView9;
	private FontFitTextView extraView10;
	private FontFitTextView extraView99;
	
	/**
	 * headScroll and listItemHeight are static and exposed through static getters, so they hold
	 * the values from the most recently constructed view.
	 */
	private static ListViewHeadScroll headScroll;
	private static int listItemHeight;
	
	/**
	 * Shared by all instances and overwritten by every constructor; applyColumnWidths casts it to
	 * StockManage_performance_managementV2, so it must be that activity.
	 */
	static Context			context;
	
	public static MinuteInterval period = MinuteInterval.ONE;
	
	/**
	 * Set by PerformanceTabClickListener after the first load of each side; while set, tab clicks
	 * reuse the cached item lists and stats.
	 */
	public static boolean	longLoaded	= false;
	public static boolean	shortLoaded	= false;
	
	List	items, longItems, shortItems;
	/**
	 * The static mode uses 1 for long and 2 for short, while selectedMode and the mode argument of
	 * loadItems use 0 for long and 1 for short.
	 */
	final int modeLong		= 1;
	final int modeShort		= 2;
	static int		mode;
	int			defaultTextSize = 12;
	int			selectedMode	= 0;
	long		startTime		= 0;
	long		endTime			= 0;
	double		valueX			= 0, valueY = 0, valueZ = 0, valueA = 0, valueB = 0, valueC = 0, valueD = 0, valueE = 0, valueF = 0,
			valueG = 0;
	/**
	 * Running sum of the cost amounts in loadItems; loadItems sets it back to zero at its end so
	 * the next call starts empty.
	 */
	double		totalCost		= 0;
	/**
	 * Running gain totals kept as numeric strings so they can be summed with BigDecimal; a side's
	 * total returns to "0" once it has been written to that side's stats.
	 */
	String totalGainLong	= "0";
	String totalGainShort	= "0";
	/**
	 * Footer data per side, kept so a tab switch can redraw the footer without reloading;
	 * loadItems writes total_gain_percent, total_gainCash_, count_ and winRation_, plus
	 * bestGainPercent_MAX_ when rows exist.
	 */
	Map	longStats = new HashMap();
	Map	shortStats = new HashMap();
	View			rootView;
	MainButton	longButton;
	MainButton	shortButton;
	HorizontalListView listView;
	PortfolioAdapter3 listAdapterLong;
	PortfolioAdapter3 listAdapterShort;
	private int	currentPosition;
	LinearLayout		topBar;

	LinearLayout		priceProceedsLayout;
	LinearLayout		buyProceedsLayout;
	
	public StockManagePerformanceView(Context context) {
		super(context);
		StockManagePerformanceView.context = context;
		mode				= modeLong;
		// A new instance starts on whatever side the static positionType holds; the check below
		// maps that 0/1 index onto the 1/2 mode.
		selectedMode		= StockManage_performance_managementV2.positionType.getIndex();
		rootView			= inflate(context, LayoutIds.stockmanage_performance_viewv2, null);

		findViews();
		
		longButton			= (MainButton) (rootView.findViewById(ViewIds.bt_more));
		shortButton			= (MainButton) (rootView.findViewById(ViewIds.bt_zero));
		String strLong = "";
		String strShort = "";
		// Only US, Taiwan and China relabel the tab buttons; any other region keeps the text from
		// the layout.
		if( Quadetec.isUsRegion() ){
			strLong = getResources().getString( ResourceIds2.Q98K_Long );
			strShort = getResources().getString( ResourceIds2.Q98K_Short );
			longButton.setText(strLong);
			shortButton.setText(strShort);
		}else if( Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion() ){
			strLong = getResources().getString( ResourceIds2.stockmanage_portfolio_management_long );
			strShort = getResources().getString( ResourceIds2.stockmanage_portfolio_management_Short );
			longButton.setText(strLong);
			shortButton.setText(strShort);
		}
		
		if (selectedMode == 0){
			mode	= modeLong;
		}else if (selectedMode == 1){
			mode	= modeShort;
		}

		listView			= (HorizontalListView) rootView.findViewById(ViewIds.mlistview);
		listItemHeight = (int) getResources().getDimension(DimenResourceIds.q98k_listview_item_height);;
		
		// Used as the height in every column's layout params, so it must be set before
		// applyColumnWidths; at its default of 0 the columns would get zero height.
		currentPosition	= ViewGroup.LayoutParams.FILL_PARENT;
		
		applyColumnWidths();
		
		topBar = (LinearLayout)rootView.findViewById(ViewIds.ll1);
		
		// Each button gets its own listener, but both share this view as owner and the listener
		// tells the tabs apart by view id.
		longButton.setOnClickListener(new PerformanceTabClickListener(this));
		shortButton.setOnClickListener(new PerformanceTabClickListener(this));
		
	}
	
	/**
	 * Loads one side's summaries, builds a row map for each position with a nonzero volume and a
	 * formattable amount, then fills longStats or shortStats and pushes them to the footer. mode
	 * is the 0/1 side index and is also passed to the TradeSummaryStore.
	 */
	List loadItems(Context context, int mode) {
		List	list	= new ArrayList();
		summaryLoader = new TradeSummaryStore(context, "stockmanage_sum", mode);
		switch (mode) {
		case 0:

			StockManagePerformanceView.mode	= modeLong;

			break;
		case 1:

			StockManagePerformanceView.mode	= modeShort;

			break;
		default:
			break;
		}
		items = summaryLoader.getSummaries();
		
		int		tmpPos		= 0;
		int		count_		= 0;
		double	gainCash	= 0;
		double	gainRate	= 0;
		int		bestVal_	= 0;
		int pVol = 0;
		double unit2	= 0;
		if (items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				currentItem = (PositionSummary) items.get(i);
				String symbol = currentItem.getSymbol();
				unit2	= currentItem.getMarketPrice();
				int vol = currentItem.getVolume();
				int unit ;
				// scale the volume by the regional lot size
				if (Quadetec.isTaiwanRegion()){
					unit = vol * 1000;
					// pVol keeps the unscaled count, which becomes realizedVolume for Taiwan and
					// China rows.
					pVol = vol;
				}
				else if (Quadetec.isChinaRegion()){
					unit = vol * 100;
					pVol = vol;
				}
				else
					unit = vol;

				// rows without volume are not counted
				if (unit == 0) {
					// Each skipped row lowers tmpPos, which is later added to items.size() so
					// skipped rows are left out of the trade count.
					tmpPos--;
					continue;
				}
				
				double unit3	= currentItem.getClosePrice();
				// unit2 is the market price, stored as realizedCost, and unit3 the close price,
				// stored as realizedSellPrice; totalValue becomes proceeds and bout the cost
				// total.
				double totalValue = (unit * unit3);
				double bout = unit * unit2;
				String bout2 = Formats.formatVolume(Double.valueOf(bout), false);
				DecimalFormat f = null;
				// When formatVolume returns "----" the row is dropped below. Otherwise the amount
				// is rewritten as an integer in Taiwan, and elsewhere with two decimals when its
				// magnitude is below 10000. The negative subpattern has no minus sign, so only the
				// magnitude is kept.
				if (!bout2.equals("----")) {
					if(Quadetec.isTaiwanRegion()){
						f = new DecimalFormat("###0;###0");
					}else if( Quadetec.isChinaRegion() ){
						if (Math.abs(Double.valueOf(bout2)) < 10000){
							f = new DecimalFormat("###0.00;###0.00");
						}
						else
							f = new DecimalFormat("###0;###0");
					}else{
						if (Math.abs(Double.valueOf(bout2)) < 10000){
							f = new DecimalFormat("###0.00;###0.00");
						}
						else
							f = new DecimalFormat("###0;###0");
					}
					bout2 = f.format(Double.valueOf(bout2));
				}
				if (!bout2.equals("----")){
					// The amount is added to totalCost through decimal string arithmetic, and the
					// sum is stored back as a double.
					BigDecimal amount = new BigDecimal(bout2);
					BigDecimal total = new BigDecimal(String.valueOf(totalCost));
					totalCost = Double.valueOf(amount.add(total).toString());
					// Example, Taiwan, long side: volume 2, market price 50 and close 55 give unit
					// 2000, gain cash (55 - 50) * 2000 = 10000 and gain rate (55 - 50) / 50 * 100
					// = 10, a win; the short side negates both, to -10000 and -10.
					switch (mode) {
					case 0:
						gainCash = (unit3 - unit2) * unit;
						break;
					case 1:
						gainCash = -((unit3 - unit2) * unit);
						break;
					default:
						break;
					}
					String gainCash2 = Formats.formatVolume(Double.valueOf(gainCash), false);
					switch (mode) {
					case 0:
						gainRate	= (unit3 - unit2) / unit2 * 100;
						break;
					case 1:
						gainRate	= -((unit3 - unit2) / unit2 * 100);
						break;
					default:
						break;
					}

					// A zero cost price makes the rate NaN or infinite; such rows keep the raw
					// rate in their map and are never counted as wins.
					if (unit2 == 0 || Double.isNaN(gainRate) || Double.isInfinite(gainRate)) {
					} else {
						gainRate = Formats.roundTo2(Double.valueOf(gainRate));
						if (gainRate > 0)
							bestVal_++;
					}
					switch (mode) {
					case 0:
						// The side total is summed from the formatted gain string and then
						// formatted again with formatVolume, so it keeps the same string form for
						// the next row.
						totalGainLong = new BigDecimal(totalGainLong).add(new BigDecimal(gainCash2)).toString();
						totalGainLong = Formats.formatVolume(Double.valueOf(totalGainLong), false);
						break;
					case 1:
						totalGainShort = new BigDecimal(totalGainShort).add(new BigDecimal(gainCash2)).toString();
						totalGainShort = Formats.formatVolume(Double.valueOf(totalGainShort), false);
						break;
					default:
						break;
					}
					
					int realizedVolume = unit;
					// Taiwan and China rows report the unscaled count; other regions report unit,
					// which there equals the raw volume.
					if( Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion() ){
							realizedVolume = pVol;
					}
						
					HashMap data = new HashMap();
					data.put("symbol", symbol);
					data.put("realizedVolume", realizedVolume);
					data.put("realizedSellPrice", unit3);
					data.put("realizedCost", unit2);
					data.put("total", bout);
					data.put("proceeds", totalValue);
					data.put("gain_cash", gainCash2);
					data.put("gain_percent", gainRate);
					list.add(data);

				} else {
					tmpPos--;
				}
			}
			count_	= items.size();
		}
		// tmpPos is zero or negative, so count_ is the number of rows that produced a map.
		// Example: 4 summaries with one zero volume and 2 wins give count_ 3 and a win ratio of 2
		// / 3 * 100 = 66.66... before Formats.roundTo2.
		count_ += tmpPos;
		Double bestVal = 0.0;
			bestVal		= (count_ == 0) ? 0 : (bestVal_ / (double) count_ * 100);
		
		bestVal = Formats.roundTo2(Double.valueOf(bestVal));
		switch (mode) {
		case 0:
			
			// With no counted rows the map gets "----" placeholders and a "0" cash total, which
			// setBottomStasticalData shows in black with no percent sign.
			if( count_ == 0 ){
				longStats.put("total_gain_percent", "----");
				longStats.put("total_gainCash_", "0");
				longStats.put("count_", "----");
				longStats.put("winRation_", "----");
				setBottomStasticalData(longStats);
			}else{
				if (!longStats.isEmpty()) {
					longStats.clear();
				}
				String str			= totalGainLong;
				double	stats	= 0.0;
				if (!str.equals("----")) {
					Double ratio = Double.valueOf(stats);
					// The total gain percent is the side's gain over the summed cost; a zero
					// totalCost makes it infinite or NaN, and the text becomes "----". Example:
					// gain 10000 over cost 100000 gives 10.
					ratio = Double.valueOf(str) / totalCost * (double)100;
					if( !ratio.isInfinite() && !ratio.isNaN() ){
						str = Formats.formatAmount(String.valueOf(ratio), false);
					}else{
						str = "----";
					}
				}
				longStats.put("total_gain_percent", str);
				longStats.put("total_gainCash_", totalGainLong);
				// count_ goes in as an Integer and bestVal as a Double; setBottomStasticalData
				// casts them back to exactly those types.
				longStats.put("count_", count_);
				longStats.put("bestGainPercent_MAX_", 0.0);
				longStats.put("winRation_", bestVal);
				setBottomStasticalData(longStats);
				// Reset only after the total is stored, so the next load of this side starts from
				// zero.
				totalGainLong	= "0";
			}
			break;
		case 1:
			if( count_ == 0 ){
				shortStats.put("total_gain_percent", "----");
				shortStats.put("total_gainCash_", "0");
				shortStats.put("count_", "----");
				shortStats.put("winRation_", "----");
				setBottomStasticalData(shortStats);
			}else{
				if (!shortStats.isEmpty()) {
					shortStats.clear();
				}
				String str			= totalGainShort;
				double	stats	= 0.0;
				if (!str.equals("----")) {
					Double ratio = Double.valueOf(stats);
					ratio = Double.valueOf(str) / totalCost * (double)100;
					if( !ratio.isInfinite() && !ratio.isNaN() ){
						str = Formats.formatAmount(String.valueOf(ratio), false);
					}else{
						str = "----";
					}
				}
				shortStats.put("total_gain_percent", str);
				shortStats.put("total_gainCash_", totalGainShort);
				shortStats.put("count_", count_);
				shortStats.put("bestGainPercent_MAX_", 0.0);
				shortStats.put("winRation_", bestVal);
				setBottomStasticalData(shortStats);
				totalGainShort	= "0";
			}
			break;
		default:
			break;
		}
		// Must come after the percent above has used totalCost, because the field carries across
		// calls.
		totalCost	= 0;
		return list;
	}
	
	public void setTopButton(int visible) {
		topBar.setVisibility(visible);
	}
	
	/**
	 * Highlights the long button for index 0 and the short one for 1; any other index leaves both
	 * buttons as they are.
	 */
	public void setButton(int selectedMode) {
		switch (selectedMode) {
		case 0:
			longButton.setSelected(true);
			shortButton.setSelected(false);
			break;
		case 1:
			longButton.setSelected(false);
			shortButton.setSelected(true);
			break;
		default:
			break;
		}
	}
	
	public View getView() {
		return rootView;
	}
	
	/**
	 * Sizes the header columns as multiples of the q98_text_size dimension: mostly 5.5 units in
	 * landscape and 4.5 in portrait, with the gain column at 5.5 in both. It first casts the
	 * static context to StockManage_performance_managementV2, so the constructor's context must be
	 * that activity. Every view field is used, so findViews must run first.
	 */
	private void applyColumnWidths() {
		((StockManage_performance_managementV2)StockManagePerformanceView.context).getWindowManager().getDefaultDisplay().getWidth();
		int q98_text_size = (int)context.getResources().getDimension(DimenResourceIds.q98_text_size);
		functionView.setLayoutParams(
				new LinearLayout.LayoutParams(q98_text_size*4,
				currentPosition));
		symbolView.setLayoutParams(
				new LinearLayout.LayoutParams(q98_text_size*4,
				currentPosition));
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			priceProceedsLayout.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*5.5),
					currentPosition));
			buyProceedsLayout.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*5.5),
					currentPosition));
			qtyView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*4.5), 
					currentPosition));
			priceAvgView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*5.5),
					currentPosition));
			proceedsView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*5.5),
					currentPosition));
			gainCashView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*5.5),
					currentPosition));
			buyPriceAvgView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*5.5),
					currentPosition));
			buyProceedsView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*5.5),
					currentPosition));
 			if( removeEnabled ){
				removeView.setLayoutParams(
						new LinearLayout.LayoutParams(q98_text_size*3,
						currentPosition));
			}else
				removeView.setVisibility(View.GONE);
		}else{
			priceProceedsLayout.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*4.5),
					currentPosition));
			buyProceedsLayout.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*4.5),
					currentPosition));
			qtyView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*4.5), 
					currentPosition));
			priceAvgView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*4.5),
					currentPosition));
			proceedsView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*4.5),
					currentPosition));
			gainCashView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*5.5),
					currentPosition));
			buyPriceAvgView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*4.5),
					currentPosition));
			buyProceedsView.setLayoutParams(
					new LinearLayout.LayoutParams((int)(q98_text_size*4.5),
					currentPosition));			
 			if( removeEnabled ){
				removeView.setLayoutParams(
						new LinearLayout.LayoutParams(q98_text_size*3,
						currentPosition));
			}else
				removeView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Formats one side's stats map into the footer. The gain line shows cash and percent, colored
	 * by sign, and the win line shows ratio and trade count. A "----" in total_gainCash_ or count_
	 * selects plain black placeholder text.
	 */
	public void setBottomStasticalData(Map data) {
		String percentText = data.get("total_gain_percent").toString();
		String cashText = data.get("total_gainCash_").toString();
		// Cash is formatted with grouping: as an integer in Taiwan, elsewhere with two decimals
		// when its magnitude is below 10000. The negative subpattern drops the minus sign, so
		// color alone shows the sign; for example, -1234.5 outside Taiwan prints as "$1,234.50" in
		// fallColor.
		if( !cashText.equals("----") ){
			Double cash = Double.valueOf(cashText);
			if (!cashText.equals("----")) {
				double t = Double.valueOf(cash);
				DecimalFormat f;
				if(Quadetec.isTaiwanRegion()){
					f = new DecimalFormat("#,##0;#,##0");
				}else if( !Quadetec.isChinaRegion() ){
					if (Math.abs(t) < 10000){
						f = new DecimalFormat("#,##0.00;#,##0.00");
					}
					else
						f = new DecimalFormat("#,##0;#,##0");
				}else{
					if (Math.abs(t) < 10000){
						f = new DecimalFormat("#,##0.00;#,##0.00");
					}
					else
						f = new DecimalFormat("#,##0;#,##0");
				}
				cashText = f.format(Double.valueOf(cash));
			}
				// A value that rounds to zero, such as -0.001 printing as "0.00", stays black even
				// though cash is negative.
				if (cashText.equals("0") || cashText.equals("0.00")) {
					bottomStatView.setTextColor(Color.BLACK);
				}else{
					if (cash > 0) {
						bottomStatView.setTextColor(ColorPalette.riseColor);
					} else {
						bottomStatView.setTextColor(ColorPalette.fallColor);
					}
				}
			if (percentText.equals("----")) {
				bottomStatView.setText("$" + cashText + " (" + percentText + ")");
			}else{
					bottomStatView.setText("$" + cashText + " (" + percentText + "%)");
			}
		}else{
			bottomStatView.setTextColor(Color.BLACK);
			bottomStatView.setText("$" + cashText + " (" + percentText + ")");
		}
		
		String countText = data.get("count_").toString();
		String winText = data.get("winRation_").toString();
		if (!countText.equals("----")) {
			// Whenever count_ is not "----", count_ must be an Integer and winRation_ a Double, or
			// these casts throw ClassCastException.
			int count = (Integer) data.get("count_");
			String suffix;
			if (count > 1){
				suffix = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_times);
			}else{
				suffix = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_time);
			}
			winText = Formats.formatAmount(String.valueOf((Double) data.get("winRation_")), true);
			if (Quadetec.isUsRegion()) {
				winRatioView.setTextColor(Color.BLACK);
				if (winText.equals("----")) {
					winRatioView.setText(winText + " ("+count+" "+suffix+")");
				} else {
					winRatioView.setText(winText + "%" + " ("+count+" "+suffix+")");
				}
			} else {
				winRatioView.setTextColor(Color.BLACK);
				if (winText.equals("----")) {
					// Outside the US a fixed label comes before the count, with no space before
					// the suffix.
					winRatioView.setText(winText + " (交易"+count+suffix+")");
				} else {
					winRatioView.setText(winText + "%" + " (交易"+count+suffix+")");
				}
			}
		}else{
			winRatioView.setTextColor(Color.BLACK);
			winRatioView.setText(winText + " (" + countText + ")");
		}
	}
	
	/**
	 * Looks up and shows the header and footer views, and must run before applyColumnWidths. In
	 * portrait the footer label and value views get fixed widths, and view_textView3 and
	 * view_textView99 are removed with GONE. In landscape those two are only INVISIBLE and still
	 * take space.
	 */
	private void findViews() {
		 headScroll = (ListViewHeadScroll) rootView.findViewById(ViewIds.linearHead);
		 ListView listForHead = (ListView) rootView.findViewById(ViewIds.mlistview);
		 headScroll.setListView(listForHead);
		
		functionView = (TextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_function);
		functionView.setVisibility(View.VISIBLE);
		
		symbolView = (TextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_symbol);
		symbolView.setVisibility(View.VISIBLE);
		
		qtyView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_qty);
		qtyView.setVisibility(View.VISIBLE);
		// Taiwan and China replace the quantity header with the
		// stockmanage_portfolio_management_stock string.
		if( Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion() ){
			String strUnit = this.getResources().getString(ResourceIds2.stockmanage_portfolio_management_stock);
			qtyView.setText(strUnit);
		}
		
		priceAvgView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_price_avg);
		priceAvgView.setVisibility(View.VISIBLE);
		
		proceedsView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_proceeds);
		proceedsView.setVisibility(View.VISIBLE);
		
		gainCashView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_gain_cash);
		gainCashView.setVisibility(View.VISIBLE);
		
		leftLabelView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView1);
		bottomStatView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView2);
		extraView3 = (FontFitTextView) rootView.findViewById(ViewIds.view_textView3);
		extraView99 = (FontFitTextView) rootView.findViewById(ViewIds.view_textView99);
		extraView9 = (FontFitTextView) rootView.findViewById(ViewIds.view_textView9);
		winRatioView = (FontFitTextView) rootView.findViewById(ViewIds.view_textView8);
		if( context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ){
			int q98_text_size = (int) getResources().getDimension(DimenResourceIds.q98_text_size);
			leftLabelView.setLayoutParams(new LinearLayout.LayoutParams(q98_text_size*5, ViewGroup.LayoutParams.FILL_PARENT));
			extraView9.setLayoutParams(new LinearLayout.LayoutParams(q98_text_size*5, ViewGroup.LayoutParams.FILL_PARENT));
			bottomStatView.setLayoutParams(new LinearLayout.LayoutParams(q98_text_size*8, ViewGroup.LayoutParams.FILL_PARENT));
			winRatioView.setLayoutParams(new LinearLayout.LayoutParams(q98_text_size*8, ViewGroup.LayoutParams.FILL_PARENT));
			extraView3.setVisibility(View.GONE);
			extraView99.setVisibility(View.GONE);
		}else{
			extraView3.setVisibility(View.INVISIBLE);
			extraView99.setVisibility(View.INVISIBLE);
		}
		
		extraView4 = (FontFitTextView) rootView.findViewById(ViewIds.view_textView4);
		extraView4.setVisibility(View.INVISIBLE);
		
		extraView10 = (FontFitTextView) rootView.findViewById(ViewIds.view_textView10);
		
		priceProceedsLayout	= (LinearLayout) rootView.findViewById(ViewIds.stockmanage_portfolio_management_price_proceeds);
		priceProceedsLayout.setVisibility(View.VISIBLE);
		
		buyProceedsLayout	= (LinearLayout) rootView.findViewById(ViewIds.stockmanage_portfolio_management_buyprice_buyproceeds);
		buyProceedsLayout.setVisibility(View.VISIBLE);
		
		buyPriceAvgView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_buyprice_avg);
		buyPriceAvgView.setVisibility(View.VISIBLE);
		
		buyProceedsView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_buyproceeds);
		buyProceedsView.setVisibility(View.VISIBLE);
		
		if( removeEnabled ){
			removeView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_remove);
			removeView.setVisibility( View.VISIBLE );
		}else{
			removeView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_remove);
			removeView.setVisibility( View.GONE );
		}
		
		if (!Quadetec.isUsRegion()) {
			int or = getResources().getConfiguration().orientation;
		}	
	}
	
	/**
	 * Returns the row height read by the most recent constructor, or 0 before any instance exists.
	 */
	public static int getList_column_hight(){
		return listItemHeight;
	}
	
	public static ListViewHeadScroll getheadScroll(){
		return headScroll;
	}
	
	public FontFitTextView getprice_avg () {
		return priceAvgView;
	}
	public FontFitTextView getbuyprice_avg () {
		return buyPriceAvgView;
	}
	public PortfolioAdapter3 getListAdapter_Long () {
		return listAdapterLong;
	}
	public PortfolioAdapter3 getListAdapter_Short () {
		return listAdapterShort;
	}
	
}
