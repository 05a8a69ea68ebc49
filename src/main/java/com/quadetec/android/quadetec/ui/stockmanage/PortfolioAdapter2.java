/*
 * Binds a list of maps, one per symbol, to horizontally scrolling rows that stay in step with a
 * shared header scroller. getView inflates a row once, hides the fields this list does not use,
 * sizes the shown columns in multiples of one dimension and caches the views in the row's tag. On
 * every call it reads the map at the position, formats each figure by region and size, and sets
 * texts, colors, risk highlighting and click listeners. The hosting Context must be
 * StockManage_portfolio_managementV2, and PortfolioView2 must already hold the header scroller and
 * column height when the adapter is built.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortfolioAdapter2 extends BaseAdapter {

	Context             context;
	/**
	 * Read by position in getView. Each element must be a HashMap whose symbol, unrealizedVolume,
	 * unrealizedCost, total, total_position, closePrice, gain_cash, gain_percent, risk_cash and
	 * risk_percent values are non-null, because each is read with toString. All of them except
	 * symbol and unrealizedVolume must also parse as doubles, or getView throws.
	 */
	List items;
	int columnHeight;
	/**
	 * Captured once in the constructor; every bound row copies this scroller's horizontal offset.
	 */
	ListViewHeadScroll headScroll;
	int columnCount = 4;
	boolean showHeader = false;
    Drawable selectorDrawable;
    private LayoutInflater inflater;
    /**
     * The selection is static, so it is shared by every adapter instance, not held per list; the
     * last parent is held per adapter.
     */
    private static int selectedIndex = -1;
    /**
     * Overwritten with the parent passed to each getView call, so it holds the container from the
     * most recent row bind.
     */
    private ViewGroup lastParent;
    /**
     * Read again from the display each time a row is inflated; the column widths are not derived
     * from it.
     */
    private int screenWidth;
	
	/**
	 * Column height and header scroller come from PortfolioView2's static getters at this moment,
	 * so a header created later is not seen by this adapter. The items list is stored as passed,
	 * not copied.
	 */
	public PortfolioAdapter2(final Context c, List items) {

		this.context   = c;
		this.inflater = LayoutInflater.from(this.context);
		columnHeight = PortfolioView2.getList_column_hight();
		headScroll=PortfolioView2.getheadScroll();	
		this.items=items;

        selectorDrawable = c.getResources().getDrawable(android.R.drawable.list_selector_background);
        selectorDrawable.setState(new int[]{android.R.attr.state_pressed});
	}


	@Override
	public int getCount() {
		// The row count follows the items list; an empty list produces no rows.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// This always returns null and getItemId always returns 0, so row data has to be read from
		// items by position, as getView does.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        lastParent = parent;
        StockManageViews views = null;
        View view = null;
  
            // A null convertView means there is no recycled row. In that case the layout is
            // inflated, the unused fields are hidden, the shown ones are sized, and the holder is
            // stored in the tag. A recycled row reuses its holder with its old texts and colors,
            // so everything below has to be set again on every call.
            if (convertView == null) {
                views = new StockManageViews(this);
                view = inflater.inflate(LayoutIds.stockmanage_portfolio_view_itemv2, null);
                
                
        		
                // The date, name, price, volume, stop, exposure, ratio, fee, unrealized and deal
                // views are hidden. Only the three function buttons and the symbol, quantity,
                // cost, last, value, gain and risk columns are shown.
                views.enterDateText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_EnterDate);
                views.enterDateText.setVisibility(View.GONE);
                views.nameText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_Name);
                views.nameText.setVisibility(View.GONE);
                views.enterPriceText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_EnterPrice);
                views.enterPriceText.setVisibility(View.GONE);
                views.closePriceText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_ClosePrice);
                views.closePriceText.setVisibility(View.GONE);
                views.volumeText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_Volume);
                views.volumeText.setVisibility(View.GONE);
                views.stopPriceText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_StopPirce);
                views.stopPriceText.setVisibility(View.GONE);
                views.exposeVolumeText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_ExposeVolume);
                views.exposeVolumeText.setVisibility(View.GONE);
                views.riskRatioText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_RiskRation);
                views.riskRatioText.setVisibility(View.GONE);
                views.feeText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_Fee);
                views.feeText.setVisibility(View.GONE);
                views.unrealizedGainLossText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_Unrealized_gains_loss);
                views.unrealizedGainLossText.setVisibility(View.GONE);
                views.dealButton= (MainButton) view.findViewById(ViewIds.stockmanage_portfolio_management_Deal);
                views.dealButton.setVisibility(View.GONE);
                views.functionButtonI= (MainButton) view.findViewById(ViewIds.stockmanage_portfolio_management_i);
                views.functionButtonI.setVisibility(View.VISIBLE);
                views.functionButtonK= (MainButton) view.findViewById(ViewIds.stockmanage_portfolio_management_k);
                views.functionButtonK.setVisibility(View.VISIBLE);
                views.functionButtonG= (MainButton) view.findViewById(ViewIds.stockmanage_portfolio_management_g);
                views.functionButtonG.setVisibility(View.VISIBLE);

                views.symbolText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_symbol);
                views.symbolText.setVisibility(View.VISIBLE);
                views.symbolText.setClickable(true);
                views.qtyText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_qty);
                views.qtyText.setVisibility(View.VISIBLE);
                views.costAvgText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_cost_avg);
                views.costAvgText.setVisibility(View.VISIBLE);
                views.totalText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_total);
                views.totalText.setVisibility(View.VISIBLE);
                views.lastText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_last);
                views.lastText.setVisibility(View.VISIBLE);
                views.valueText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_value);
                views.valueText.setVisibility(View.VISIBLE);
                views.gainCashText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_gain_cash);
                views.gainCashText.setVisibility(View.VISIBLE);
                views.gainPercentText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_gain_percent);
                views.gainPercentText.setVisibility(View.VISIBLE);
                views.gainCashPercentLayout= (LinearLayout) view.findViewById(ViewIds.stockmanage_portfolio_management_gain_cash_percent);
                views.gainCashPercentLayout.setVisibility(View.VISIBLE);
                
                views.riskCashTotalLayout= (LinearLayout) view.findViewById(ViewIds.stockmanage_portfolio_management_risk_cash_total);
                views.riskCashTotalLayout.setVisibility(View.VISIBLE);
                views.riskCashText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_risk_cash);
                views.riskCashText.setVisibility(View.VISIBLE);
                views.riskTotalText= (FontFitTextView) view.findViewById(ViewIds.stockmanage_portfolio_management_risk_total);
                views.riskTotalText.setVisibility(View.VISIBLE);
                
                views.costTotalLayout= (LinearLayout) view.findViewById(ViewIds.stockmanage_portfolio_management_cost_total);
                views.costTotalLayout.setVisibility(View.VISIBLE);
                views.lastValueLayout= (LinearLayout) view.findViewById(ViewIds.stockmanage_portfolio_management_last_value);
                views.lastValueLayout.setVisibility(View.VISIBLE);
                views.functionButtonLayout= (LinearLayout) view.findViewById(ViewIds.stockmanage_portfolio_management_function_button);
                views.functionButtonLayout.setVisibility(View.VISIBLE);
                
                // Casts context to StockManage_portfolio_managementV2, so a row inflated under any
                // other Context fails here with ClassCastException.
                screenWidth = ((StockManage_portfolio_managementV2)this.context).getWindowManager().
                        getDefaultDisplay().getWidth();
        	  
        	    // One dimension value is the width unit for every column. With a unit of 20 px,
        	    // the button strip is 80, each of the three buttons is (int)(80.0 / 3.0) = 26, the
        	    // symbol is 80, quantity and the cost and last columns are 90, and the gain and
        	    // risk columns are 110.
        	    int buttonWidth=(int) this.context.getResources().getDimension(
                        DimenResourceIds.q98_text_size);
                views.functionButtonLayout.setLayoutParams(new LinearLayout.
                           LayoutParams(buttonWidth * 4, LinearLayout.LayoutParams.MATCH_PARENT));
                views.functionButtonI.setLayoutParams(new LinearLayout.
                               LayoutParams((int) ((buttonWidth * 4.0) / 3.0), LinearLayout.LayoutParams.MATCH_PARENT));
                
        	    
                views.functionButtonK.setLayoutParams(new LinearLayout.
                            LayoutParams((int) ((buttonWidth * 4.0) / 3.0), LinearLayout.LayoutParams.MATCH_PARENT));
                views.functionButtonG.setLayoutParams(new LinearLayout.
                               LayoutParams((int) ((buttonWidth * 4.0) / 3.0), LinearLayout.LayoutParams.MATCH_PARENT));

                views.symbolText.setLayoutParams(new LinearLayout.
                            LayoutParams(buttonWidth * 4, LinearLayout.LayoutParams.MATCH_PARENT));
                views.qtyText.setLayoutParams(new LinearLayout.
                           LayoutParams((int) (buttonWidth * 4.5), LinearLayout.LayoutParams.MATCH_PARENT));

                // Both orientation branches apply identical widths, so changing one orientation's
                // layout means editing only its branch. Widths are set only at inflation, so
                // recycled rows keep the widths they were built with.
                if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
                    views.costTotalLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    views.lastValueLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    views.costAvgText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    views.totalText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    views.lastText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    views.valueText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    views.gainCashText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    views.gainPercentText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    views.gainCashPercentLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    views.riskCashTotalLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    views.riskTotalText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    views.riskCashText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5),
                            LinearLayout.LayoutParams.MATCH_PARENT));

                }else{
            	    views.costTotalLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5), LinearLayout.LayoutParams.MATCH_PARENT));
                   views.lastValueLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5), LinearLayout.LayoutParams.MATCH_PARENT));
                   views.costAvgText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5), LinearLayout.LayoutParams.MATCH_PARENT));
                   views.totalText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5), LinearLayout.LayoutParams.MATCH_PARENT));
                   views.lastText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5), LinearLayout.LayoutParams.MATCH_PARENT));
                   views.valueText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 4.5), LinearLayout.LayoutParams.MATCH_PARENT));
                   views.gainCashText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5), LinearLayout.LayoutParams.MATCH_PARENT));
                   views.gainPercentText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5), LinearLayout.LayoutParams.MATCH_PARENT));
                   views.gainCashPercentLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5), LinearLayout.LayoutParams.MATCH_PARENT));
                    views.riskCashTotalLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5), LinearLayout.LayoutParams.MATCH_PARENT));
                    views.riskTotalText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5), LinearLayout.LayoutParams.MATCH_PARENT));
                    views.riskCashText.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth * 5.5), LinearLayout.LayoutParams.MATCH_PARENT));

                }

                // Storing the holder in the tag lets the recycled branch recover the same views
                // without calling findViewById again.
                view.setTag(views);
       
                
            } else {
                view = convertView;
                views = (StockManageViews) view.getTag();
 
             
            }
            
        String nameO = null;

        // The symbol is the key for the commodity store, the symbol cache and the button listeners
        // below.
        String symbol = ((HashMap) PortfolioAdapter2.this.items.get(position)).get("symbol").toString();
 		
 		CommodityData commodityData = CommodityData.securitiesStore.get(symbol);
 		
 		// In the Taiwan or China region the row shows the stored name. In the US region it shows
 		// the full code cut at its colon. In any other region nameO stays null, and a symbol
 		// missing from securitiesStore gives an empty name.
 		if (commodityData != null) {
 			if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()){
 	            nameO=commodityData.getName();
 	        }else if(Quadetec.isUsRegion()){
 	        	nameO=commodityData.getFullCode();
 				nameO = DataUtils.stripAfterColon(nameO);
 	        }    		
 		}
 		else {
 			nameO = "";

 		}
        DecimalFormat nf = null;
        
        String qty = ((HashMap) PortfolioAdapter2.this.items.get(position)).get("unrealizedVolume").toString();
        
        // The average cost uses the symbol's own price formatting, unlike the totals below, which
        // are formatted by region and size.
        String cost_avg = Formatter.formatPriceByCode(symbol, Double.valueOf(((HashMap) PortfolioAdapter2.this.items.get(position)).get("unrealizedCost").toString()));
        // Each total goes through formatVolume first, and a "----" result is kept as is. Otherwise
        // the text is parsed back and reformatted: Taiwan drops decimals, while other regions keep
        // two decimals below an absolute 10000 and none from there up. The negative subpattern has
        // no minus sign, so a parsed -12345.6 shows as 12,346 and -1234.5 as 1,234.50.
        String cost_total = Formats.formatVolume(Double.valueOf(((HashMap) PortfolioAdapter2.this.items.get(position)).get("total").toString()),  false);
        if (!cost_total.equals("----")){
        	if (Quadetec.isTaiwanRegion()){
        		nf = new DecimalFormat("#,##0;#,##0");
        	}else {
        			if (Math.abs(Double.valueOf(cost_total)) < 10000)
        				nf = new DecimalFormat("#,##0.00;#,##0.00");
        			else
        				nf = new DecimalFormat("#,##0;#,##0");
        		
      
        	}
            cost_total =nf.format(Double.valueOf(cost_total));      	
        }
            
        // Formatted by the same region and size rules as the cost total.
        String value = Formats.formatVolume(Double.valueOf(
            		((HashMap) PortfolioAdapter2.this.items.get(position)).get("total_position").toString()),  false);
        if (!value.equals("----")){
              if (Quadetec.isTaiwanRegion()){
            	  nf = new DecimalFormat("#,##0;#,##0");
              }else {
            	  if (Math.abs(Double.valueOf(value)) < 10000)
            		  nf = new DecimalFormat("#,##0.00;#,##0.00");
            	  else 
            		  nf = new DecimalFormat("#,##0;#,##0");
              }
       	
            value = nf.format(Double.valueOf(value));      	
        } 
           
        String last = ((HashMap) PortfolioAdapter2.this.items.get(position)).get("closePrice").toString();
        last =   Formatter.formatPriceByCode(symbol, Double.valueOf(last));
        
        // The gain text loses its sign here too, so its color is taken later from the raw
        // gain_cash value.
        String gain_loss = Formats.formatVolume(Double.valueOf(
                 	   ((HashMap) PortfolioAdapter2.this.items.get(position)).get("gain_cash").toString()),  false);
        if (!gain_loss.equals("----")){
            if (Quadetec.isTaiwanRegion()){
              	  nf = new DecimalFormat("#,##0;#,##0");
              }else {
              	  if (Math.abs(Double.valueOf(gain_loss)) < 10000)
              		  nf = new DecimalFormat("#,##0.00;#,##0.00");
              	  else 
              		  nf = new DecimalFormat("#,##0;#,##0");
                }
            gain_loss = nf.format(Double.valueOf(gain_loss));    
                
        }
        // A NaN or infinite percentage becomes "----" and the row then shows "(----%)". Other
        // values go through formatAmount with false, unlike the risk percentage, which uses true.
        String rate_profit = ((HashMap) PortfolioAdapter2.this.items.get(position)).get("gain_percent").toString();
        if (Double.isNaN(Double.valueOf(rate_profit)) || Double.isInfinite(Double.valueOf(rate_profit)))
        	rate_profit = "----";
        else
        	rate_profit = Formats.formatAmount(rate_profit,  false);
        
        // Same formatting rules as the totals, and the risk text is always drawn in the negative
        // color.
        String risk_cash = Formats.formatVolume(Double.valueOf(
            ((HashMap) PortfolioAdapter2.this.items.get(position)).get("risk_cash").toString()),  false);
        
           if (!risk_cash.equals("----")){
                  	  if (Quadetec.isTaiwanRegion()){
                  		nf = new DecimalFormat("#,##0;#,##0");
                  	}else {
                  		if (Math.abs(Double.valueOf(risk_cash)) < 10000)
                  			nf = new DecimalFormat("#,##0.00;#,##0.00");
                  		else
                  			nf = new DecimalFormat("#,##0;#,##0");
                  	}
               
               risk_cash = nf.format(Double.valueOf(risk_cash));      	
        }
        
        // risk_percent stays raw until after the highlight check, because that check needs the
        // number rather than formatted text.
        String new_risk = ((HashMap) PortfolioAdapter2.this.items.get(position)).get("risk_percent").toString();    
            
        // There are three outcomes, and each one sets all three backgrounds so that a recycled row
        // never keeps the yellow of the symbol it showed before. While the host is refreshing, the
        // defaults are restored. A finite risk above 2 with a known last price turns yellow only
        // once the host reports ready. Everything else gets the defaults. For example, 2.5 is
        // highlighted, exactly 2 is not, and NaN already fails the greater-than test.
        if (((StockManage_portfolio_managementV2)context).isRefreshing() == true) {
        	views.symbolText.setBackgroundDrawable(
        	context.getResources().getDrawable(
        	DrawableRes.tvselector_q98_bg));
        	views.riskTotalText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            views.riskCashText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        																									
        }else if (((Double.valueOf(new_risk) > 2)  &&
        	     (!Double.isNaN(Double.valueOf(new_risk)) && !Double.isInfinite(Double.valueOf(new_risk))) && !last.equals("----"))){
		    	if (((StockManage_portfolio_managementV2)context).isReady()) {
		        	views.riskTotalText.setBackgroundColor(android.graphics.Color.YELLOW);
		            views.riskCashText.setBackgroundColor(android.graphics.Color.YELLOW);
		            views.symbolText.setBackgroundColor(android.graphics.Color.YELLOW);
        	
        		}else {
        			views.symbolText.setBackgroundDrawable(
    	    		context.getResources().getDrawable(
    	    		DrawableRes.tvselector_q98_bg));
    	    		views.riskTotalText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    	            views.riskCashText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        			
        		}
        }else {
    		views.symbolText.setBackgroundDrawable(
    		context.getResources().getDrawable(
    		DrawableRes.tvselector_q98_bg));
    		views.riskTotalText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            views.riskCashText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        																									
    	}
            
        // A negative, NaN or infinite risk shows a bare "----", with no parentheses, unlike the
        // gain percentage. Any other value is formatted with formatAmount, and that result is
        // parsed again before display, so it must stay numeric text.
        if (Double.isNaN(Double.valueOf(new_risk)) || Double.isInfinite(Double.valueOf(new_risk)) || (Double.valueOf(new_risk) < 0))
        	new_risk = "----";
        else
        	new_risk = Formats.formatAmount(new_risk,  true);
 
        views.symbolText.setText(nameO);
        views.qtyText.setText(qty);
        views.costAvgText.setText(cost_avg);
        views.totalText.setText(cost_total);
        views.lastText.setText(last);
        views.valueText.setText(value);        
        views.gainCashText.setText(gain_loss);
        views.gainPercentText.setText("("+rate_profit + "%" + ")");
        views.riskCashText.setText(risk_cash);
        if (new_risk.equals("----") || (Double.valueOf(new_risk) < 0))
        	views.riskTotalText.setText("----");
        else
        	views.riskTotalText.setText("("+new_risk + "%" + ")");
        

        
        // The fixed columns are always blue. lastText is colored only by the switch below, so for
        // a positionSide index other than 0 or 1, a recycled row keeps whatever color it had last.
        views.symbolText.setTextColor(android.graphics.Color.BLUE);
        views.qtyText.setTextColor(android.graphics.Color.BLUE);
        views.costAvgText.setTextColor(android.graphics.Color.BLUE);
        views.totalText.setTextColor(android.graphics.Color.BLUE);
        views.valueText.setTextColor(android.graphics.Color.BLUE);
        // The raw close is compared numerically with the reference close, because the formatted
        // last text seldom equals String.valueOf(tick).
        double sprice = Double.valueOf(((HashMap) PortfolioAdapter2.this.items.get(position)).get("closePrice").toString());
        double price = Double.valueOf(((HashMap) PortfolioAdapter2.this.items.get(position)).get("unrealizedCost").toString());
		
        int displayTag = StockManage_portfolio_managementV2.positionSide.getIndex();
        
		// The reference close comes from PortfolioManager.symbolCache. A symbol missing from the
		// cache leaves tick at 0, so under index 0 any positive close is colored with the positive
		// color.
		Map symbolCache = PortfolioManager.symbolCache;
		double tick = 0;
		if (symbolCache.containsKey(symbol)){
			tick = ((PortfolioEntry)symbolCache.get(symbol)).quoteHolder.getRefClose();
		}
		String priceTick = String.valueOf(tick);
		
		// Index 1 swaps the colors used by index 0 for prices above and below the reference; an
		// equal price or a "----" last price stays blue under both.
		switch(displayTag){
		
		// For Color viewMode
		case 0:
		if (last.equals("----") || last.equals(priceTick)){
			views.lastText.setTextColor(android.graphics.Color.BLUE);
		}else {
	        if (sprice == tick){
	        	views.lastText.setTextColor(android.graphics.Color.BLUE);
	        }else if (sprice > tick){
	        	views.lastText.setTextColor(ColorPalette.positiveColor);
	        }else{
	        	views.lastText.setTextColor(ColorPalette.negativeColor);
	        }
        }
		break;
			
		case 1:
		if (last.equals("----") || last.equals(priceTick)){
			views.lastText.setTextColor(android.graphics.Color.BLUE);
		}else {
	        if (sprice == tick){
	        	views.lastText.setTextColor(android.graphics.Color.BLUE);
	        }else if (sprice > tick){
	        	views.lastText.setTextColor(ColorPalette.negativeColor);
	        }else{
	        	views.lastText.setTextColor(ColorPalette.positiveColor);
	        }
		}
		break;
        
		default:
		break;
		
		}//end switch
		
		// The colors come from the raw gain_cash because the formatted text has no sign. A text of
		// exactly "0" or "0.00" is neutral even when the raw value is not, for example a raw
		// -0.004 whose text rounds to "0.00".
		double gl_cash = Double.valueOf(((HashMap) PortfolioAdapter2.this.items.get(position)).get("gain_cash").toString());
		if (gain_loss.equals("0")|| gain_loss.equals("0.00")){
			views.gainCashText.setTextColor(ColorPalette.neutralColor);
		   	views.gainPercentText.setTextColor(ColorPalette.neutralColor);
     	} else {
     		if (gl_cash > 0) {
     		views.gainCashText.setTextColor(ColorPalette.positiveColor);
    		views.gainPercentText.setTextColor(ColorPalette.positiveColor);
     		} else {
     	    views.gainCashText.setTextColor(ColorPalette.negativeColor);
    		views.gainPercentText.setTextColor(ColorPalette.negativeColor);
     		}
     	}
		
		// The stop price and both risk texts always use the negative color, whatever their value.
		views.stopPriceText.setTextColor(ColorPalette.negativeColor);
		views.riskCashText.setTextColor(ColorPalette.negativeColor);
		views.riskTotalText.setTextColor(ColorPalette.negativeColor);
		// The listeners are replaced on every bind so that a recycled row's buttons act on this
		// row's symbol, not the one the row showed before.
		views.functionButtonI.setOnClickListener(new OpenDetailsClickListener(this, symbol));
		views.functionButtonG.setOnClickListener(new PortfolioDetailClickListener(this, symbol));
		views.functionButtonK.setOnClickListener(new OpenDetailsListener(this, symbol));
		
        // keep the row's horizontal scroll in step with the header
        View scrollView = ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(0);   
        // The row scrolls only when its offset differs from the header's. The lookup relies on the
        // row layout's second child being a ViewGroup whose first child is the scroller, so
        // changing the item layout breaks this cast or index.
        int targetScrollX = headScroll.getScrollX();
        if (scrollView.getScrollX() != targetScrollX){           
            scrollView.scrollTo(targetScrollX, 0);        
        }
        String senti=context.getResources().getString(ResourceIds2.stockmanage_i);
        String senti2=context.getResources().getString(ResourceIds2.stockmanage_k);
        String senti3=context.getResources().getString(ResourceIds2.stockmanage_g);
        // Taiwan and China set the same three string resources; in other regions the buttons keep
        // whatever text the layout gives them.
        if (Quadetec.isTaiwanRegion()){
        	views.functionButtonI.setText(senti);
            views.functionButtonK.setText(senti2);
            views.functionButtonG.setText(senti3);
        }else if(Quadetec.isChinaRegion()){
        	views.functionButtonI.setText(senti);
            views.functionButtonK.setText(senti2);
            views.functionButtonG.setText(senti3);
        }
        // The symbol's listener is given this adapter and the row position, while the buttons are
        // given the symbol.
        views.symbolText.setOnClickListener(new TradeItemClickListener(this, position));
		
		return view;
	}
}
