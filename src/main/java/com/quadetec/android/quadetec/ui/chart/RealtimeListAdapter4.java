/*
 * Adapter that lists the realtime ticks of chart.dataSeries, one row per item of getItemsSynced.
 * It shares state with Chart: the constructor writes chart.basePrice, and each getView call
 * overwrites chart.currentQuote and chart.priceDiff for the row it builds. While chart.scrolling
 * is set, rows show only the time and a loading text; otherwise they show bid, ask, price, signed
 * change and volume, coloured against basePrice.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class RealtimeListAdapter4 extends BaseAdapter {
    private LayoutInflater inflater;
    final Chart chart;

    public RealtimeListAdapter4(Chart chart, Context context) {
        this.chart = chart;
        // The base price is read once here from getRefClose and is not refreshed by this adapter.
        this.chart.basePrice = this.chart.dataSeries.getRefClose();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows getItemsSynced, the same list that getView indexes by position.
        return this.chart.dataSeries.getItemsSynced().size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are just the row position.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holds the dataSeries monitor for the whole row build, so code locking the same object
        // cannot interleave with it.
        synchronized (this.chart.dataSeries) {
            RealtimeViewHolder2 holder;
            // A new row inflates the layout once and caches its six TextViews in the tag; recycled
            // rows reuse the holder.
            if (convertView == null) {
                convertView = this.inflater.inflate(LayoutIds.realtimelistitem, null);
                holder = new RealtimeViewHolder2(chart);
                holder.nameText = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView01);
                holder.priceText = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView02);
                holder.changeText = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView03);
                holder.lastText = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView04);
                holder.diffText = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView05);
                holder.volumeText = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView06);
                convertView.setTag(holder);
            } else {
                holder = (RealtimeViewHolder2) convertView.getTag();
            }
            this.chart.currentQuote = (TickView) this.chart.dataSeries.getItemsSynced().get(position);
            // The placeholder rows reset the background to transparent, because a recycled row may
            // still carry a limit highlight.
            if (this.chart.scrolling) {
                holder.nameText.setText(this.chart.formatTime(this.chart.currentQuote.getQuantity()));
                holder.priceText.setText("");
                holder.changeText.setText(this.chart.getString(ResourceIds2.loading));
                holder.changeText.setTextColor(ColorPalette.loadingTextColor);
                holder.lastText.setText("");
                holder.lastText.setBackgroundColor(Color.TRANSPARENT);
                holder.diffText.setText("");
                holder.volumeText.setText("");
            } else {
                // The change is measured against basePrice, so price 52.5 on base 50 gives 2.5,
                // and it is then coloured against 0.
                this.chart.priceDiff = this.chart.currentQuote.getPrice() - this.chart.basePrice;
                // The time column is formatted from the quote's getQuantity value.
                holder.nameText.setText(this.chart.formatTime(this.chart.currentQuote.getQuantity()));
                holder.priceText.setText(Formatter.formatPriceFloat(this.chart.currentQuote.getBid(), this.chart.isIndex));
                holder.priceText.setTextColor(this.chart.colorFor(this.chart.currentQuote.getBid(), this.chart.basePrice));
                holder.changeText.setText(Formatter.formatPriceFloat(this.chart.currentQuote.getAsk(), this.chart.isIndex));
                holder.changeText.setTextColor(this.chart.colorFor(this.chart.currentQuote.getAsk(), this.chart.basePrice));
                holder.lastText.setText(Formatter.formatPriceFloat(this.chart.currentQuote.getPrice(), this.chart.isIndex));
                // Exact float equality with getLimitUp gives white on red, and with getTargetOut
                // white on green.
                if (this.chart.dataSeries.getLimitUp() == this.chart.currentQuote.getPrice()) {
                    holder.lastText.setTextColor(Color.WHITE);
                    holder.lastText.setBackgroundColor(Color.RED);
                } else if (this.chart.dataSeries.getTargetOut() == this.chart.currentQuote.getPrice()) {
                    holder.lastText.setTextColor(Color.WHITE);
                    holder.lastText.setBackgroundColor(Color.GREEN);
                } else {
                    holder.lastText.setTextColor(this.chart.colorFor(this.chart.currentQuote.getPrice(), this.chart.basePrice));
                    // Alpha 0 makes the background fully transparent, clearing any highlight left
                    // on a recycled row.
                    holder.lastText.setBackgroundColor(Color.argb(0, 255, 255, 255));
                }
                holder.diffText.setText(Formatter.formatSignedChange(this.chart.priceDiff));
                holder.diffText.setTextColor(this.chart.colorFor(this.chart.priceDiff, 0.0f));
                holder.volumeText.setText(Formatter.formatWithUnits((float) this.chart.currentQuote.getVolume(), 5));
            }
            return convertView;
        }
    }
}
