/*
 * Shows realized-trade rows in a list and keeps per-symbol lot records and summaries, with index 0
 * covering Buy and Sell trades and index 1 covering Short and Cover trades. getView reads each row
 * from a list of HashMaps. It formats prices, amounts and gains by region, colors the gains by
 * sign, attaches click listeners and aligns the row's horizontal scroller with a header scroller
 * taken from StockManagePerformanceView. recordTransactions replays a symbol's stored trades
 * oldest first and writes the reduced or deleted lots back to the detail store. loadPortfolio
 * rebuilds the display rows, replays the same trades in memory to get holding and realized
 * averages, and saves them to the summary store. Both replays consume lots in whatever order a
 * comparator puts them.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * getView draws its rows only from items; rows, details and the two stores are filled by
 * loadPortfolio, and getView does not read them.
 */
public class PortfolioAdapter3 extends BaseAdapter {  
     static private int isOn = 0;
     private static int mLastPosition = -1;
	 /**
	  * Holds the parent of the most recently built row; every getView call overwrites it.
	  */
	 private ViewGroup parentView;
	 /**
	  * Read once from StockManagePerformanceView when the adapter is constructed.
	  */
	 int listColumnHeight;
	 int columnCount=4;	   
	 
     /**
      * Display rows built by loadPortfolio, one HashMap per stored trade with keys timestamp,
      * date, symbol, transaction, qty, price and amount; each load clears and refills the list.
      */
     List rows;
 	 List details;
 	 List portfolioSummary;
 	 /**
 	  * Scratch map for the row being built in loadPortfolio; each trade gets a fresh map, so the
 	  * maps already added to rows are never shared.
 	  */
 	 HashMap row;
 	 /**
 	  * Both stores are recreated on every loadPortfolio call, using the position type that is
 	  * current at that moment.
 	  */
 	 TradeManager detailStore;
 	 private TradeSummaryStore summaryStore;
     private LayoutInflater inflater;      
     private TradeDetailBean currentDetail;
     private com.quadetec.android.quadetec.data.commodity.CommodityData currentStock;   
 	 Context context;  
 	 /**
 	  * Pressed-state list selector drawable, prepared in the constructor.
 	  */
 	 Drawable selector; 
 	 /**
 	  * Header scroller whose horizontal offset each row copies in getView.
 	  */
 	 ListViewHeadScroll headScroll;
 	 private int displayWidth;
 	 /**
 	  * Backing data for getView: each element must be a HashMap with symbol, realizedVolume,
 	  * realizedSellPrice, proceeds, gain_cash, gain_percent, realizedCost and total keys, and
 	  * every value except symbol must parse as a number.
 	  */
 	 List items;
 	
 	 /**
 	  * Reads the column height and header scroller from static getters on
 	  * StockManagePerformanceView, so that view must have set them before the adapter is built;
 	  * items is kept by reference, so getCount sees later changes to the caller's list.
 	  */
 	 public PortfolioAdapter3(Context ctx, List items) {
 		this.context= ctx;
 		inflater = LayoutInflater.from(this.context);
 		listColumnHeight = StockManagePerformanceView.getList_column_hight();
 		headScroll = StockManagePerformanceView.getheadScroll();
 		this.items = items;	     
 		selector = ctx.getResources().getDrawable(
 				android.R.drawable.list_selector_background);
 		// Puts the selector drawable into the pressed state so it draws its pressed look.
 		selector.setState(new int[] { android.R.attr.state_pressed });
 	}
 	  
