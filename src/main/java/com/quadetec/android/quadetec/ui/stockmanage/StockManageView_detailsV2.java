/*
 * Builds the trade list screen for one commodity on one portfolio side, and holds the position
 * arithmetic behind it. The constructor reads the symbol key from the hosting Activity's intent
 * and inflates the layout into rootView. It then labels and sizes the header columns, fills rows
 * from the trade store through loadDetails, and gives the list a DetailsListAdapter chosen by the
 * static positionSide index (0 long, 1 short). loadSummaries replays the symbol's trades oldest
 * first, matches sells or covers against open lots, and writes the position, average cost and sale
 * figures to the summary store. The other helpers check stored data as a whole: hasEnoughHoldings
 * keeps the running quantity from going negative, findBreakingTrade replays every symbol date by
 * date against the cash flow to find the first trade that drives the balance below zero, and
 * canRemoveSymbol registers a closed symbol in the notification and watch-list stores when their
 * limits allow.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PositionSummary;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The visible content is the layout inflated into rootView and handed out by getView; this class
 * adds no drawing of its own.
 */
public class StockManageView_detailsV2 extends View {
	Context context; 
	View rootView;
	private LinearLayout price1AmountLayout;
	private LinearLayout price2AmountLayout;
	 
	private FontFitTextView symbolView,dateView,transactionView, qtyView, amount1View, amount2View, removeView;
	FontFitTextView price1View,price2View;
	/**
	 * Trades for commodityKey from the last query; each load method replaces this list and walks
	 * it to build rows.
	 */
	List trades;
	com.quadetec.android.quadetec.data.commodity.CommodityData commodityData;
	/**
	 * Assigned by loadDetails and by hasEnoughHoldings. loadSummaries reuses it without creating
	 * its own, so one of those must have run first; the constructor runs loadDetails.
	 */
	TradeManager tradeManager;
	/**
	 * Scratch map for the row being built; a fresh HashMap is made per trade so each list entry is
	 * a separate object.
	 */
	HashMap row;
	private TradeDetailBean trade;
	TradeSummaryStore summaryStore;
	List summaries; 
	 
	/**
	 * One HashMap per trade, newest first, keyed timestamp, date, symbol, transaction, qty, price
	 * and amount, plus date_temp when filled by loadDetails. Both load methods clear and refill
	 * this same list rather than replacing it.
	 */
	List rows ;
	ListView listView;
	int rowCount, screenWidth;
	int rowHeight;
	/**
	 * Shared by all instances: 0 for the long side, 1 for the short side. It is copied from
	 * positionSide and read by setButton to mark the matching button.
	 */
	public static int selectedMode = 0;
	DetailsListAdapter shortAdapter;
	
	DetailsListAdapter longAdapter;
	Intent intent = new Intent();
	private int columnCount=4;
	
	ListViewHeadScroll headScroll;
	
	int layoutHeight;
	public static com.quadetec.android.quadetec.data.fundamentals.MinuteInterval defaultInterval = com.quadetec.android.quadetec.data.fundamentals.MinuteInterval.ONE;
	MainButton longButton;
	MainButton shortButton;
	LinearLayout topLayout;
	/**
	 * Symbol key from the Activity's CommodityKeyId extra; every trade query in the instance
	 * methods filters on it.
	 */
	String commodityKey;

	private double totalLong =0.0;
	private double totalShort =0.0;
	private double gainLong = 0.0;
	private double gainShort = 0.0;
	 
  	final int typeLong = 1;
  	final int typeShort = 2;
	int maxRows =12;

