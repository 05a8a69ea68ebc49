/*
 * Feeds list rows from the activity's static items list, drawing each QuoteItem as name, the value
 * for the chosen measure, average price, change percent and average volume. Row views are recycled
 * through a ViewHolder kept in the view tag, and column widths are worked out when a row is first
 * inflated. The static selectedIndex, set by UpdateUiRunnable, decides how the second column is
 * formatted and coloured. Each row's horizontal scroll is matched to the activity's header scroll
 * when the row is bound.
 */
package com.quadetec.android.quadetec.ui.mainbargainingchip;

import static com.quadetec.android.quadetec.ui.mainbargainingchip.MainBargainingChipActivity.items;
import static com.quadetec.android.quadetec.ui.mainbargainingchip.MainBargainingChipActivity.selectedIndex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout.LayoutParams;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class ChipListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound; replaced on every getView call.
	 */
	private ViewHolder holder;
	final MainBargainingChipActivity ctx;
	
	/**
	 * Scratch values overwritten on every getView call, so they only ever hold the row drawn last.
	 */
	float highPrice;
	float lowPrice;
	float avgPrice;
	float turnover;
	float changePercent;
	float avgVolume;
	float dataValue;
	float ratio;
	String stockName;
	
	ChipListAdapter(MainBargainingChipActivity ctx, Context context) {
		super();
		this.ctx = ctx;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Follows the static items list, which setItems replaces; notifyDataSetChanged must follow
		// a replacement before the list redraws.
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// StockItemClickListener reads MainBargainingChipActivity.items by position rather than
		// calling this.
		return null;
	}
	
	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// A null view means a new row, which is inflated, has its cells found and is sized.
		// Recycled rows reuse the holder stored in their tag at the end of this method.
		if (view == null){
          holder = new ViewHolder(this);
          view = inflater.inflate(LayoutIds.layout_mainbargainingchip_item, null);
          
          holder.stockNameView = (FontFitTextView) view.findViewById(ViewIds.StockName);
          holder.dataTypeView =  (FontFitTextView) view.findViewById(ViewIds.DataType);
          holder.avgPriceView =  (FontFitTextView) view.findViewById(ViewIds.AvgPrice);
          holder.changePercentView =  (FontFitTextView) view.findViewById(ViewIds.ChangePercent);
          holder.avgVolumeView =  (FontFitTextView) view.findViewById(ViewIds.AvgVolume);
          
          holder.headScroll = (ListViewHeadScroll) view.findViewById(ViewIds.linearHead);
                    
          ctx.screenWidth = ctx.getWindowManager().getDefaultDisplay().getWidth();
          
          // The name column is four text sizes wide less 20 px, and the other columns each get a
          // third of what remains. Example: a text size of 30 px on a 720 px screen gives minWidth
          // 100 and columnWidth (720 - 100) / 3 = 206.
          int minWidth = (int)(ctx.getResources().getDimension(DimenResourceIds.q98_text_size) * 4) - 20;
          // The activity's applyLayoutParams uses the same formula, so row cells line up with the
          // header cells.
          ctx.columnWidth = (ctx.screenWidth - minWidth) / 3;
          
          holder.headScroll.setLayoutParams(new LayoutParams(
        		  LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
          holder.stockNameView.setLayoutParams(new LayoutParams(
        		  minWidth, LayoutParams.FILL_PARENT));
          holder.dataTypeView.setLayoutParams(new LayoutParams(
        		  ctx.columnWidth, LayoutParams.FILL_PARENT));
          holder.avgPriceView.setLayoutParams(new LayoutParams(
        		  ctx.columnWidth, LayoutParams.FILL_PARENT));
          holder.changePercentView.setLayoutParams(new LayoutParams(
        		  ctx.columnWidth, LayoutParams.FILL_PARENT));
          holder.avgVolumeView.setLayoutParams(new LayoutParams(
        		  ctx.columnWidth, LayoutParams.FILL_PARENT));
          
        }else{
          // The tag was set by the getView call that first bound this view.
          holder = (ViewHolder)view.getTag();
        }
		
		 stockName = items.get(i).getCommodity().getName();
         highPrice = items.get(i).getHighPrice() / 1000;
         lowPrice = items.get(i).getLowPrice() / 1000;
         dataValue = items.get(i).getDataValue();
         avgPrice = items.get(i).getAvgPrice();
         // Change is a fraction, so 0.0123 becomes 1.23 (percent).
         changePercent = items.get(i).getChange() * 100;
         avgVolume = items.get(i).getAvgVolume();
         turnover = items.get(i).getTurnover();
         ratio = items.get(i).getRatio();
         
         CommodityData data = items.get(i).getCommodity();

         holder.stockNameView.setText(stockName);
         
         // Indices 0, 1 and 4 show two decimals, and indices 2 and 3 show the value times 100 as a
         // percent (0.045 gives "4.50%"). Indices 5 to 8 use the stock volume formatter. Any other
         // index leaves the recycled text unchanged.
         switch (selectedIndex) {
         case 0:
        	 holder.dataTypeView.setText(String.format("%.2f", dataValue));
        	 break;
         case 1:
        	 holder.dataTypeView.setText(String.format("%.2f", dataValue));
        	 break;
         case 2:
        	 holder.dataTypeView.setText(String.format("%.2f", dataValue * 100) + "%");
        	 break;
         case 3:
        	 holder.dataTypeView.setText(String.format("%.2f", dataValue * 100) + "%");
        	 break;
         case 4:
        	 holder.dataTypeView.setText(String.format("%.2f", dataValue));
        	 break;
         case 5:
        	 holder.dataTypeView.setText(Formatter.formatVolumeForStock(data, dataValue, true));
        	 break;
         case 6:
        	 holder.dataTypeView.setText(Formatter.formatVolumeForStock(data, dataValue, true));
        	 break;
         case 7:
        	 holder.dataTypeView.setText(Formatter.formatVolumeForStock(data, dataValue, true));
        	 break;
         case 8:
        	 holder.dataTypeView.setText(Formatter.formatVolumeForStock(data, dataValue, true));
        	 break;
         }
         holder.avgPriceView.setText(Formatter.formatPriceForStock(data, avgPrice));
         // Testing the formatted text catches values that round to zero. For example, -0.004 would
         // otherwise print as "-0.00%". Positive values get a leading plus, so 1.234 gives
         // "+1.23%".
         if (String.format("%.2f", changePercent).equals("0.00") || String.format("%.2f", changePercent).equals("-0.00")) {
        	 holder.changePercentView.setText("0.00%");
         } else if (changePercent > 0) {
        	 holder.changePercentView.setText("+" + String.format("%.2f", changePercent) + "%");
         } else {
        	 holder.changePercentView.setText(String.format("%.2f", changePercent) + "%");
         }
         holder.avgVolumeView.setText(Formatter.formatVolume(data, avgVolume));
         
         holder.stockNameView.setTextColor(Color.BLUE);
         // Choice column colour: indices 5 and 7 are red, 6 and 8 use the palette's down colour,
         // and 0 to 4 are black.
         switch (selectedIndex) {
         case 0:
        	 holder.dataTypeView.setTextColor(Color.BLACK);
        	 break;
         case 1:
        	 holder.dataTypeView.setTextColor(Color.BLACK);
        	 break;
         case 2:
        	 holder.dataTypeView.setTextColor(Color.BLACK);
        	 break;
         case 3:
        	 holder.dataTypeView.setTextColor(Color.BLACK);
        	 break;
         case 4:
        	 holder.dataTypeView.setTextColor(Color.BLACK);
        	 break;
         case 5:
        	 holder.dataTypeView.setTextColor(Color.RED);
        	 break;
         case 6:
        	 holder.dataTypeView.setTextColor(ColorPalette.downColor);
        	 break;
         case 7:
        	 holder.dataTypeView.setTextColor(Color.RED);
        	 break;
         case 8:
        	 holder.dataTypeView.setTextColor(ColorPalette.downColor);
        	 break;
         }
         
         // Average price and change share one colour, picked by the same rounding test: blue when
         // the change rounds to zero, red when up, and the down colour when down. A NaN change
         // matches no branch and keeps the recycled colour.
         if (String.format("%.2f", changePercent).equals("0.00") || String.format("%.2f", changePercent).equals("-0.00")) {
        	 holder.avgPriceView.setTextColor(Color.BLUE);
        	 holder.changePercentView.setTextColor(Color.BLUE);
         } else if (changePercent > 0) {
        	 holder.avgPriceView.setTextColor(Color.RED);
        	 holder.changePercentView.setTextColor(Color.RED);
         } else if (changePercent < 0) {
        	 holder.avgPriceView.setTextColor(ColorPalette.downColor);
        	 holder.changePercentView.setTextColor(ColorPalette.downColor);
         }
         
         holder.avgVolumeView.setTextColor(ColorPalette.volumeColor);
         
         // The row root's second child holds the scrollable cells. Its first child is moved to the
         // header scroll's current X, so a row bound after the header was scrolled starts at the
         // same offset.
         ViewGroup linear = (ViewGroup)((ViewGroup)view).getChildAt(1);
         
         View child = linear.getChildAt(0);
         int x = ctx.headScroll.getScrollX();
         if (child.getScrollX() != x) {
           child.scrollTo(ctx.headScroll.getScrollX(), 0);
         }
         // Set after binding so that a recycled view hands this holder back through getTag.
         view.setTag(holder);
         
         int height = view.getHeight();
         
		return view;
	}

	
}
