/*
 * Adapter for the trend quote list, with one row per QuoteItem in the activity's items list and
 * seven columns filled by bindRow. Rows are reused through QuoteViewHolder tags. Each row's
 * scrolling column area is kept at the header scroll view's horizontal offset, so the columns line
 * up under the headers. Price and change columns are colored by the sign of close minus reference
 * close.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class QuoteListAdapter extends BaseAdapter {

    final TrendListActivity trend;

    QuoteListAdapter(TrendListActivity trend, Context context) {
        this.trend = trend;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Unlike the code list, there are no padding rows: the count is exactly the item count.
        return trend.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed; rows are bound straight from trend.items by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QuoteViewHolder holder;
        View rowView;
        // Fresh rows are inflated once and their seven views cached in the holder. Recycled rows
        // reuse the holder from their tag.
        if (convertView == null){
        	holder = new QuoteViewHolder(this);
        	rowView  = inflater.inflate(LayoutIds.trend_list_item, null);
            holder.nameText = (FontFitTextView)rowView.findViewById(ViewIds.textView1);
            holder.lastText = (FontFitTextView)rowView.findViewById(ViewIds.textView2);
            holder.changeText = (FontFitTextView)rowView.findViewById(ViewIds.textView3);
            holder.changePercentText = (FontFitTextView)rowView.findViewById(ViewIds.textView4);
            holder.turnoverText = (FontFitTextView)rowView.findViewById(ViewIds.textView5);
            holder.highText = (FontFitTextView)rowView.findViewById(ViewIds.textView6);
            holder.lowText = (FontFitTextView)rowView.findViewById(ViewIds.textView7);
            rowView.setTag(holder);
        }else{
        	holder = (QuoteViewHolder)convertView.getTag();
        	rowView = convertView;
        }
        
        bindRow(holder, (QuoteItem) trend.items.get(position));
        
        // Assumes the row layout's second child is a ViewGroup whose first child is the scrolling
        // column area. A recycled row may keep an old offset, so the check runs on every bind.
        // With the header scrolled to 120, the row is scrolled to (120, 0).
        View v = ((ViewGroup)((ViewGroup) rowView).getChildAt(1)).getChildAt(0);
		int rightOffset = trend.headScroll.getScrollX();
		if(v.getScrollX() != rightOffset)
			v.scrollTo(trend.headScroll.getScrollX(), 0);
		
        return rowView;
    }
    
    /**
     * Fills a row from an item. With no quote only the name is set and the other columns are
     * cleared.
     */
    private void bindRow(QuoteViewHolder v, QuoteItem item)
    {
    	v.nameText.setText(item.getName());
        StockRecord quote = item.getQuote();
        if (quote != null) {
            v.lastText.setText(Formatter.formatPriceForStock(item.getStock(), quote.getClosePrice()));
            // With close 10.5 and reference close 10 the change is 0.5, so the close is drawn in
            // the rise color.
            setChangeColor(v.lastText, quote.getClosePrice() - quote.getRefClose());
            float change = quote.getClosePrice() - quote.getRefClose();
            // An exact zero change shows "0.00" in both change columns instead of using the
            // formatter.
            if (change == 0.0F){
                v.changeText.setText("0.00");
                v.changePercentText.setText("0.00");
            } else {
                v.changeText.setText(Formatter.formatChange(item.getStock(), change));
                float percent = 0.0f;
                // A reference close of 0 leaves the percent at 0 to avoid dividing by zero.
                // Otherwise close 10.5 over 10 gives 100 × 0.5 / 10 = 5.
                if(quote.getRefClose() != 0)
                	percent = 100f * change / quote.getRefClose();
                v.changePercentText.setText(Formatter.formatChange(item.getStock(), percent));
            }
            
            setChangeColor(v.changeText, change);
            setChangeColor(v.changePercentText, change);
            
            // The turnover column shows the quote's total volume, not the item's turnover figure.
            v.turnoverText.setText(Formatter.formatVolume(item.getStock(), quote.getVolumeTotal()));
            v.turnoverText.setTextColor(ColorPalette.volumeColor);
            // The last two columns show the item's volume and turnover figures, price-formatted,
            // not the quote's high and low.
            v.highText.setText(Formatter.formatPriceForStock(item.getStock(), item.getVolume()));
            v.highText.setTextColor(ColorPalette.priceColor);
            v.lowText.setText(Formatter.formatPriceForStock(item.getStock(), item.getTurnover()));
            v.lowText.setTextColor(ColorPalette.priceColor);
        } else {
            // Clears every column except the name so a recycled row shows no stale values.
            v.lastText.setText("");
            v.changeText.setText("");
            v.changePercentText.setText("");
            v.turnoverText.setText("");
            v.highText.setText("");
            v.lowText.setText("");
        }
    }

    /**
     * Positive values get the rise color, negative the fall color, and zero the flat color. NaN
     * fails both comparisons, so it also gets the flat color.
     */
    private void setChangeColor(TextView textView, float value) {
        if (value > 0.0F) {
            textView.setTextColor(ColorPalette.riseColor);
        } else if (value < 0.0F) {
            textView.setTextColor(ColorPalette.fallColor);
        } else {
            textView.setTextColor(ColorPalette.flatColor);
        }
    }

    LayoutInflater inflater;
}