	/**
	 * Requires an Activity context whose intent has non-null extras, or the cast and
	 * getExtras().getString fail. Steps depend on order: findViews needs rootView, loadDetails
	 * needs commodityKey, and applyColumnWidths needs layoutHeight, which is set just before it.
	 */
	public StockManageView_detailsV2(Context context ) {
		super(context);

		this.context = context;
        commodityKey=((Activity) this.context).getIntent().getExtras().getString("CommodityKeyId");  

		// Index values other than 0 and 1 leave selectedMode at whatever static value it already
		// held.
		switch (StockManage_portfolio_managementV2.positionSide.getIndex()) {
		case 0:
			selectedMode = 0;
			break;
		case 1:
			selectedMode = 1;
			break;
		}

		// Inflated with no parent, so the layout is not attached to this view; getView returns it.
		rootView = inflate(context, LayoutIds.stockmanage_details_view, null);
		findViews();	 
		loadDetails();
		rowHeight = (int) getResources().getDimension(DimenResourceIds.q98k_listview_item_height);

		// The adapter field is picked by side; both are DetailsListAdapter instances built from
		// this view and the context.
		if (StockManage_portfolio_managementV2.positionSide.getIndex() == 0) { 
			if (longAdapter == null) {
				longAdapter = new DetailsListAdapter(this, this.context);
				listView.setAdapter(longAdapter);
			} else { 
				longAdapter.notifyDataSetChanged();
			}
		}else if (StockManage_portfolio_managementV2.positionSide.getIndex() == 1) {
			if (shortAdapter == null) { 
				shortAdapter = new DetailsListAdapter(this, this.context);
				listView.setAdapter(shortAdapter);
			} else {
				shortAdapter.notifyDataSetChanged();
			}
		}

		listView.setClickable(true);
		headScroll = (ListViewHeadScroll) rootView.findViewById(ViewIds.linearHead);
		headScroll.setListView((ListView) rootView.findViewById(ViewIds.mlistview));
		// Must be assigned before applyColumnWidths, which uses it as the height of every column.
		layoutHeight = LinearLayout.LayoutParams.FILL_PARENT; 
		
		applyColumnWidths();

		longButton = (MainButton) rootView.findViewById(ViewIds.bt_more);
		shortButton = (MainButton) rootView.findViewById(ViewIds.bt_zero);


		topLayout = (LinearLayout) rootView.findViewById(ViewIds.ll1);
		
		// Taiwan and China share one pair of button labels and the US another; any other region
		// keeps the text from the layout.
		if(Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()){
			 longButton.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_long));
			 shortButton.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_Short));
		}else if (Quadetec.isUsRegion()){
		    longButton.setText(getResources().getString(ResourceIds2.Q98K_Long));
		    shortButton.setText(getResources().getString(ResourceIds2.Q98K_Short));
		}
		// Marks the button matching selectedMode, which findViews has just set from positionSide.
		setButton(selectedMode);
		// Both buttons share one listener type built from this view; the listener decides which
		// mode a click selects.
		longButton.setOnClickListener(new DetailsModeClickListener(this));
		shortButton.setOnClickListener(new DetailsModeClickListener(this));

	}

	/**
	 * Looks up the header cells and relabels them by region and side. Must run after rootView is
	 * inflated and before applyColumnWidths, which sets layout params on these same views.
	 */
	private void findViews() { 
		dateView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_date);
		symbolView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_symbol);
		if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
			String str_symbol = context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_symbol1);
			symbolView.setText(str_symbol);
		} 
		transactionView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_transaction);
		// The transaction column is hidden on both sides.
		transactionView.setVisibility(View.GONE);
		qtyView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_qty);
		if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
			String str_qty = context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_stock);
			qtyView.setText(str_qty);
		}  
		price1AmountLayout = (LinearLayout) rootView.findViewById(ViewIds.stockmanage_portfolio_management_price1_amount1);
		price2AmountLayout = (LinearLayout) rootView.findViewById(ViewIds.stockmanage_portfolio_management_price2_amount2);

		price1View= (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_price1);
		price2View= (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_price2);
		amount1View= (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_amount1);
		amount2View= (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_amount2);
		removeView = (FontFitTextView) rootView.findViewById(ViewIds.stockmanage_portfolio_management_remove);
 
		// The remove column is shown only while StockManagePerformanceView.removeEnabled is false.
		if (StockManagePerformanceView.removeEnabled == true) {
			removeView.setVisibility(View.GONE); 
		} else {
			removeView.setVisibility(View.VISIBLE);  
		}
		listView = (ListView) rootView.findViewById(ViewIds.mlistview);
		// The long side (0) and the short side (1) use different header strings for the two price
		// columns; selectedMode is set again here to match.
		switch (StockManage_portfolio_managementV2.positionSide.getIndex()) {
		case 0:
			selectedMode = 0;
 
			String str_price1 = getResources().getString(
					ResourceIds2.stockmanage_portfolio_management_price1);
			String str_price2 = getResources().getString(
					ResourceIds2.stockmanage_portfolio_management_price2);
			price1View.setText(str_price1);
			price2View.setText(str_price2);
			break;
		case 1:
			selectedMode = 1;
			String str_price11 = getResources().getString(
					ResourceIds2.stockmanage_portfolio_management_price11);
			String str_price22 = getResources().getString(
					ResourceIds2.stockmanage_portfolio_management_price22);
			price1View.setText(str_price11);
			price2View.setText(str_price22);
			break;
		}
	}

	/**
	 * Takes a View visibility constant for the long/short button bar; topLayout is assigned near
	 * the end of the constructor.
	 */
	public void setTopButton(int visible) { 
		topLayout.setVisibility(visible);
	}

	/**
	 * Values other than 0 and 1 change neither button.
	 */
	public void setButton(int selected) {
		switch (selected) {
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
		return this.rootView;
	}

	/**
	 * Sizes each header column as a multiple of the q98_text_size dimension, so widths follow the
	 * font size. With a 20 px font, date is 100 px, symbol 80, qty 90, each price/amount cell and
	 * its container 120, and remove 60. The context must be a StockManage_details_managementV2 for
	 * the display lookup.
	 */
	private void applyColumnWidths() {

		int width = ((StockManage_details_managementV2) context).getWindowManager().getDefaultDisplay().getWidth();
		int fontPix = (int) context.getResources().getDimension(DimenResourceIds.q98_text_size);	
		LinearLayout.LayoutParams dateLp = new LinearLayout.LayoutParams(fontPix*5, layoutHeight);
		dateView.setLayoutParams(dateLp); 
		LinearLayout.LayoutParams symbolLp = new LinearLayout.LayoutParams(fontPix*4, layoutHeight);
		symbolView.setLayoutParams(symbolLp); 
		// The 4.5 multiple is cast to int after multiplying, so a 21 px font gives 94.5, truncated
		// to 94.
		LinearLayout.LayoutParams qtyLp = new LinearLayout.LayoutParams((int) (fontPix*4.5), layoutHeight);
		qtyView.setLayoutParams(qtyLp); 

		// Both branches set the same 6× widths, so orientation does not change the result.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  
     		LinearLayout.LayoutParams priceAmount1Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		price1AmountLayout.setLayoutParams(priceAmount1Lp); 
    		LinearLayout.LayoutParams price1Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		price1View.setLayoutParams(price1Lp); 
    		LinearLayout.LayoutParams amount1Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		amount1View.setLayoutParams(amount1Lp); 
    		
       		LinearLayout.LayoutParams priceAmount2Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		price2AmountLayout.setLayoutParams(priceAmount2Lp); 
    		LinearLayout.LayoutParams price2Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		price2View.setLayoutParams(price2Lp); 
    		LinearLayout.LayoutParams amount2Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		amount2View.setLayoutParams(amount2Lp); 
		} else {
       		LinearLayout.LayoutParams priceAmount1Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		price1AmountLayout.setLayoutParams(priceAmount1Lp); 
    		LinearLayout.LayoutParams price1Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		price1View.setLayoutParams(price1Lp); 
    		LinearLayout.LayoutParams amount1Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		amount1View.setLayoutParams(amount1Lp); 
    		
       		LinearLayout.LayoutParams priceAmount2Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		price2AmountLayout.setLayoutParams(priceAmount2Lp); 
    		LinearLayout.LayoutParams price2Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		price2View.setLayoutParams(price2Lp); 
    		LinearLayout.LayoutParams amount2Lp = new LinearLayout.LayoutParams(fontPix*6, layoutHeight);
    		amount2View.setLayoutParams(amount2Lp); 
		}
		LinearLayout.LayoutParams removeLp = new LinearLayout.LayoutParams(fontPix*3, layoutHeight);
		removeView.setLayoutParams(removeLp); 

	} 
 
	/**
	 * Rebuilds rows from the trade store for commodityKey, newest first. It leaves tradeManager
	 * pointing at the store for the current side, and loadSummaries later reuses that store.
	 */
	final void loadDetails() {

		if (rows == null) {
			 rows = new ArrayList();
		} else {
			 rows.clear();
		}
		// The side index also selects the TradeManager store. An index other than 0 or 1 skips the
		// query and leaves trades as it was.
		int type = StockManage_portfolio_managementV2.positionSide.getIndex();

		tradeManager = new TradeManager(this.context, "stockmanage_details", type);
		
		switch (type) {

		case 0:

			trades = tradeManager.queryTrades("symbol = ? ",new String[] { commodityKey }, "date DESC, timestamp DESC");

			break;

		case 1:

			trades = tradeManager.queryTrades("symbol = ? ",new String[] { commodityKey }, "date DESC, timestamp  DESC"); 
			break;

		} 

		int qty = 0, qtyRounded = 0;
		double price = 0, amount = 0;
		long timestamp = 0; 

		// With no trades, rows stays empty after the clear above.
		if (this.trades.size() > 0) { 

			String date, symbol, transaction;
			int count = this.trades.size();
			for (int i = 0; i < count; i++) {
				row = new HashMap();
				trade = (TradeDetailBean)trades.get(i);
				
				// The trade's getQuantity() value serves as the integer date: it is formatted for
				// the date column and kept raw under date_temp.
				int temp_date = trade.getQuantity(); 
				date = Formatter.formatDate(temp_date);
				symbol = trade.getSymbol();
				transaction = trade.getAction().toString(); 
				// For Taiwan the count is scaled by 1000 and for China by 100, only to compute
				// amount. Example: a count of 3 at 20.0 in Taiwan gives amount 3000 × 20.0 =
				// 60000.0, while qty in the row stays 3.
				qty = qtyRounded = this.trade.getCount();
				
				if(Quadetec.isTaiwanRegion())
				{
					qtyRounded = qty * 1000;
	
				}else if(Quadetec.isChinaRegion())
				{
					qtyRounded = qty*100;
				}
				
				price = this.trade.getPrice();
				amount = qtyRounded * price;

				timestamp = this.trade.getTimestamp();
				
				// Undoes the regional scaling so the qty column shows the stored count.
				if(Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()){
					qtyRounded = qty;
				}

				row.put("timestamp", new Long(timestamp));
				row.put("date_temp", new Integer(temp_date));
				row.put("date", date);
				row.put("symbol", symbol);
				row.put("transaction", transaction);
				row.put("qty", new Integer(qtyRounded)); 
				row.put("price", new Double(price));
				row.put("amount", new Double(amount)); 
				this.rows.add(row); 

			}
		} 

	}


	/**
	 * Refreshes rows like loadDetails, without date_temp, then replays the symbol's trades oldest
	 * first to recompute the position summary and save it with updateSummary. When the symbol has
	 * no trades, its summary is deleted instead. Depends on tradeManager from an earlier
	 * loadDetails or hasEnoughHoldings call.
	 */
	final void loadSummaries() {
		if (this.rows == null) {
			this.rows = new ArrayList();
		} else {
			this.rows.clear();
		}  
		int addMode = StockManage_portfolio_managementV2.positionSide.getIndex();
 
		int qty=0, qtyRoundedS = 0;
		double price = 0, amount = 0; 
 		long timestamp = 0;

		// Summary store for the current side; both updateSummary and deleteBySymbol below write
		// through it.
		summaryStore = new TradeSummaryStore(this.context, "stockmanage_sum",addMode);

		switch (addMode) {

		case 0: 
			this.trades = this.tradeManager.queryTrades("symbol = ? ",new String[] { commodityKey }, "date DESC, timestamp DESC"); 
			this.summaries = this.summaryStore.getSummaries();
			break;

		case 1: 
			this.trades = this.tradeManager.queryTrades("symbol = ? ",new String[] { commodityKey }, "date DESC, timestamp DESC");   
			this.summaries = this.summaryStore.getSummaries();  
			break;

		}
		
		// Builds the same rows as loadDetails, apart from the date_temp entry.
		if (this.trades.size() > 0) { 
 
			String date, symbol, transaction;
			int count = this.trades.size();
			for (int i = 0; i < count; i++) {
				row = new HashMap();
				trade = (TradeDetailBean) trades.get(i);

				int temp_date = this.trade.getQuantity();
				date = Formatter.formatDate(temp_date);
				symbol = this.trade.getSymbol();
				transaction = this.trade.getAction().toString();
				qty = qtyRoundedS = this.trade.getCount();
					
			
				if(Quadetec.isTaiwanRegion())
				{
					qtyRoundedS = qty * 1000;
	
				}else if(Quadetec.isChinaRegion())
				{
					qtyRoundedS = qty*100;
				}
				
				price = this.trade.getPrice();
				amount = qtyRoundedS * price;
				 
				timestamp = this.trade.getTimestamp();
				
				if(Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()){
					qtyRoundedS = qty;
				}


				row.put("timestamp", new Long(timestamp));
				row.put("date", date);
				row.put("symbol", symbol);
				row.put("transaction", transaction);
				row.put("qty", new Integer(qtyRoundedS)); 
				row.put("price", new Double(price));
				row.put("amount", new Double(amount));
				 
				this.rows.add(row); 
			}
		
		//calculate Performance
		
			if (addMode == 0){
				// Long side. Ascending order lets each sell consume only buys recorded before it.
				// Lots in tds are the Buy trades still open. avgCost is the weighted cost of the
				// open position, qtySold and costOfSale add up sells at their own prices, and
				// amountOfSale is the weighted lot cost of the units sold.
				List aTrades = tradeManager.queryTrades("symbol=?", new String[]{commodityKey},"date asc,timestamp asc");			  
		  		  
				List tds = new ArrayList(); 
				List wks = new ArrayList(); 
		  		
		  		boolean first = true;  
		  		double avgCost=0.0, amountOfSale=0.0, costOfSale=0.0; 
		  		int position=0, qtySold=0, totalSold=0, qtyBought=0;
		   		count = aTrades.size();
		  		if (count > 0) { 
		  			for(int i=0; i < count; i++) {   
		  				TradeDetail td = (TradeDetail) aTrades.get(i); 
		  				int qt = td.getCount();
		  				double p = td.getPrice();  
		  				int dc = td.getQuantity();
		  				TradeAction action = td.getAction(); 
		  				long hold = td.getTimestamp(); 
		  				switch (action) {
		  					case Buy: 
		  						tds.add(td);  
		  						qtyBought += qt;
		  						// The first buy sets avgCost directly; later buys blend by count.
		  						// Example: 10 at 5.0 then 10 at 7.0 give (50 + 70) / 20 = 6.0 and
		  						// position 20.
		  						if (first) {
		  							first = false;
		  							avgCost = p;
		  							position = qt; 
		  						} else {
		  							double totalOrigCost = avgCost * position; 
		  							double totalNewCost = p * qt; 
		  							double totalCost = totalOrigCost + totalNewCost; 
		  							int totalShares = position + qt; 
		  							avgCost = totalCost/totalShares; 
		  							position = totalShares; 
		  						}  
		  						break; 
		  					case Sell: 
		  						
		  						// Selling more than the position sets it to 0 instead of a
		  						// negative value.
		  						if (position >= qt) { 
		  							position -= qt; 
		  						} else {
		  							position = 0;
		  						}
		  						// Lots are reordered with ValueDescComparator before each sell,
		  						// and the first lot in that order is consumed first. setCount
		  						// below changes the trade objects taken from aTrades.
		  						if (tds.size()>1) { 
		  							   Collections.sort(tds, new ValueDescComparator(this));
		  						   }   
		  						int counter=0;
		  						totalSold += qt;
		  						int combinedQty = 0; 
		  						int bal = 0;
		  						double combinedCost = 0.0;   
		  						
		  						if ( tds.size() > 0 ) { 
		  							 // Both branches end in the break further down, so this loop
		  							 // handles only the lot at index 0 directly; later lots are
		  							 // consumed by the inner loop.
		  							 while (counter<tds.size()) { 
		  								 TradeDetailBean td2 = (TradeDetailBean) tds.get(counter);
		  								 combinedQty = td2.getCount();  
		  								 combinedCost = td2.getPrice();
		  								 // The whole sell fits in the first lot: the lot shrinks
		  								 // or is dropped, and qt units at that lot's price are
		  								 // blended into amountOfSale. Example: lot 10 at 6.0 and a
		  								 // first sell of 4 give bal 6 and amountOfSale (0 × 0 + 4
		  								 // × 6.0) / 4 = 6.0.
		  								 if (combinedQty>=qt) { 
		  										bal = combinedQty-qt;
		  	                                    if (bal==0) { //remove on depletion
		  	                                    	tds.remove(counter);
		  	                                    } else {//modify quantity
		  	                                    	td2.setCount(bal); 
		  	                                    	tds.remove(counter);
		  	                                    	tds.add(counter, td2);  
		  	                                    }    
		  	                                    amountOfSale = ((amountOfSale * qtySold) + (qt * combinedCost)) / (qt + qtySold);
		  	                                    // avgCost is reset to the weighted cost of the lots
		  	                                    // left, so it tracks only units still held. If no
		  	                                    // lots remain, it keeps its old value.
		  	                                    if (tds.size()>0) {//after matching units sold with outstanding shares
		  	  										int combinedQty2 = 0;
		  	  										double costOutstanding = 0; 
		  	  										for( int j=0; j < tds.size(); j++) { 
		  	  												TradeDetail td3 = (TradeDetail) tds.get(j);
		  	  												int qtyTemp = td3.getCount(); 
		  	  												costOutstanding += td3.getPrice() * qtyTemp;   
		  	  	  											combinedQty2+=qtyTemp;
		  	  										} 		
		  	  										if (combinedQty2!=0) avgCost = costOutstanding/combinedQty2 ;
		  	                                    }  
		                                     } else {//insufficient shares in the first lot
		  									
												// The sell exceeds the first lot: that lot is used
												// up, and the remaining bal units come from the
												// following lots in order, the last one partly.
												// Example: lots 10 at 7.0 then 10 at 5.0 and a sell
												// of 15 give bal 5 and take 5 from the second lot
												// (extraCost 25.0, 5 left). amountOfSale becomes (70
												// + 25) / 15 ≈ 6.33 and avgCost 5.0.
												bal = qt - combinedQty;
												tds.remove(counter);
												
												// take the rest from the following lots
												double extraCost = 0.0;
												if (tds.size() > 0) {
													int coveredQty = 0;
													// If the lots run out before bal is covered, the
													// uncovered units add no cost but still count in the
													// qt + qtySold divisor.
													while (counter < tds.size()) {
														TradeDetailBean td3 = (TradeDetailBean) tds.get(counter);
														int qtyTemp = td3.getCount();
														double costTemp = td3.getPrice();
														coveredQty += qtyTemp;
														if (coveredQty >= bal) {
															int rest = coveredQty - bal;
															if (rest == 0) {
																tds.remove(counter);
															} else {
																td3.setCount(rest);
																tds.remove(counter);
																tds.add(counter, td3);
															}
															extraCost += (qtyTemp - rest) * costTemp;
															break;
														}
														extraCost += qtyTemp * costTemp;
														tds.remove(counter);
													}
												}
												amountOfSale = ((amountOfSale * qtySold) + (extraCost + combinedQty * combinedCost)) / (qt + qtySold); 
												if (tds.size()>0) {//after matching units sold with outstanding shares
													int combinedQty3 = 0;
													double costOutstanding = 0;
													for( int j=0; j < tds.size(); j++) { 
			  												TradeDetail td4 = (TradeDetail) tds.get(j);
			  												int qtyTemp = td4.getCount(); 
			  												costOutstanding += td4.getPrice() * qtyTemp;   
			  	  											combinedQty3+=qtyTemp;
			  										} 		
													
													if (combinedQty3!=0) {
													 avgCost = costOutstanding/combinedQty3 ;
													}
												}
										}
		  								 break;
		  							}
		  						}
		  						// Counted even when no lot was matched. costOfSale uses the sell
		  						// price p, not the lot cost.
		  						qtySold += qt;
		  						costOfSale += (p * qt); 
		  					   
		  						break; 
		  					default:
		  						break;  
		  				}  
		  			}
		  			// With no sells, the average sale price stays 0.0 rather than dividing by
		  			// zero.
		  			double avgSalePrice;
		  			if (qtySold==0) {
		  				avgSalePrice = 0.0;
		  			} else {
		  				avgSalePrice = costOfSale / qtySold;
		  			}
		
		  			// Argument order: open position, average cost of units still held, units sold,
		  			// average lot cost of units sold, average sale price.
		  			summaryStore.updateSummary(commodityKey,position,avgCost,qtySold,amountOfSale,avgSalePrice);
		  		} 
		  		 
			} else if (addMode == 1) {
				// Short side: the same replay with Short trades opening lots and Cover trades
				// closing them; any other action is ignored.
				List aTrades = tradeManager.queryTrades("symbol=?", new String[]{commodityKey},"date asc,timestamp asc");			  
			  		  
				List tds = new ArrayList(); 
				List wks = new ArrayList();  
			  		
		  		boolean first = true;  
		  		double avgCost=0.0, amountOfSale=0.0, costOfSale=0.0; 
		  		int position=0, qtySold=0, totalSold=0, qtyBought=0;
		   		count = aTrades.size();
		  		if (count > 0) { 
		  			for(int i=0; i < count; i++) {   
		  				TradeDetail td = (TradeDetail) aTrades.get(i); 
		  				int qt = td.getCount();
		  				double p = td.getPrice(); 
		  				int dc = td.getQuantity();
		  				long hold = td.getTimestamp();
		  				TradeAction action = td.getAction(); 
		  				switch (action) {
		  					case Short: 
		  						tds.add(td);  
		  						qtyBought += qt;
		  						if (first) {
		  							first = false;
		  							avgCost = p;
		  							position = qt; 
		  						} else {
		  							double totalOrigCost = avgCost * position; 
		  							double totalNewCost = p * qt; 
		  							double totalCost = totalOrigCost + totalNewCost; 
		  							int totalShares = position + qt; 
		  							avgCost = totalCost/totalShares; 
		  							position = totalShares; 
		  						}  
		  						break; 
		  					case Cover: 
		  						
		  						if (position >= qt) { 
		  							position -= qt; 
		  						} else {
		  							position = 0;
		  						}
		  						if (tds.size()>1) { 
		  							   // On the short side, lots are matched in PriceAscComparator
		  							   // order; otherwise this block mirrors the long branch.
		  							   Collections.sort(tds, new PriceAscComparator(this));
		  						   }   
		  						int counter=0;
		  						totalSold += qt;
		  						int combinedQty = 0; 
		  						int bal = 0;
		  						double combinedCost = 0.0;   
		  						
		  						if ( tds.size() > 0 ) { 
		  							 while (counter<tds.size()) { 
		  								 TradeDetailBean td2 = (TradeDetailBean) tds.get(counter);
		  								 combinedQty = td2.getCount();  
		  								 combinedCost = td2.getPrice();
		  								 if (combinedQty>=qt) { 
		  										bal = combinedQty-qt;
		  	                                    if (bal==0) { //remove on depletion
		  	                                    	tds.remove(counter);
		  	                                    } else {//modify quantity
		  	                                    	td2.setCount(bal); 
		  	                                    	tds.remove(counter);
		  	                                    	tds.add(counter, td2);  
		  	                                    }    
		  	                                    amountOfSale = ((amountOfSale * qtySold) + (qt * combinedCost)) / (qt + qtySold);
		  	                                    if (tds.size()>0) {//after matching units covered with outstanding shares
		  	  										int combinedQty2 = 0;
		  	  										double costOutstanding = 0; 
		  	  										for( int j=0; j < tds.size(); j++) { 
		  	  												TradeDetail td3 = (TradeDetail) tds.get(j);
		  	  												int qtyTemp = td3.getCount(); 
		  	  												costOutstanding += td3.getPrice() * qtyTemp;   
		  	  	  											combinedQty2+=qtyTemp;
		  	  										} 		
		  	  										if (combinedQty2!=0) avgCost = costOutstanding/combinedQty2 ;
		  	                                    }  
		                                     } else {//insufficient shares in the first lot
		  									
												bal = qt - combinedQty;
												tds.remove(counter);
												
												// take the rest from the following lots
												double extraCost = 0.0;
												if (tds.size() > 0) {
													int coveredQty = 0;
													while (counter < tds.size()) {
														TradeDetailBean td3 = (TradeDetailBean) tds.get(counter);
														int qtyTemp = td3.getCount();
														double costTemp = td3.getPrice();
														coveredQty += qtyTemp;
														if (coveredQty >= bal) {
															int rest = coveredQty - bal;
															if (rest == 0) {
																tds.remove(counter);
															} else {
																td3.setCount(rest);
																tds.remove(counter);
																tds.add(counter, td3);
															}
															extraCost += (qtyTemp - rest) * costTemp;
															break;
														}
														extraCost += qtyTemp * costTemp;
														tds.remove(counter);
													}
												}
												amountOfSale = ((amountOfSale * qtySold) + (extraCost + combinedQty * combinedCost)) / (qt + qtySold); 
												if (tds.size()>0) {//after matching units covered with outstanding shares
													int combinedQty3 = 0;
													double costOutstanding = 0;
													for( int j=0; j < tds.size(); j++) { 
			  												TradeDetail td4 = (TradeDetail) tds.get(j);
			  												int qtyTemp = td4.getCount(); 
			  												costOutstanding += td4.getPrice() * qtyTemp;   
			  	  											combinedQty3+=qtyTemp;
			  										} 		
													
													if (combinedQty3!=0) {
													 avgCost = costOutstanding/combinedQty3 ;
													}
												}
										}
		  								 break;
		  							}
		  						}
		  						qtySold += qt;
		  						costOfSale += (p * qt); 
		  					   
		  						break; 
		  					default:
		  						break;  
		  				}  
		  			}
		  			double avgSalePrice;
		  			if (qtySold==0) {
		  				avgSalePrice = 0.0;
		  			} else {
		  				avgSalePrice = costOfSale / qtySold;
		  			}
		
		  			summaryStore.updateSummary(commodityKey,position,avgCost,qtySold,amountOfSale,avgSalePrice);
		  		} 
			}
		}
		
		else {
			// No trades are left for the symbol, so its summary row is removed.
			summaryStore.deleteBySymbol(commodityKey);
		}

	}
	
	/**
	 * Replays the commodityKey trades oldest first with one trade left out, adding Buy and Short
	 * counts and subtracting Sell and Cover. Returns false as soon as the running total drops
	 * below zero. Example: Buy 10, Sell 4, Sell 8 run 10, 6, −2 and return false. Also returns
	 * false when no trades remain.
	 */
	boolean hasEnoughHoldings(int addMode,int buySell,String symbol,long timestamp){   	
	    // Checks that the running position never goes negative, leaving out the trade with the given timestamp
		tradeManager  = new TradeManager(this.context, "stockmanage_details", addMode);
		List trades = tradeManager.queryTrades("symbol = ? ", new String[]{commodityKey},"date asc,timestamp asc");	
		int count = trades.size();  
		// The exclusion applies only when there is more than one trade, so a lone trade is kept.
		// Only the first timestamp match is removed.
		if(count>1) { 
			for(int i=0; i < count ; i++){  
				long j = ((TradeDetailBean)trades.get(i)).getTimestamp(); 
				if(timestamp==j) { 
					trades.remove(i);	
					break; 
					}}}  
		count = trades.size();   
		int len=0;
		if (count >0) {
			for(int i=0; i < count ; i++){   
				// Actions are compared by their toString text; any other action leaves the total
				// unchanged.
				String str_action = ((TradeDetail)trades.get(i)).getAction().toString();   
				int num = ((TradeDetail)trades.get(i)).getCount();
				if(str_action.equals("Buy")){
					len = len + num;    // Increase for buy
					if(len<0) { 
						return false; 	}  
				} else if(str_action.equals("Sell")){	
					len = len - num;   // Decrease for sell
					if(len<0) { 
						return false;}     } 
				else if(str_action.equals("Short")){	
					len = len + num;   // Increase for short
					if(len<0) { 
					return false;}     } 
				else if(str_action.equals("Cover")){	
					len = len - num;   // Decrease for cover
					if(len<0) { 
					return false;}     } }
		
			if(len>=0){
				return true;  
			}
		}
		// Reached when no trades are left to replay.
		return false;  
	}  
	   

	/**
	 * Looks for the summary of symbol on side addMode. When its quantity is 0, it makes sure the
	 * symbol also has a notification condition and a watch-list entry, adding whichever is
	 * missing. Returns false only when a store is full and a dialog has been shown. A symbol with
	 * no summary, or with a nonzero quantity, returns true with nothing changed.
	 */
	public static boolean canRemoveSymbol(Context context,String symbol, int addMode) { 
		boolean enough = true; 
		TradeSummaryStore  sumStore = new TradeSummaryStore(context, "stockmanage_sum",addMode);
		List sum = sumStore.getSummaries(); 
		int count = sum.size();   
		if(count>0){ 
			for(int i=0; i < count ; i++){  
			PositionSummary  pos = (PositionSummary)sum.get(i); 
				if(pos.getSymbol().equals(symbol)){ 
					if(pos.getQuantity() == 0){ 
						WatchListConditionStore  notiCondStore = new WatchListConditionStore(context, "db_NotifyAndAlertCondition");
						// Conditions are loaded for group 1 on the long side and group 2 on the
						// short side.
						notiCondStore.loadConditions(addMode==0 ? 1 : 2);
						boolean hasNotiCond = notiCondStore.getConditions().containsKey(symbol);
						// There is room while fewer than 20 conditions are stored. The watch-list
						// limit comes from ServerConfig and is compared with the symbol cache
						// size.
						boolean canStoreNoti = (notiCondStore.countConditions() < 20);
						boolean hasWatchList = false;
						// Stops at the first portfolio whose items contain the symbol.
						for (PortfolioManager wl : PortfolioManager.portfolios) {
							hasWatchList = wl.items.contains(symbol);
							if (hasWatchList) break;
						}
						int hasWatchListSize = ServerConfig.getInstance().getMaxPortfolioItems();
						boolean canStoreWatchList = (PortfolioManager.symbolCache.size() < hasWatchListSize);
						if (hasNotiCond && hasWatchList) { 
						} else {
							// Additions happen only when both stores have room, even if just one
							// entry is missing. Otherwise the notification limit is reported
							// first, then the watch-list limit.
							if (canStoreNoti && canStoreWatchList) { 
								if (!hasNotiCond && canStoreNoti) {
									// setAction gets addMode + 1, which is 1 for long and 2 for
									// short, matching the group loaded above.
									notiCondStore.setAction(symbol, addMode + 1);
								}
								
								if (!hasWatchList && canStoreWatchList) {
									// A missing watch-list entry is always added to the first
									// portfolio.
									PortfolioManager.portfolios.get(0).addItem(symbol);
								} 
							} else { 
								if(!canStoreNoti){  
									String Message_InFo_24 = context.getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message24);
									Formats.showInfoDialog(context,Message_InFo_24);
									enough = false;
									
								} else if(!canStoreWatchList){  
									String  Message_InFo_25 = context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message25);
									Formats.showInfoDialog(context, Message_InFo_25); 
									enough = false; 
								} 
							} 
						}
						
					}
				}
			} 
		}  
		return enough;
	} 
	
	
	/**
	 * Checks whether the stored trades for side addMode, with the trade at timestamp left out,
	 * ever drive the cash balance negative. Returns the first trade at which they do, or null. For
	 * each distinct trade date in ascending order, it replays every trade dated on or before that
	 * date, symbol by symbol in summary order, starting from sumCashFlow for that date and
	 * carrying each symbol's result into the next.
	 */
	public static TradeDetail findBreakingTrade(Context act, int addMode, long timestamp) {  
		TradeSummaryStore  sumStore = new TradeSummaryStore(act, "stockmanage_sum",addMode);
		TradeManager trdStore = new TradeManager(act,"stockmanage_details",addMode);
		List summaries = sumStore.getSummaries();
		 
		int count = summaries.size();
		// Symbols come from the summaries, so trades for a symbol without a summary are never
		// replayed.
		ArrayList symbols = new ArrayList();
		if(count > 0){
			for(int i=0; i < count; i++) {
				symbols.add(((PositionSummary) summaries.get(i)).getSymbol());
			}
		}
		
		//get distinct dates from database 
		ArrayList dates = new ArrayList();
		// Cash entries are excluded here; their effect enters only through sumCashFlow.
		List trades = trdStore.queryTrades("type !=?",new String[]{"Cash"},"date asc,timestamp asc");	
		
		count = trades.size(); 
		if(count>0) { 
			for(int i=0; i < count ; i++){  
				long tStamp = ((TradeDetailBean)trades.get(i)).getTimestamp(); 
				// A trade matching the timestamp is removed, so the replay runs as if that trade
				// were not stored.
				if(timestamp==tStamp) { 
					trades.remove(i);
					count--;
				}
			}
		}
			  
		// Dates are collected below as distinct values and then sorted ascending, so the order of
		// this list does not affect the distinct-date list.
		if(count>0) { 
			Collections.sort(trades, new SymbolAscComparator()); 
		}

		int prevDate = 0;
		if(count>0) { 
			for(int i=0; i < count ; i++){  
				int date = ((TradeDetailBean)trades.get(i)).getQuantity(); 
				// dates.contains keeps each date once; prevDate only skips the lookup for repeats
				// that follow each other.
				if(date!=prevDate && !dates.contains(date)) { 
					dates.add(date);	 
					prevDate = date; 
				}
			}
			Collections.sort(dates);
		} 
		int daysCount = dates.size(); 
		List filteredTradeList = new ArrayList(); 
		// Lot matching below changes counts with setCount on these trade objects. The original
		// counts are saved here and restored at the start of each date's pass; without that, a
		// date's replay would start from lots already shrunk by the previous pass.
		int[] origCounts = new int[count];
		for (int i = 0; i < count; i++) {
			origCounts[i] = ((TradeDetailBean) trades.get(i)).getCount();
		}
		
		if(daysCount>0) { 
			for(int k=0; k < daysCount; k++) { 
				if(filteredTradeList.size() > 0){ 
					filteredTradeList.clear(); 
				} 
				int tradeDate = (Integer) dates.get(k);
				for (int i = 0; i < count; i++) {
					((TradeDetailBean) trades.get(i)).setCount(origCounts[i]);
				}
				
				for(int i=0; i < count; i++) {  
					TradeDetailBean currentTrade = ((TradeDetailBean)trades.get(i));
					// Keeps trades up to and including tradeDate, comparing the integer dates from
					// getQuantity().
					if(currentTrade.getQuantity()<=tradeDate) {
						filteredTradeList.add(currentTrade);
					}
				}
				
				// running balance up to this date, carried from symbol to symbol
				double iTotalCash = sumCashFlow(act,tradeDate,addMode);
				// Long side, per symbol: buyAvg is the weighted cost of open lots, soldCostAvg the
				// weighted lot cost of units sold, and soldAmount the sale proceeds. position is
				// kept in stored count units.
				if(addMode==0) { 
					int count2 = filteredTradeList.size();
					if(count2>0) { 
						Collections.sort(filteredTradeList, new SymbolAscDateComparator());   
					}
					int symbolCount = symbols.size();
					if (symbolCount > 0) {
						for(int m=0; m < symbolCount;m++) {
							String symbol2=(String)(symbols.get(m));
							boolean isBuyFirst= true;
							double buyAvg =0;
							double soldCostAvg =0;
							double soldAmount =0;
							int position =0;
							int accumulativeSold =0;
							double realizedPnL = 0.0;
							double openValue = 0.0;
							
							if(count2>0) { 
								List tds =  new ArrayList();  
								if(tds.size()>0) { 
									tds.clear();
								}  
								for(int i=0; i < count2; i++) {  
									TradeDetail trd = (TradeDetail) filteredTradeList.get(i);  
									if((trd.getSymbol()).equals(symbol2)) {
										int qt = trd.getCount();
										double c = trd.getPrice();
										trd.getQuantity();
										TradeAction action = trd.getAction();
										trd.getTimestamp();
										int newPosition;
										switch (action) {
										case Buy:
											tds.add(trd);
											// The first buy of the symbol sets the average
											// directly; later buys blend by count. Example: 10 at
											// 50.0 then 20 at 40.0 give (500 + 800) / 30 ≈ 43.33.
											if (isBuyFirst) {
												isBuyFirst = false;
												newPosition = qt;
												buyAvg = c;
												break;
											}
											newPosition = position + qt;
											buyAvg = (position * buyAvg + qt * c) / newPosition;
											break;
										case Sell:
											// Sells beyond the position set it to 0. Lots are
											// sorted with BuyLotComparator and always consumed
											// from index 0.
											newPosition = position >= qt ? position - qt : 0;
											if (tds.size() > 1) {
												Collections.sort(tds, new BuyLotComparator());
											}
											int soldAfter = accumulativeSold + qt;
											if (tds.size() > 0) {
												TradeDetailBean td2 = (TradeDetailBean) tds.get(0);
												int a2 = td2.getCount();
												double b3 = td2.getPrice();
												// The sell fits in the first lot; soldCostAvg blends
												// qt units at that lot's price into the running
												// average over accumulativeSold.
												if (a2 >= qt) {
													int bal = a2 - qt;
													if (bal == 0) {
														tds.remove(0);
													} else {
														td2.setCount(bal);
														tds.remove(0);
														tds.add(0, td2);
													}
													soldCostAvg = (qt * b3 + soldCostAvg * accumulativeSold) / (qt + accumulativeSold);
													if (tds.size() > 0) {
														double costOutstanding = 0.0;
														int position2 = 0;
														for (int g = 0; g < tds.size(); g++) {
															TradeDetail td3 = (TradeDetail) tds.get(g);
															int a3 = td3.getCount();
															costOutstanding += td3.getPrice() * a3;
															position2 += a3;
														}
														if (position2 != 0) {
															buyAvg = costOutstanding / position2;
														}
													}
												} else {
													// The sell spans lots: the first lot is used whole,
													// and the following lots cover the rest, the last
													// one partly, with their cost gathered in extraCost.
													int bal = qt - a2;
													tds.remove(0);
													double extraCost = 0.0;
													if (tds.size() > 0) {
														int coveredQty = 0;
														while (tds.size() > 0) {
															TradeDetailBean td3 = (TradeDetailBean) tds.get(0);
															int a3 = td3.getCount();
															double b4 = td3.getPrice();
															coveredQty += a3;
															if (coveredQty >= bal) {
																int rest = coveredQty - bal;
																if (rest == 0) {
																	tds.remove(0);
																} else {
																	td3.setCount(rest);
																	tds.remove(0);
																	tds.add(0, td3);
																}
																extraCost += (a3 - rest) * b4;
																break;
															}
															extraCost += a3 * b4;
															tds.remove(0);
														}
													}
													soldCostAvg = (a2 * b3 + extraCost + soldCostAvg * accumulativeSold) / (qt + accumulativeSold);
													if (tds.size() > 0) {
														double costOutstanding = 0.0;
														int position2 = 0;
														for (int g = 0; g < tds.size(); g++) {
															TradeDetail td3 = (TradeDetail) tds.get(g);
															int a3 = td3.getCount();
															costOutstanding += td3.getPrice() * a3;
															position2 += a3;
														}
														if (position2 != 0) {
															buyAvg = costOutstanding / position2;
														}
													}
												}
											}
											// Proceeds use the trade's own price c.
											// accumulativeSold is updated only after soldCostAvg
											// has used the old total.
											soldAmount += qt * c;
											accumulativeSold = soldAfter;
											break;
										default:
											newPosition = position;
											break;
										}
										double avgSoldPrice = accumulativeSold == 0 ? 0.0 : soldAmount / accumulativeSold;
										// Counts are scaled by 1000 in Taiwan and 100 in China for
										// the money figures, then divided back after the check so
										// position stays in stored units. Example: 2 at 50.0 in
										// Taiwan gives newPosition 2000 and openValue 100000.0.
										if (Quadetec.isTaiwanRegion()) {
											accumulativeSold *= 1000;
											newPosition *= 1000;
										} else if (Quadetec.isChinaRegion()) {
											accumulativeSold *= 100;
											newPosition *= 100;
										}
										// Balance is cash plus realized gain minus the cost of the
										// open position. Example with no scaling: cash 1000 and a
										// buy of 10 at 50.0 leave 500. A further buy of 20 at 40.0
										// makes openValue 1300 and the balance −300, so that buy
										// is returned.
										realizedPnL = accumulativeSold * (avgSoldPrice - soldCostAvg);
										openValue = newPosition * buyAvg;
										String cashText = String.valueOf(iTotalCash);
										String pnlText = String.valueOf(realizedPnL);
										String openText = String.valueOf(openValue);
										// Each double goes through its String form into
										// BigDecimal, so the sum is formed in decimal before the
										// sign test.
										BigDecimal cash = new BigDecimal(cashText);
										BigDecimal pnl = new BigDecimal(pnlText);
										BigDecimal open = new BigDecimal(openText);
										// the balance would drop below zero with this trade
										if (cash.add(pnl).subtract(open).doubleValue() < 0.0) {
											return trd;
										}
										if (Quadetec.isTaiwanRegion()) {
											accumulativeSold /= 1000;
											position = newPosition / 1000;
										} else if (Quadetec.isChinaRegion()) {
											accumulativeSold /= 100;
											position = newPosition / 100;
										} else {
											position = newPosition;
										}
									}
								}
								// After the last trade of the symbol, that symbol's result is
								// carried into the running cash for the next symbol. Here the cash
								// is passed through Formats.formatVolume before parsing, so its
								// exact text depends on that formatter.
								String cashText = Formats.formatVolume(iTotalCash, false);
								String pnlText = String.valueOf(realizedPnL);
								String openText = String.valueOf(openValue);
								String zeroText = String.valueOf(0.0);
								String zeroText2 = String.valueOf(0.0);
								BigDecimal zero = new BigDecimal(zeroText);
								BigDecimal pnl = new BigDecimal(pnlText);
								BigDecimal zero2 = new BigDecimal(zeroText2);
								BigDecimal open = new BigDecimal(openText);
								double pnlValue = Double.valueOf(zero.add(pnl).toString());
								double openAmount = Double.valueOf(zero2.add(open).toString());
								BigDecimal cash = new BigDecimal(cashText);
								BigDecimal pnlDecimal = new BigDecimal(pnlValue);
								BigDecimal openDecimal = new BigDecimal(openAmount);
								// The next symbol starts from this symbol's final balance.
								iTotalCash = cash.add(pnlDecimal).subtract(openDecimal).doubleValue();
							}
						}
					}
				} else if(addMode==1) { 
					int count2 = filteredTradeList.size();
					if(count2>0) {
						Collections.sort(filteredTradeList, new SymbolAscTimeComparator()); 
					}
					int symbolCount = symbols.size();
					if (symbolCount > 0) {
						for(int m=0; m < symbolCount;m++) {
							String symbol2=(String)(symbols.get(m));
							boolean isShortFirst = true;
							double aveShortPrice = 0;
							double coverCostAvg = 0;
							double coverAmount = 0;
							int position = 0;
							int accumulativeSold = 0;
							double realizedPnL = 0.0;
							double openValue = 0.0;
							
							if(count2>0) { 
								List tds =  new ArrayList();
								if(tds.size()>0) { 
									tds.clear();
								} 
								// amount of the still open short lots
								double openShortAmount = 0.0;
								for (int i = 0; i < count2; i++) {
									TradeDetail trd = (TradeDetail) filteredTradeList.get(i);  
									if((trd.getSymbol()).equals(symbol2)) {
										int qt = trd.getCount();
										double c = trd.getPrice();
										trd.getQuantity();
										TradeAction action = trd.getAction();
										trd.getTimestamp();
										int newPosition;
										switch (action) {
										case Short:
											tds.add(trd);
											// Each new short lot adds its full price × count to
											// the open amount.
											openShortAmount += qt * c;
											if (isShortFirst) {
												isShortFirst = false;
												aveShortPrice = c;
												newPosition = qt;
												break;
											}
											newPosition = position + qt;
											aveShortPrice = (position * aveShortPrice + qt * c) / newPosition;
											break;
										case Cover:
											// Lots are sorted with PriceAscOrderComparator and
											// consumed from index 0; each consumed part is
											// subtracted from openShortAmount at its lot's price.
											newPosition = position >= qt ? position - qt : 0;
											if (tds.size() > 1) {
												Collections.sort(tds, new PriceAscOrderComparator());
											}
											int coveredAfter = accumulativeSold + qt;
											if (tds.size() > 0) {
												TradeDetailBean td2 = (TradeDetailBean) tds.get(0);
												int a2 = td2.getCount();
												double b3 = td2.getPrice();
												if (a2 >= qt) {
													int bal = a2 - qt;
													if (bal == 0) {
														openShortAmount -= a2 * b3;
														tds.remove(0);
													} else {
														td2.setCount(bal);
														tds.remove(0);
														tds.add(0, td2);
														openShortAmount -= qt * b3;
													}
													coverCostAvg = (qt * b3 + coverCostAvg * accumulativeSold) / (qt + accumulativeSold);
													if (tds.size() > 0) {
														double costOutstanding = 0.0;
														int position2 = 0;
														for (int g = 0; g < tds.size(); g++) {
															TradeDetail td3 = (TradeDetail) tds.get(g);
															int a3 = td3.getCount();
															costOutstanding += td3.getPrice() * a3;
															position2 += a3;
														}
														if (position2 != 0) {
															aveShortPrice = costOutstanding / position2;
														}
													}
												} else {
													int bal = qt - a2;
													openShortAmount -= a2 * b3;
													tds.remove(0);
													double extraCost = 0.0;
													if (tds.size() > 0) {
														int coveredQty = 0;
														while (tds.size() > 0) {
															TradeDetailBean td3 = (TradeDetailBean) tds.get(0);
															int a3 = td3.getCount();
															double b4 = td3.getPrice();
															coveredQty += a3;
															if (coveredQty >= bal) {
																int rest = coveredQty - bal;
																if (rest == 0) {
																	openShortAmount -= a3 * b4;
																	tds.remove(0);
																} else {
																	openShortAmount -= (a3 - rest) * b4;
																	td3.setCount(rest);
																	tds.remove(0);
																	tds.add(0, td3);
																}
																extraCost += (a3 - rest) * b4;
																break;
															}
															extraCost += a3 * b4;
															tds.remove(0);
															openShortAmount -= a3 * b4;
														}
													}
													// Averages the first lot's full count a2 at b3, plus
													// extraCost, over qt + accumulativeSold units.
													coverCostAvg = (b3 * a2 + extraCost + coverCostAvg * accumulativeSold) / (qt + accumulativeSold);
													if (tds.size() > 0) {
														double costOutstanding = 0.0;
														int position2 = 0;
														for (int g = 0; g < tds.size(); g++) {
															TradeDetail td3 = (TradeDetail) tds.get(g);
															int a3 = td3.getCount();
															costOutstanding += td3.getPrice() * a3;
															position2 += a3;
														}
														if (position2 != 0) {
															aveShortPrice = costOutstanding / position2;
														}
													}
												}
											}
											coverAmount += qt * c;
											accumulativeSold = coveredAfter;
											break;
										default:
											newPosition = position;
											break;
										}
										// With nothing covered yet, the average cover price is 0.0
										// rather than a division by zero.
										double avgCoverPrice = accumulativeSold == 0 ? 0.0 : coverAmount / accumulativeSold;
										if (Quadetec.isTaiwanRegion()) {
											accumulativeSold *= 1000;
											newPosition *= 1000;
										} else if (Quadetec.isChinaRegion()) {
											accumulativeSold *= 100;
											newPosition *= 100;
										}
										// Realized gain is positive when covers average below the
										// shorted price. openValue is negative, so adding it
										// subtracts the open short value. Example with no scaling:
										// short 10 at 20.0 and cover 4 at 15.0 give coverCostAvg
										// 20.0, a gain of −((15 − 20) × 4) = 20.0 and openValue
										// −120.0, so the balance is cash − 100.
										realizedPnL = -((avgCoverPrice - coverCostAvg) * accumulativeSold);
										openValue = -(newPosition * aveShortPrice);
										// openShortAmount is scaled only to build its text and
										// then divided back, so the running amount stays in stored
										// units.
										if (Quadetec.isTaiwanRegion()) {
											openShortAmount = 1000.0 * openShortAmount;
										} else if (Quadetec.isChinaRegion()) {
											openShortAmount = 100.0 * openShortAmount;
										}
										String openShortText = String.valueOf(openShortAmount);
										if (Quadetec.isTaiwanRegion()) {
											openShortAmount /= 1000.0;
										} else if (Quadetec.isChinaRegion()) {
											openShortAmount /= 100.0;
										}
										String cashText = String.valueOf(iTotalCash);
										String pnlText = String.valueOf(realizedPnL);
										String openText = String.valueOf(openValue);
										BigDecimal cash = new BigDecimal(cashText);
										BigDecimal pnl = new BigDecimal(pnlText);
										BigDecimal open = new BigDecimal(openText);
										BigDecimal balance;
										// With StockManageConfig.useShortOpenAmount set, the
										// lot-tracked openShortAmount takes the place of openValue
										// in the balance.
										if (StockManageConfig.useShortOpenAmount) {
											BigDecimal cash2 = new BigDecimal(cashText);
											BigDecimal pnl2 = new BigDecimal(pnlText);
											BigDecimal openShort = new BigDecimal(openShortText);
											balance = cash2.add(pnl2).subtract(openShort);
										} else {
											balance = cash.add(pnl).add(open);
										}
										// the balance would drop below zero with this trade
										if (balance.doubleValue() < 0.0) {
											return trd;
										}
										if (Quadetec.isTaiwanRegion()) {
											accumulativeSold /= 1000;
											position = newPosition / 1000;
										} else if (Quadetec.isChinaRegion()) {
											accumulativeSold /= 100;
											position = newPosition / 100;
										} else {
											position = newPosition;
										}
									}
								}
								String cashText = String.valueOf(iTotalCash);
								String pnlText = String.valueOf(realizedPnL);
								String openText = String.valueOf(openValue);
								String zeroText = String.valueOf(0.0);
								String zeroText2 = String.valueOf(0.0);
								BigDecimal zero = new BigDecimal(zeroText);
								BigDecimal pnl = new BigDecimal(pnlText);
								BigDecimal zero2 = new BigDecimal(zeroText2);
								BigDecimal open = new BigDecimal(openText);
								double pnlValue = Double.valueOf(zero.add(pnl).toString());
								double openAmount = Double.valueOf(zero2.add(open).toString());
								BigDecimal cash = new BigDecimal(cashText);
								BigDecimal pnlDecimal = new BigDecimal(pnlValue);
								BigDecimal openDecimal = new BigDecimal(openAmount);
								BigDecimal totalBalance;
								if (StockManageConfig.useShortOpenAmount) {
									if (Quadetec.isTaiwanRegion()) {
										openShortAmount *= 1000.0;
									} else if (Quadetec.isChinaRegion()) {
										openShortAmount *= 100.0;
									}
									String openShortText = String.valueOf(openShortAmount);
									if (Quadetec.isTaiwanRegion()) {
										openShortAmount /= 1000.0;
									} else if (Quadetec.isChinaRegion()) {
										openShortAmount /= 100.0;
									}
									BigDecimal cash2 = new BigDecimal(cashText);
									BigDecimal pnlDecimal2 = new BigDecimal(pnlValue);
									BigDecimal openShort = new BigDecimal(openShortText);
									totalBalance = cash2.add(pnlDecimal2).subtract(openShort);
								} else {
									totalBalance = cash.add(pnlDecimal).add(openDecimal);
								}
								// The next symbol starts from this balance, built the same way as
								// the per-trade check.
								iTotalCash = totalBalance.doubleValue();
							}
						}
					}
				}
			}
		}
		
		// No trade made any date's balance negative.
		return null;
	}
		

	
	/**
	 * Totals the price field of every Cash entry dated on or before the given date in store index;
	 * the parameter named timestamp is compared with the date column. The cast requires getTrades
	 * to return an ArrayList.
	 */
	public static long sumCashFlow(Context act, int timestamp,int index){
		long iTotalCash = 0;   
    	TradeManager mTradeDB = new TradeManager(act, "stockmanage_details", index);
		ArrayList cashTrades = (ArrayList)  mTradeDB.getTrades("type = ? and date <= ?",new String[] { "Cash",String.valueOf(timestamp) });
		int size = cashTrades.size(); 
		if(size>0){
			for(int i=0; i < size ; i++){  
				Double cash = Double.valueOf(((TradeDetailBean) cashTrades.get(i)).getPrice());	
				// Each amount is truncated toward zero before adding, so 100.7 and 50.6 sum to
				// 150.
				iTotalCash = iTotalCash + cash.longValue(); 
			} 
		} 
		return iTotalCash; 
	
	}

}