      @Override  
      public int getCount() {  
          return items.size();
      }  
      @Override  
      public Object getItem(int position) {   
          // Rows are read straight from items inside getView; this returns null for every position
          // and getItemId returns 0, so callers cannot fetch row data through the adapter.
          return null;
      }  
      @Override  
      public long getItemId(int position) {      
          return 0;
      }  
     @Override 
      public View getView(int position, View convertView, ViewGroup parent) {   
         StockItemViewHolder holder;  
         View rowView = convertView;  
         parentView = parent;  
         if(convertView==null){   
             holder = new StockItemViewHolder(this);   
             convertView = inflater.inflate(LayoutIds.stockmanage_performance_view_itemv2, null);     
             
             holder.primaryButton = (MainButton)convertView.findViewById(ViewIds.stockmanage_portfolio_management_i);
             holder.primaryButton.setVisibility(View.VISIBLE);
             holder.secondaryButton = (MainButton)convertView.findViewById(ViewIds.stockmanage_portfolio_management_k);
             holder.secondaryButton.setVisibility(View.VISIBLE);
             holder.tertiaryButton = (MainButton)convertView.findViewById(ViewIds.stockmanage_portfolio_management_g);
             holder.tertiaryButton.setVisibility(View.VISIBLE);
             holder.symbolText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_symbol);
             holder.symbolText.setVisibility(View.VISIBLE);
             holder.priceText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_qty);
             holder.priceText.setVisibility(View.VISIBLE);
             holder.volumeText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_price_avg);
             holder.volumeText.setVisibility(View.VISIBLE);
             holder.profitText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_proceeds);
             holder.profitText.setVisibility(View.VISIBLE);
             holder.sideText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_gain_cash);
             holder.sideText.setVisibility(View.VISIBLE);
             holder.summaryRow = (LinearLayout)convertView.findViewById(ViewIds.stockmanage_portfolio_management_gain_cash_percent);
             holder.summaryRow.setVisibility(View.VISIBLE);            
             holder.totalText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_gain_percent);
             holder.totalText.setVisibility(View.VISIBLE);         
          
             // removeEnabled is read only at inflation, so a recycled row keeps the remove-button
             // visibility it was created with, even if the flag changes later.
             if(StockManagePerformanceView.removeEnabled){
	             holder.expandButton = (ImageButton)convertView.findViewById(ViewIds.stockmanage_details_Remove);
	             holder.expandButton.setVisibility(View.VISIBLE);
             }else{
            	 holder.expandButton = (ImageButton)convertView.findViewById(ViewIds.stockmanage_details_Remove);
            	 holder.expandButton.setVisibility(View.GONE);
             }
             holder.detailRow = (LinearLayout)convertView.findViewById(ViewIds.stockmanage_portfolio_management_price_proceeds);
             holder.detailRow.setVisibility(View.VISIBLE);
             
             
             holder.actionRow = (LinearLayout) convertView.findViewById(ViewIds.stockmanage_portfolio_management_buyprice_buyproceeds);
             holder.actionRow.setVisibility(View.VISIBLE);
             holder.costText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_buyprice_avg);
             holder.costText.setVisibility(View.VISIBLE);
             holder.marketText = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_portfolio_management_buyproceeds);
             holder.marketText.setVisibility(View.VISIBLE);
             holder.footerRow = (LinearLayout) convertView.findViewById(ViewIds.stockmanage_portfolio_management_function_button);
             holder.footerRow.setVisibility(View.VISIBLE);
             
             /*This part is used for display the first four colomns*/             
             displayWidth = ((StockManage_performance_managementV2)context).getWindowManager().getDefaultDisplay().getWidth();
             // minWidth is a dimension resource in pixels and serves as the width unit for every
             // column set below.
             int minWidth = (int) context.getResources().getDimension(DimenResourceIds.q98_text_size);
             // The footer is 4 units wide and each of the three buttons is 4/3 of a unit, so
             // together they fill it: with minWidth 30 the footer is 120 and each button is (int)
             // 40.0 = 40.
             holder.footerRow.setLayoutParams(new LinearLayout.LayoutParams(minWidth * 4,LinearLayout.LayoutParams.FILL_PARENT));
             holder.primaryButton.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 4.0/3.0),LinearLayout.LayoutParams.FILL_PARENT));
             holder.secondaryButton.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 4.0/3.0),LinearLayout.LayoutParams.FILL_PARENT));
             holder.tertiaryButton.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 4.0/3.0),LinearLayout.LayoutParams.FILL_PARENT));
             holder.symbolText.setLayoutParams(new LinearLayout.LayoutParams(minWidth * 4,LinearLayout.LayoutParams.FILL_PARENT));
             holder.expandButton.setLayoutParams(new LinearLayout.LayoutParams(minWidth * 3,LinearLayout.LayoutParams.FILL_PARENT));
             // Orientation is checked only at inflation. Landscape widens most value columns to
             // 5.5 units, while portrait keeps most at 4.5 and only sideText, summaryRow and
             // totalText at 5.5. With minWidth 20 that is 110 against 90 pixels.
             if (	context.getResources().getConfiguration().orientation
   								== Configuration.ORIENTATION_LANDSCAPE){
            	    holder.detailRow.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));
        			holder.actionRow.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));
        			// priceText is 4.5 units wide in both orientations.
        			holder.priceText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 4.5),LinearLayout.LayoutParams.FILL_PARENT));
        			holder.volumeText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));
        			holder.profitText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));
        			holder.sideText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));
        			holder.summaryRow.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));
        			holder.totalText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));
        			holder.costText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));
        			holder.marketText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));        	 	
             } else {
        	    holder.detailRow.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 4.5),LinearLayout.LayoutParams.FILL_PARENT));
    			holder.actionRow.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 4.5),LinearLayout.LayoutParams.FILL_PARENT));
    			holder.priceText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 4.5),LinearLayout.LayoutParams.FILL_PARENT));
    			holder.volumeText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 4.5),LinearLayout.LayoutParams.FILL_PARENT));
    			holder.profitText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 4.5),LinearLayout.LayoutParams.FILL_PARENT));
    			holder.sideText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));
    			holder.summaryRow.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));
    			holder.totalText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 5.5),LinearLayout.LayoutParams.FILL_PARENT));
    			holder.costText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 4.5),LinearLayout.LayoutParams.FILL_PARENT));
    			holder.marketText.setLayoutParams(new LinearLayout.LayoutParams((int)(minWidth * 4.5),LinearLayout.LayoutParams.FILL_PARENT));
             }
             // The holder is stored in the tag so the recycled-view branch can get it back without
             // lookups.
             convertView.setTag(holder);       
             rowView = convertView;
         }else{      
             holder = (StockItemViewHolder) convertView.getTag();   
             rowView = convertView;
         }
         String ti = null;
         // Each value is read with toString, so a missing key throws; symbol stays the raw code
         // that is passed to the price formatter and to the listeners.
         String symbol = ((HashMap) items.get(position)).get("symbol").toString();
         // The display name depends on region: Taiwan and China show the name, and US shows the
         // full code cut at the colon. An unknown symbol shows as empty, and any other region
         // leaves ti null.
         com.quadetec.android.quadetec.data.commodity.CommodityData symbolName = com.quadetec.android.quadetec.data.commodity.CommodityData.securitiesStore.get(symbol);      
         if (symbolName != null) {

			if (Quadetec.isTaiwanRegion()
					|| Quadetec.isChinaRegion()) {
				ti = symbolName.getName();
			} else if (Quadetec.isUsRegion()) {
				ti = symbolName.getFullCode();
				ti = DataUtils.stripAfterColon(ti);
			}

		} else {
			ti = "";
		}	
         
        String quantity = ((HashMap) items.get(position)).get("realizedVolume").toString();  
        String realizedSellPrice = (((HashMap) items.get(position)).get("realizedSellPrice")).toString();
        // The stored price is parsed and then formatted for this particular symbol.
        realizedSellPrice= Formatter.formatPriceByCode(symbol, Double.valueOf(realizedSellPrice));
        String proceeds = (((HashMap) items.get(position)).get("proceeds")).toString();
        // formatVolume may return the ---- placeholder; any other result is parsed back to a
        // double and formatted again, so its output must stay parseable.
        proceeds = Formats.formatVolume(Double.valueOf(proceeds), false);
        if(!proceeds.equals("----")){
			// The negative subpattern has no minus sign, so negative amounts print as their
			// magnitude. Taiwan always drops decimals; elsewhere values below 10,000 in size keep
			// two decimals, so 1234.5 prints 1,234.50 and -12345.6 prints 12,346.
			DecimalFormat decimalFormat;  
			if (Quadetec.isTaiwanRegion()) {
				decimalFormat = new DecimalFormat(
						"#,##0;#,##0");    // force no decimal place
			}
			else if (Math.abs(Double.valueOf(proceeds)) < 10000.0d) {
				decimalFormat = new DecimalFormat(
						"#,##0.00;#,##0.00");
			} else {
				decimalFormat = new DecimalFormat(
						"#,##0;#,##0");    // force no decimal place
			}
			proceeds = decimalFormat.format(Double.valueOf(proceeds));
        }
      String gainCash = (((HashMap) items.get(position)).get("gain_cash")).toString();
      // The raw number is kept because the formatted text loses the sign, and the text color below
      // still depends on it.
      double gainCashNumber = Double.valueOf(gainCash);
      gainCash = Formats.formatVolume(gainCashNumber, false); 
      // Uses the same placeholder check and region-based format as proceeds.
      if(!gainCash.equals("----")){
			DecimalFormat decimalFormat;  
			if (Quadetec.isTaiwanRegion()) {
				decimalFormat = new DecimalFormat(
						"#,##0;#,##0");    // force no decimal place
			}
			else if (Math.abs(Double.valueOf(gainCash)) < 10000.0d) {
				decimalFormat = new DecimalFormat(
						"#,##0.00;#,##0.00");
			} else {
				decimalFormat = new DecimalFormat(
						"#,##0;#,##0");    // force no decimal place
			}
			gainCash = decimalFormat.format(Double.valueOf(gainCash));
      }
      String gainPercent = (((HashMap) items.get(position)).get("gain_percent")).toString();
      Double gainPercentNumber = Double.valueOf(gainPercent);
      // A NaN or infinite percentage is shown as ----, so the view reads (----%).
      if(!Double.isNaN(gainPercentNumber)&& !Double.isInfinite(gainPercentNumber)){
    	  gainPercent = Formats.formatAmount(gainPercent, false);
      }else{
    	  gainPercent = "----";
      }
      
      String realizedCost = (((HashMap) items.get(position)).get("realizedCost")).toString();
      // Formatted by symbol in the same way as realizedSellPrice.
      realizedCost= Formatter.formatPriceByCode(symbol, Double.valueOf(realizedCost));
      String total = (((HashMap) items.get(position)).get("total")).toString();
      total = Formats.formatVolume(Double.valueOf(total), false);
      // Uses the same placeholder check and region-based format as proceeds and gainCash.
      if(!total.equals("----")){
			DecimalFormat decimalFormat;  
			if (Quadetec.isTaiwanRegion()) {
				decimalFormat = new DecimalFormat(
						"#,##0;#,##0");    // force no decimal place
			}
			else if (Math.abs(Double.valueOf(total)) < 10000.0d) {
				decimalFormat = new DecimalFormat(
						"#,##0.00;#,##0.00");
			} else {
				decimalFormat = new DecimalFormat(
						"#,##0;#,##0");    // force no decimal place
			}
			total = decimalFormat.format(Double.valueOf(total));
        }
      
      holder.symbolText.setText(ti);
      holder.priceText.setText(quantity);
      holder.volumeText.setText(realizedSellPrice);
      holder.profitText.setText(proceeds);
      holder.sideText.setText(gainCash);
      holder.totalText.setText("(" +gainPercent+"%"+")");
      holder.costText.setText(realizedCost);
      holder.marketText.setText(total);
      // Every value column except the two gain fields is blue; the gain fields are colored below
      // by sign.
      holder.symbolText.setTextColor(Color.BLUE);
      holder.priceText.setTextColor(Color.BLUE);
      holder.volumeText.setTextColor(Color.BLUE);
      holder.profitText.setTextColor(Color.BLUE);
      holder.costText.setTextColor(Color.BLUE);
      holder.marketText.setTextColor(Color.BLUE);
      
      // Zero is detected on the formatted text, so any value that formats as 0 (Taiwan) or 0.00
      // counts as neutral, including a tiny negative one. Otherwise the sign of the raw number
      // picks the positive or negative color, and a ---- placeholder also follows the raw sign.
      if (gainCash.equals("0") || gainCash.equals("0.00")){
    	  holder.sideText.setTextColor(ColorPalette.neutralColor);
    	  holder.totalText.setTextColor(ColorPalette.neutralColor);
      }else if(gainCashNumber > 0){
    	  holder.sideText.setTextColor(ColorPalette.positiveColor);
    	  holder.totalText.setTextColor(ColorPalette.positiveColor);
      }else {
    	  holder.sideText.setTextColor(ColorPalette.negativeColor);
    	  holder.totalText.setTextColor(ColorPalette.negativeColor);
      }
      
      // Listeners are replaced on every bind so a recycled row acts on its current data: the three
      // buttons get the symbol, and the remove button and name get the position.
      holder.primaryButton.setOnClickListener(new DetailsOpenListener(this,symbol));
      holder.secondaryButton.setOnClickListener(new SymbolDetailsClickListener(this,symbol));
      holder.tertiaryButton.setOnClickListener(new SymbolDetailClickListener(this,symbol));
      holder.expandButton.setOnClickListener(new DeleteConfirmClickListener(this,position));
      holder.symbolText.setOnClickListener(new OpenStockClickListener(this, position));
      /*This is the end part to display the first four colomns*/
      
      /*This part to display the rest columns*/
	    ViewGroup m = (ViewGroup) rowView;
    	
	    // Assumes the row's second child is a ViewGroup whose first child scrolls horizontally; it
	    // is moved to the header's scrollX so a recycled row lines up with the header's current
	    // offset.
	    View scroll = m.getChildAt(1);
        ViewGroup tb = ((ViewGroup) scroll);
        View bottom = tb.getChildAt(0);
        int scrollX = headScroll.getScrollX();
        int bottomX = bottom.getScrollX();
        
        if (bottomX != scrollX) { 
            bottom.scrollTo(scrollX, 0); 
        }   
	   /*This is the end part for displaying the rest colomns*/ 	
	   
		String i = context.getResources().getString(ResourceIds2.stockmanage_i);	
		String k = context.getResources().getString(ResourceIds2.stockmanage_k);
		String g = context.getResources().getString(ResourceIds2.stockmanage_g);
	   
	   if (Quadetec.isTaiwanRegion()) {
		   holder.primaryButton.setText(i);		
		   holder.secondaryButton.setText(k);	
		   holder.tertiaryButton.setText(g);
		} else if (Quadetec.isChinaRegion()){
			holder.primaryButton.setText(i);		
			holder.secondaryButton.setText(k);
			holder.tertiaryButton.setText(g);
		}
	   
       return rowView;  
     }   
     
     /**
      * Replays the symbol's stored trades oldest first and writes lot use back to the detail
      * store: each sell or cover is matched against open lots, a fully used lot is removed and a
      * partly used lot gets its new count. removeTrade and updateVolume key trades by their
      * timestamp. Sell and cover rows stay in the store, so each call matches every stored sell
      * again against whatever lots remain. A type other than 0 or 1 does nothing.
      */
     public void recordTransactions(Context ctx, int type, String symbol) {
 		TradeManager store = new TradeManager(ctx, "stockmanage_details", type);       	 		    		
         if (type == 0) {
	         	List transactions = store.queryTrades("symbol=?", new String[]{symbol}, "date asc,timestamp asc");
 	         	List buy = new ArrayList();  	         	
 	         	int posts = transactions.size();
 	         	double price=0;
 	         	int quantity=0;
 	         	int r_quantity=0;
 	         	int sellquantity = 0;
 	         	int buyquantity = 0;
 	         	if(posts>0){   	     	        
 	         		boolean isFirst = true;
 	     	        for (int i = 0; i < posts; i++) {
 	     	        	// Elements are cast to TradeDetail here and to TradeDetailBean when taken
 	     	        	// back from buy, so the query must return objects that are both.
 	     	        	TradeDetail trade = (TradeDetail) transactions.get(i);
 	     	        	int volume = trade.getCount();
 	     	        	double p = trade.getPrice();
 	     	        	trade.getQuantity();
 	     	        	TradeAction type1 = trade.getAction();
 	     	        	trade.getTimestamp();
 	     	        	switch (type1) {
 	     	        		case Buy: {
 	     	        			buy.add(trade);
 	     	        			buyquantity = buyquantity+volume;
 	     	        			// quantity and price keep a running share count and weighted
 	     	        			// average cost; buying 100 at 10 and then 50 at 13 gives 150
 	     	        			// shares at 11.
 	     	        			if (isFirst) {  
 	     	        				quantity = volume;
 	     	    	        		price = p;    	        				
 	     	    	        		isFirst = false;  	
 	     	        			}else{
 	     	        				quantity = quantity + volume;
 	     	    	        		price = price * (quantity-volume) + p * volume;
 	     	    	        		price = price/quantity; 
 	     	        			}
 	     	        			break;
 	     				   	}
 	     	        		case Sell: {  	        			
 	 	     	        		// The held count is floored at zero when a sell is larger than it.
 	 	     	        		if(quantity>=volume){
  		     				    	quantity = quantity - volume;
  		     				   	}else{
  		     				    	quantity=0;  		     				    	
  		     				    }
 	 	     	        		// The sort decides which lot is used first; a single lot needs no
 	 	     	        		// sorting.
 	 	     	        		if(buy.size()>1)
 	 		     	    		Collections.sort(buy, new DescendingValueComparator2(this));
 	 		    	 			r_quantity = r_quantity + volume;
 	 		    	 			sellquantity = sellquantity + volume;
 		   	 		        	// With no open lot the sell changes nothing in the store.
 		   	 		        	if(buy.size()>0){
 		   	 		        		TradeDetailBean buyTrade = (TradeDetailBean) buy.get(0);  
 		         	 		        int buy_quantity =buyTrade.getCount();  
 		         	 		        buyTrade.getPrice();
 		         	 		        long buy_id = buyTrade.getTimestamp();
 		         	 		        // When the first lot covers the whole sell, it is trimmed or
 		         	 		        // removed in both the list and the store; the break leaves the
 		         	 		        // switch, not the for loop, so the next trade is still
 		         	 		        // processed.
 		         	 		        if(buy_quantity >= volume){
 		         	 		        	buy_quantity=buy_quantity-volume; 		         	 		        	
 		         	 		        	if (buy_quantity==0){
 		         	 		        		buy.remove(0);
 		         	 		        		store.removeTrade(buy_id);			         	 		        			
 		         	 		        	}
 		         	 		        	else
 		         	 		        	{
 		         	 		        		buyTrade.setCount(buy_quantity);
 		         	 		        		store.updateVolume(Long.valueOf(buy_id),buy_quantity);
 				         	 		        buy.remove(0);
 				         	 		        buy.add(0, buyTrade);
 		         	 		        	}
 		         	 		        	break;
 		         	 		        }
 		         	 		        // the first lot is used up, take the rest from the following lots
 		         	 		        int remaining = volume - buy_quantity;
 		         	 		        store.removeTrade(buy_id);
 		         	 		        buy.remove(0);
 		         	 		        if(buy.size()>0){
 		         	 		        	double r_total=0;
 		         	 		        	int matched = 0;
 		         	 		        	// If the lots run out before remaining is reached, the
 		         	 		        	// loop ends with every lot deleted and the excess
 		         	 		        	// unmatched.
 		         	 		        	while(buy.size()>0){
 		         	 		        		TradeDetailBean nextTrade = (TradeDetailBean) buy.get(0);
 		         	 		        		int next_quantity = nextTrade.getCount();
 		         	 		        		double next_price = nextTrade.getPrice();
 		         	 		        		long next_id = nextTrade.getTimestamp();
 		         	 		        		// matched is cumulative, and every earlier lot in this
 		         	 		        		// loop was used up whole, so matched minus remaining
 		         	 		        		// is what is left of the current lot.
 		         	 		        		matched = matched + next_quantity;
 		         	 		        		if(matched >= remaining){
 		         	 		        			int left = matched - remaining;
 		         	 		        			if(left==0){
 		         	 		        				buy.remove(0);
 		         	 		        				store.removeTrade(next_id);
 		         	 		        			}else{
 		         	 		        				nextTrade.setCount(left);
 		         	 		        				store.updateVolume(Long.valueOf(next_id),left);
 		         	 		        				buy.remove(0);
 		         	 		        				buy.add(0, nextTrade);
 		         	 		        			}
 		         	 		        			break;
 		         	 		        		}
 		         	 		        		r_total = r_total + next_quantity * next_price;
 		         	 		        		store.removeTrade(next_id);
 		         	 		        		buy.remove(0);
 		         	 		        	}
 		         	 		        }
 		   	 		          }
 	     				  	break;
 	     	        		}        	        	
 	     	        		default:
 	     	        			break;
 	     	        	}
 	     	        }
 	         	}
         	             
         	}else if (type == 1) {
         		// Type 1 follows the same steps as type 0: Short trades are the lots, Cover trades
         		// consume them, and AscendingValueComparator2 sets the order.
         		List transactions = store.queryTrades("symbol=?", new String[]{symbol}, "date asc,timestamp asc");
         		List sell = new ArrayList();       		
	         	int posts = transactions.size();
	         	int quantity=0;
	         	int r_quantity=0;
	         	int sellquantity = 0;
	         	int buyquantity = 0;
	         	if(posts>0){	     	     
	         		boolean isFirst = true;
 	     	        for (int i = 0; i < posts; i++) {
 	     	        	TradeDetail transaction = (TradeDetail) transactions.get(i);
 	     	        	int volume = transaction.getCount();
 	     	        	transaction.getPrice();
 	     	        	transaction.getQuantity();
 	     	        	Long id = Long.valueOf(transaction.getTimestamp());
 	     	        	TradeAction type1 = transaction.getAction();
 	     	        	switch (type1) {
 	     	        		case Short: {
 	     	        			sell.add(transaction);
 	     	        			buyquantity = buyquantity+volume;
 	     	        			if (isFirst) {  
 	     	        				quantity = volume;      	        				
 	     	    	        		isFirst = false;  	
 	     	        			}else{
 	     	        				quantity = quantity + volume;
 	     	        			}
 	     	        			break;
 	     				   	}
 	     	        		case Cover: {  	        			
 	 	     	        		if(quantity>=volume){
  		     				    	quantity = quantity - volume;
  		     				   	}else{
  		     				    	quantity=0;  		     				    	
  		     				    }
 	 	     	        		if(sell.size()>1)
 	 		     	    		Collections.sort(sell, new AscendingValueComparator2(this));
 	 		    	 			r_quantity = r_quantity + volume;
 	 		    	 			sellquantity = sellquantity + volume;
 		   	 		        	if(sell.size()>0){
 		   	 		        		TradeDetailBean sellTrade = (TradeDetailBean) sell.get(0);  
 		         	 		        int sell_quantity =sellTrade.getCount();  
 		         	 		        sellTrade.getPrice();
 		         	 		        long sell_id = sellTrade.getTimestamp();
 		         	 		        if(sell_quantity >= volume){
 		         	 		        	sell_quantity=sell_quantity-volume; 		         	 		        	
 		         	 		        	if (sell_quantity==0){
 		         	 		        		sell.remove(0);
 		         	 		        		store.removeTrade(sell_id);			         	 		        			
 		         	 		        	}
 		         	 		        	else
 		         	 		        	{
 		         	 		        		sellTrade.setCount(sell_quantity);
 		         	 		        		store.updateVolume(Long.valueOf(sell_id),sell_quantity);
 				         	 		        sell.remove(0);
 				         	 		        sell.add(0, sellTrade);
 		         	 		        	}
 		         	 		        	break;
 		         	 		        }
 		         	 		        // the first lot is used up, take the rest from the following lots
 		         	 		        int remaining = volume - sell_quantity;
 		         	 		        store.removeTrade(sell_id);
 		         	 		        sell.remove(0);
 		         	 		        if(sell.size()>0){
 		         	 		        	int matched = 0;
 		         	 		        	while(sell.size()>0){
 		         	 		        		TradeDetailBean nextTrade = (TradeDetailBean) sell.get(0);
 		         	 		        		int next_quantity = nextTrade.getCount();
 		         	 		        		nextTrade.getPrice();
 		         	 		        		long next_id = nextTrade.getTimestamp();
 		         	 		        		matched = matched + next_quantity;
 		         	 		        		if(matched >= remaining){
 		         	 		        			int left = matched - remaining;
 		         	 		        			if(left==0){
 		         	 		        				sell.remove(0);
 		         	 		        				store.removeTrade(next_id);
 		         	 		        				break;
 		         	 		        			}
 		         	 		        			nextTrade.setCount(left);
 		         	 		        			store.updateVolume(Long.valueOf(next_id),left);
 		         	 		        			sell.remove(0);
 		         	 		        			sell.add(0, nextTrade);
 		         	 		        			break;
 		         	 		        		}
 		         	 		        		sell.remove(0);
 		         	 		        		store.removeTrade(next_id);
 		         	 		        	}
 		         	 		        }
 		   	 		          }
 	     				  	break;
 	     	        		}        	        	
 	     	        		default:
 	     	        			break;
 	     	        	}
 	     	        }
	         	}
         	}             
       }  
     
     /**
      * Rebuilds rows for one symbol, then replays its trades in memory to compute the summary
      * saved for it; a symbol with no trades has its summary deleted instead. Unlike
      * recordTransactions this never writes to the detail store, and lot counts change only on the
      * trade objects from its own query.
      */
     final void loadPortfolio(String portfolioCode){
     	if(rows == null){
     		rows = new ArrayList();
     	}
     	else{
     		rows.clear();
     	}
     	// The position type index selects the store mode and which trade kinds are replayed; for
     	// any index other than 0 or 1, details and portfolioSummary keep whatever earlier values
     	// they held.
     	int transactionType = StockManage_performance_managementV2.positionType.getIndex();
     	summaryStore = new TradeSummaryStore(context, "stockmanage_sum", transactionType);
     	detailStore = new TradeManager(context, "stockmanage_details", transactionType);
     	switch (transactionType) {
     	case 0:     	
     		// Sorted newest first for display; the replay below queries again, oldest first.
     		details = detailStore.queryTrades("symbol = ? ", 
						new String[]{portfolioCode},
     						"date DESC, timestamp DESC");
     		portfolioSummary = summaryStore.getSummaries();
     		break;
     	case 1:
     		details = detailStore.queryTrades("symbol = ? ", 
						new String[]{portfolioCode},
     						"date DESC, timestamp DESC");
     		portfolioSummary = summaryStore.getSummaries();
     		break;
     	default: 
     		break;
     	}   	    					
		if (details.size() > 0) {
			for (int i = 0; i < details.size(); i++) {
				row = new HashMap();
				currentDetail = (TradeDetailBean) details.get(i);     											

 		     	// The date text is produced by formatting the value that getQuantity returns.
 		     	String date_str = com.quadetec.android.quadetec.data.format.Formatter.formatDate(currentDetail.getQuantity());
				String symbol = currentDetail.getSymbol();
				String secName = "";
				currentStock = com.quadetec.android.quadetec.data.commodity.CommodityData.securitiesStore.get(symbol); 				
                // The symbol column shows the full code cut at the colon, or stays empty when
                // securitiesStore does not know the code.
                if (currentStock != null) {
        			            secName = DataUtils.stripAfterColon(currentStock.getFullCode());
        			        } else {
        			            secName = "";
       			        }
 		      	String action_str = currentDetail.getAction().toString();
 		     	int quantity = currentDetail.getCount();
 		     	double price = currentDetail.getPrice();
 		         
 		        long lTime = currentDetail.getTimestamp(); 
 		        row.put("timestamp", lTime);
 		        row.put("date", date_str);
 		        row.put("symbol", secName);
 		        row.put("transaction", action_str);
 		        row.put("qty", quantity);
 		        row.put("price", price);
 		        // amount is qty times price as a double, e.g. 200 at 12.5 gives 2500.0.
 		        row.put("amount", quantity * price);   		        		    		    		 		     	
 				rows.add(row);
		      }
	        
	        // Type 0 replay: Buy trades open lots and Sell trades consume them in the order
	        // DescendingRateComparator sets.
	        if(transactionType == 0){       
		        	List transactions = detailStore.queryTrades("symbol=?", new String[]{portfolioCode}, "date asc,timestamp asc");
		        	List buy = new ArrayList();  	
		        	List total = new ArrayList();  
		         	int posts = transactions.size();
		         	// price is the average cost of the shares still held, r_price the average cost
		         	// of the shares sold, r_total the sum of sell volume times sell price, and
		         	// r_quantity the shares sold so far.
		         	double price=0;
		         	double r_price=0;
		         	double r_total=0;
		         	int quantity=0;
		         	int r_quantity=0;
		         	int sellquantity = 0;
		         	int buyquantity = 0;
		         	if(posts>0){	     	     
		         		boolean isFirst = true;
	 	     	        for (int i = 0; i < posts; i++) {
	 	     	        	TradeDetail trade = (TradeDetail) transactions.get(i);
	 	     	        	int volume = trade.getCount();
	 	     	        	double p = trade.getPrice();
	 	     	        	trade.getQuantity();
	 	     	        	TradeAction type = trade.getAction();
	 	     	        	trade.getTimestamp();
	 	     	        	switch (type) {
	 	     	        		case Buy: {
	 	     	        			buy.add(trade);
	 	     	        			buyquantity = buyquantity+volume;
	 	     	        			if (isFirst) {  
	 	     	        				quantity = volume;
	 	     	    	        		price = p;    	        				
	 	     	    	        		isFirst = false;  	
	 	     	        			}else{
	 	     	        				quantity = quantity + volume;
	 	     	    	        		// quantity already includes volume, so quantity - volume
	 	     	    	        		// is the earlier count: 100 at 10 then 50 at 13 gives
	 	     	    	        		// (1000 + 650) / 150 = 11.
	 	     	    	        		price = price * (quantity-volume) + p * volume;
	 	     	    	        		price = price/quantity; 
	 	     	        			}
	 	     	        			break;
	 	     				   	}
	 	     	        		case Sell: {  				    	
	 	     	        			// The held count is floored at zero when a sell is larger than
	 	     	        			// it.
	 	     	        			if(quantity>=volume){
	  		     				    	quantity = quantity - volume;
	  		     				   	}else{
	  		     				    	quantity=0;  		     				    	
	  		     				    }
	 	     	        			if(buy.size()>1)
	 		     	    		Collections.sort(buy, new DescendingRateComparator(this));
	 		    	 			// soldQuantity is computed before matching and stored into
	 		    	 			// r_quantity only afterwards, because the r_price formulas need
	 		    	 			// the old r_quantity.
	 		    	 			int soldQuantity = r_quantity + volume;
	 		    	 			sellquantity = sellquantity + volume;
		   	 		        	if(buy.size()>0){
		   	 		        		TradeDetailBean buyTrade = (TradeDetailBean) buy.get(0);  
		         	 		        int buy_quantity =buyTrade.getCount();  
		         	 		        double buy_price = buyTrade.getPrice();
		         	 		        if(buy_quantity >= volume){
		         	 		        	int left = buy_quantity-volume; 		         	 		        	
		         	 		        	if (left==0){
		         	 		        		buy.remove(0);		         	 		        			
		         	 		        	}
		         	 		        	else
		         	 		        	{
		         	 		        		buyTrade.setCount(left);
		         	 		        		buy.remove(0);
		         	 		        		buy.add(0, buyTrade);
		         	 		        	}
		         	 		        	// The sold cost becomes a weighted average of the earlier
		         	 		        	// sold shares and this sell, priced at the lot's buy
		         	 		        	// price.
		         	 		        	r_price = (r_price * r_quantity + volume * buy_price) / (volume + r_quantity);
		         	 		        	double holdValue = 0;
		         	 		        	int holdQuantity = 0;
		         	 		        	// After each sell the holding price is recomputed from the
		         	 		        	// lots that remain, replacing the running average; when no
		         	 		        	// lot is left it keeps its last value.
		         	 		        	for(int k = 0; k < buy.size(); k++){
		         	 		        		TradeDetail holdTrade = (TradeDetail) buy.get(k);
		         	 		        		int hold_quantity = holdTrade.getCount();
		         	 		        		holdValue = holdValue + holdTrade.getPrice() * hold_quantity;
		         	 		        		holdQuantity = holdQuantity + hold_quantity;
		         	 		        	}
		         	 		        	if(holdQuantity != 0){
		         	 		        		price = holdValue / holdQuantity;
		         	 		        	}
		         	 		        }else{
		         	 		        	// the first lot is used up, take the rest from the following lots
		         	 		        	int remaining = volume - buy_quantity;
		         	 		        	buy.remove(0);
		         	 		        	double matchedCost = 0;
		         	 		        	if(buy.size()>0){
		         	 		        		int matched = 0;
		         	 		        		while(buy.size()>0){
		         	 		        			TradeDetailBean nextTrade = (TradeDetailBean) buy.get(0);
		         	 		        			int next_quantity = nextTrade.getCount();
		         	 		        			double next_price = nextTrade.getPrice();
		         	 		        			matched = matched + next_quantity;
		         	 		        			if(matched >= remaining){
		         	 		        				int left = matched - remaining;
		         	 		        				if(left==0){
		         	 		        					buy.remove(0);
		         	 		        				}else{
		         	 		        					nextTrade.setCount(left);
		         	 		        					buy.remove(0);
		         	 		        					buy.add(0, nextTrade);
		         	 		        				}
		         	 		        				// Only the part taken from the last lot,
		         	 		        				// next_quantity - left, is added to the cost.
		         	 		        				matchedCost = matchedCost + (next_quantity - left) * next_price;
		         	 		        				break;
		         	 		        			}
		         	 		        			matchedCost = matchedCost + next_quantity * next_price;
		         	 		        			buy.remove(0);
		         	 		        		}
		         	 		        	}
		         	 		        	// If the comparator puts 100 at 10 before 50 at 13,
		         	 		        	// selling 120 leaves remaining 20 and matchedCost 20 * 13
		         	 		        	// = 260, so r_price is (260 + 1000) / 120 = 10.5 and the
		         	 		        	// held 30 at 13 sets price to 13.
		         	 		        	r_price = (r_price * r_quantity + (matchedCost + buy_quantity * buy_price)) / (volume + r_quantity);
		         	 		        	double holdValue = 0;
		         	 		        	int holdQuantity = 0;
		         	 		        	for(int k = 0; k < buy.size(); k++){
		         	 		        		TradeDetail holdTrade = (TradeDetail) buy.get(k);
		         	 		        		int hold_quantity = holdTrade.getCount();
		         	 		        		holdValue = holdValue + holdTrade.getPrice() * hold_quantity;
		         	 		        		holdQuantity = holdQuantity + hold_quantity;
		         	 		        	}
		         	 		        	if(holdQuantity != 0){
		         	 		        		price = holdValue / holdQuantity;
		         	 		        	}
		         	 		        }
		   	 		          }
		   	 		        // r_quantity grows by the sell volume even when no lot was open, and
		   	 		        // r_total adds this sell's proceeds at the sell's own price.
		   	 		        r_quantity = soldQuantity;
		   	 		        r_total = volume * p + r_total;
	 	     				  	break;
	 	     	        		}        	        	
	 	     	        		default:
	 	     	        			break;
	 	     	        	}
	 	     	        }		     		
	 	     	        // The average sell price is 0 when nothing was sold; selling 120 at 15
	 	     	        // gives 1800 / 120 = 15. The summary stores held quantity, holding price,
	 	     	        // sold quantity, sold cost and average sell price.
	 	     	        double avgSellPrice = r_quantity == 0 ? 0 : r_total / r_quantity;
	                	summaryStore.updateSummary(portfolioCode, quantity, price, r_quantity, r_price, avgSellPrice);
	                	return;
		         	}
		         	return;
	        } else if(transactionType == 1){
	        	   	// Type 1 replay follows the same steps as type 0: Short trades open lots at
	        	   	// their short price, Cover trades consume them in AscendingRateComparator
	        	   	// order, and the average of the cover prices is saved last.
	        	   	List transactions = detailStore.queryTrades("symbol=?", new String[]{portfolioCode}, "date asc,timestamp asc");
	        		List sell = new ArrayList();       
	        		List total = new ArrayList(); 
		         	int posts = transactions.size();
		         	double price=0;
		         	double r_price=0;
		         	double r_total=0;
		         	int quantity=0;
		         	int r_quantity=0;
		         	int sellquantity = 0;
		         	int buyquantity = 0;
		         	if(posts>0){	     	     
		         		boolean isFirst = true;
	 	     	        for (int i = 0; i < posts; i++) {
	 	     	        	TradeDetail transaction = (TradeDetail) transactions.get(i);
	 	     	        	int volume = transaction.getCount();
	 	     	        	double p = transaction.getPrice();
	 	     	        	transaction.getQuantity();
	 	     	        	Long id = Long.valueOf(transaction.getTimestamp());
	 	     	        	TradeAction type = transaction.getAction();
	 	     	        	switch (type) {
	 	     	        		case Short: {
	 	     	        			sell.add(transaction);
	 	     	        			buyquantity = buyquantity+volume;
	 	     	        			if (isFirst) {  
	 	     	        				quantity = volume;      	        				
	 	     	        				price = p;
	 	     	    	        		isFirst = false;  	
	 	     	        			}else{
	 	     	        				quantity = quantity + volume;
	 	     	        				// Weighted average short price, computed the same way as
	 	     	        				// the buy average in type 0.
	 	     	        				price = price * (quantity-volume) + p * volume;
	 	     	        				price = price/quantity;
	 	     	        			}
	 	     	        			break;
	 	     				   	}
	 	     	        		case Cover: {  				    	
	 	     	        			if(quantity>=volume){
		     				    	quantity = quantity - volume;
		     				   	}else{
		     				    	quantity=0;  		     				    	
		     				    }
	 	     	        			if(sell.size()>1)
	 		     	    		Collections.sort(sell, new AscendingRateComparator(this));
	 		    	 			int coveredQuantity = r_quantity + volume;
	 		    	 			sellquantity = sellquantity + volume;
		   	 		        	if(sell.size()>0){
		   	 		        		TradeDetailBean sellTrade = (TradeDetailBean) sell.get(0);  
		         	 		        int sell_quantity =sellTrade.getCount();  
		         	 		        double sell_price = sellTrade.getPrice();
		         	 		        if(sell_quantity >= volume){
		         	 		        	int left = sell_quantity-volume; 		         	 		        	
		         	 		        	if (left==0){
		         	 		        		sell.remove(0);
		         	 		        	}
		         	 		        	else
		         	 		        	{
		         	 		        		sellTrade.setCount(left);
				         	 		        sell.remove(0);
				         	 		        sell.add(0, sellTrade);
		         	 		        	}
		         	 		        	// Covered cost becomes a weighted average of the earlier
		         	 		        	// covered shares and this cover, priced at the lot's short
		         	 		        	// price.
		         	 		        	r_price = (r_price * r_quantity + volume * sell_price) / (volume + r_quantity);
		         	 		        	double holdValue = 0;
		         	 		        	int holdQuantity = 0;
		         	 		        	for(int k = 0; k < sell.size(); k++){
		         	 		        		TradeDetail holdTrade = (TradeDetail) sell.get(k);
		         	 		        		int hold_quantity = holdTrade.getCount();
		         	 		        		holdValue = holdValue + holdTrade.getPrice() * hold_quantity;
		         	 		        		holdQuantity = holdQuantity + hold_quantity;
		         	 		        	}
		         	 		        	if(holdQuantity != 0){
		         	 		        		price = holdValue / holdQuantity;
		         	 		        	}
		         	 		        }else{
		         	 		        	// the first lot is used up, take the rest from the following lots
		         	 		        	int remaining = volume - sell_quantity;
		         	 		        	sell.remove(0);
		         	 		        	double matchedCost = 0;
		         	 		        	if(sell.size()>0){
		         	 		        		int matched = 0;
		         	 		        		while(sell.size()>0){
		         	 		        			TradeDetailBean nextTrade = (TradeDetailBean) sell.get(0);
		         	 		        			int next_quantity = nextTrade.getCount();
		         	 		        			double next_price = nextTrade.getPrice();
		         	 		        			matched = matched + next_quantity;
		         	 		        			if(matched >= remaining){
		         	 		        				int left = matched - remaining;
		         	 		        				if(left==0){
		         	 		        					sell.remove(0);
		         	 		        				}else{
		         	 		        					nextTrade.setCount(left);
		         	 		        					sell.remove(0);
		         	 		        					sell.add(0, nextTrade);
		         	 		        				}
		         	 		        				matchedCost = matchedCost + (next_quantity - left) * next_price;
		         	 		        				break;
		         	 		        			}
		         	 		        			matchedCost = matchedCost + next_quantity * next_price;
		         	 		        			sell.remove(0);
		         	 		        		}
		         	 		        	}
		         	 		        	r_price = (r_price * r_quantity + (matchedCost + sell_quantity * sell_price)) / (volume + r_quantity);
		         	 		        	double holdValue = 0;
		         	 		        	int holdQuantity = 0;
		         	 		        	for(int k = 0; k < sell.size(); k++){
		         	 		        		TradeDetail holdTrade = (TradeDetail) sell.get(k);
		         	 		        		int hold_quantity = holdTrade.getCount();
		         	 		        		holdValue = holdValue + holdTrade.getPrice() * hold_quantity;
		         	 		        		holdQuantity = holdQuantity + hold_quantity;
		         	 		        	}
		         	 		        	if(holdQuantity != 0){
		         	 		        		price = holdValue / holdQuantity;
		         	 		        	}
		         	 		        }
		   	 		          }	 	     	        			
		   	 		        // Like the type 0 branch, the covered count and cover proceeds are
		   	 		        // updated even when no short lot was open.
		   	 		        r_quantity = coveredQuantity;
		   	 		        r_total = volume * p + r_total;
	 	     	        	break;
	 	     	        	}        	        	
	 	     	        	default:
	 	     	        		break;
	 	     	        	}
	 	     	        }
	 	     	        double avgCoverPrice = r_quantity == 0 ? 0 : r_total / r_quantity;
	 	     	        summaryStore.updateSummary(portfolioCode, quantity, price, r_quantity, r_price, avgCoverPrice);
	 	     	        return;
		         	}
	        }   
	        return;
	    }
		else 
		{
		   // No stored trades remain for this symbol, so its summary row is removed.
		   summaryStore.deleteBySymbol(portfolioCode);
		}      
     }
}
