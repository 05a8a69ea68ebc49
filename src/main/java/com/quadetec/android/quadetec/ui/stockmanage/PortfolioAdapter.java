/*
 * Binds a list of HashMap rows, one per portfolio position, to list-row views. getView inflates a
 * row only once and sizes its cells from the screen width and orientation. It caches the cell
 * views in a RowViewHolder tag. On every call it fills in the texts and rise/fall colours from the
 * row's map, attaches a click listener for the action button, and scrolls the row's scrollable
 * part to the header's horizontal offset. Row height and the header scroll view are read once from
 * PortfolioView at construction.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;
import java.util.List;

public class PortfolioAdapter extends BaseAdapter{
	
	Context context;
	int rowHeight;
	/**
	 * Defaults to 4, and is reset from the orientation each time a row is inflated.
	 */
	int columnCount = 4;
    private LayoutInflater inflater;
    private int screenWidth;
    private int columnWidth;
    /**
     * Each element must be a HashMap with the keys read in getView. A wrong value type throws
     * ClassCastException, and a missing key throws NullPointerException on toString or unboxing.
     */
    List items;
    ListViewHeadScroll headScroll;
    public PortfolioAdapter(Context context,List items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Read only once here, so later changes in PortfolioView are not seen by this adapter.
        rowHeight = PortfolioView.getList_column_hight();
        headScroll = PortfolioView.getheadScroll();
        this.items = items;
    }
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		// Rows are read straight from items, so this returns null and getItemId returns 0 for
		// every position.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RowViewHolder holder;
        View v = convertView;
        // Sizing happens only at inflation, so a recycled row keeps the column widths it got when
        // it was first inflated.
        if (convertView == null) {
        	holder = new RowViewHolder(this);
        	v = inflater.inflate(LayoutIds.stockmanage_portfolio_view_item, null);
        	holder.dateView = (FontFitTextView) v.findViewById(ViewIds.stockmanage_portfolio_management_EnterDate);
        	holder.symbolView = (FontFitTextView) v.findViewById(ViewIds.stockmanage_portfolio_management_Name);
        	holder.transactionView = (FontFitTextView) v.findViewById(ViewIds.stockmanage_portfolio_management_EnterPrice);
        	holder.qtyView = (FontFitTextView) v.findViewById(ViewIds.stockmanage_portfolio_management_ClosePrice);
        	holder.priceView = (FontFitTextView) v.findViewById(ViewIds.stockmanage_portfolio_management_Volume);
        	holder.amountView = (FontFitTextView) v.findViewById(ViewIds.stockmanage_portfolio_management_StopPirce);
        	holder.sumQtyView = (FontFitTextView) v.findViewById(ViewIds.stockmanage_portfolio_management_ExposeVolume);
        	holder.sumPriceView = (FontFitTextView) v.findViewById(ViewIds.stockmanage_portfolio_management_RiskRation);
        	holder.sumAmountView = (FontFitTextView) v.findViewById(ViewIds.stockmanage_portfolio_management_Fee);
        	holder.sumProfitView = (FontFitTextView) v.findViewById(ViewIds.stockmanage_portfolio_management_Unrealized_gains_loss);
        	holder.actionButton = (MainButton) v.findViewById(ViewIds.stockmanage_portfolio_management_Deal);
        	// The context must be a StockManage_portfolio_management activity, or this cast
        	// throws.
        	screenWidth = ((StockManage_portfolio_management)context).getWindowManager().getDefaultDisplay().getWidth();
        	// The date column is six times q98_text_size minus 20 px wide, and the rest of the
        	// width is split evenly. For example, a 1080 px screen with a 30 px dimension gives
        	// 160, and in portrait (1080-160)/3 gives 306 per column.
        	int layoutWidth = (int)(context.getResources().getDimension(DimenResourceIds.q98_text_size)*6) - 20;
        	// Any other orientation value leaves columnCount as it was before.
        	if(context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT){ // 直向
        		columnCount = 3;
        	}else if(context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE){ // 橫向
            	columnCount = 4;
            }	
        	int KLayouWidth = (int)(context.getResources().getDimension(DimenResourceIds.q98k_text_size));
        	columnWidth = (screenWidth - layoutWidth) / columnCount;
        	holder.dateView.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, rowHeight));
        	holder.symbolView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, rowHeight));
        	holder.transactionView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, rowHeight));
        	holder.qtyView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, rowHeight));
        	holder.priceView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, rowHeight));
        	// The stop-price and profit cells are two q98k_text_size widths wider than the other
        	// columns.
        	holder.amountView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth*1+KLayouWidth*2, rowHeight));
        	holder.sumQtyView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, rowHeight));
        	holder.sumPriceView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, rowHeight));
        	holder.sumAmountView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, rowHeight));
        	holder.sumProfitView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth*1+KLayouWidth*2, rowHeight));
        	holder.actionButton.setLayoutParams(new LinearLayout.LayoutParams(columnWidth*1, rowHeight));
            v.setTag(holder);
        }
		else{
			holder = (RowViewHolder) v.getTag();
		}
                
        // 進場日期
        holder.dateView.setText(((HashMap)items.get(position)).get("enterDate").toString());
        // symbol
        holder.symbolView.setText(((HashMap)items.get(position)).get("symbol").toString());
        // 成本
        holder.transactionView.setText(Formats.formatFraction(((HashMap)items.get(position)).get("enterPrice")));
        // 現價
        holder.qtyView.setText(((HashMap)items.get(position)).get("closePrice").toString());
        holder.priceView.setText(((HashMap)items.get(position)).get("volume").toString());
        // 停損價
        holder.amountView.setText(String.format("%.2f",((HashMap)items.get(position)).get("stopPirce")));

        
        // These unboxing casts require Double values under these keys.
        double exposeVolume = (Double)((HashMap)items.get(position)).get("exposeVolume");
        double unrealized_gains_loss = (Double)((HashMap)items.get(position)).get("unrealized_gains_loss");
        double enterPrice = (Double)((HashMap)items.get(position)).get("enterPrice");
        double closePrice = 0;
        String ClosePriceStr = (String)((HashMap)items.get(position)).get("closePrice");
        // A close price of "----" leaves closePrice at 0, so for a positive entry price the
        // current-price cell takes the fall colour.
        if(!ClosePriceStr.equals("----")) 
        	closePrice = Double.valueOf(ClosePriceStr);
        
        double stopPrice = (Double)((HashMap)items.get(position)).get("stopPirce");        	

        double riskRation = (Double)((HashMap)items.get(position)).get("riskRation");
        
        holder.actionButton.setText(((HashMap)items.get(position)).get("deal").toString());
				
		// 設定字體顏色
    	holder.dateView.setTextColor(Color.BLUE);
    	holder.symbolView.setTextColor(Color.BLUE);
    	holder.transactionView.setTextColor(Color.BLUE);
    	// An equal close and entry price also takes the fall colour.
    	if(closePrice > enterPrice)
        	holder.qtyView.setTextColor(ColorPalette.riseColor);
        else
        	holder.qtyView.setTextColor(ColorPalette.fallColor);
		holder.priceView.setTextColor(Color.BLUE);
		if(stopPrice > enterPrice){
			holder.amountView.setTextColor(ColorPalette.riseColor);
		}else{
			holder.amountView.setTextColor(ColorPalette.fallColor);
		}
		String formateExposeVolume = Formats.formatGrouped(((HashMap)items.get(position)).get("exposeVolume")) ;
		if(exposeVolume>0){
			holder.sumQtyView.setTextColor(ColorPalette.riseColor);
			holder.sumQtyView.setText("+"+"0"); 
		}else {
			holder.sumQtyView.setTextColor(ColorPalette.fallColor);
			holder.sumQtyView.setText(formateExposeVolume);
		}
		// NaN fails the > 0 test, so it always reaches the else branch. Both branches print "----"
		// for non-finite values. A zero ratio gets no sign and the fall colour.
		String tempS = Formats.formatFraction(riskRation);
		if(riskRation >0){
			if(riskRation == Double.POSITIVE_INFINITY || Double.isNaN(riskRation) ){
                holder.sumPriceView.setTextColor(ColorPalette.riseColor);
                holder.sumPriceView.setText("----");
			}else{
				holder.sumPriceView.setTextColor(ColorPalette.riseColor);
				holder.sumPriceView.setText("+"+tempS+"%");
			}
		}
		else{
			if(Double.isInfinite(riskRation)  || Double.isNaN(riskRation) ){
				holder.sumPriceView.setTextColor(ColorPalette.fallColor);                    
				holder.sumPriceView.setText("----");
			}else{
				holder.sumPriceView.setTextColor(ColorPalette.fallColor);
				holder.sumPriceView.setText(tempS+"%");
			}
		}
		// The fee is always shown with a leading minus and the fall colour.
		holder.sumAmountView.setText("-"+Formats.formatGrouped(((HashMap)items.get(position)).get("fee")));
		holder.sumAmountView.setTextColor(ColorPalette.fallColor);
		// The value is formatted by formatWhole and parsed back, so the sign test uses the number
		// that is shown. If formatWhole returns text Double.valueOf can't parse, this throws
		// NumberFormatException. A zero result gets no plus sign.
		double ex = Double.valueOf(Formats.formatWhole((Object) Double.valueOf(unrealized_gains_loss))); 
		if(ex>0){
            holder.sumProfitView.setText("+"+Formats.formatGrouped(ex));
            holder.sumProfitView.setTextColor(ColorPalette.riseColor);
        }
		else{
            holder.sumProfitView.setText(Formats.formatGrouped(ex));
            holder.sumProfitView.setTextColor(ColorPalette.fallColor);
		}
		
		// A new listener is created on every bind, so a recycled row's button always acts on the
		// position currently shown.
		holder.actionButton.setTag(position);
		holder.actionButton.setOnClickListener(new PortfolioItemClickListener(this, position));
		
		// keep the row's scrollable part aligned with the list header
		View v2 = ((ViewGroup)v).getChildAt(1);
		View v3 = ((ViewGroup)v2).getChildAt(0);
		
		int offSet = headScroll.getScrollX();

		// The scroll is applied only when the offset differs, so rows already aligned with the
		// header aren't scrolled again.
		if(v3.getScrollX()!=offSet){
			v3.scrollTo(offSet, 0);
		}
		
        return v;
	}
}
