/*
 * Renders each tick from the fragment's quote source as one list row: formatted quantity, bid,
 * ask, price, signed change and volume. Working values (current quote, price change, reference
 * price) are written to fields on the shared chart fragment rather than to locals. Each row bind
 * holds the quote source's lock. Rows are recycled through RealtimeItemHolder tags. While the
 * fragment reports scrolling, rows show only the first column and a loading label.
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

public class RealtimeListAdapter3 extends BaseAdapter {

    final RealtimeChartFragment chartFragment;
    private LayoutInflater inflater;

    public RealtimeListAdapter3(RealtimeChartFragment chartFragment,
                                Context context) {
        this.chartFragment = chartFragment;
        // Seeds the fragment's referencePrice from getRefClose(); every row's change and colours
        // are measured against that field.
        this.chartFragment.referencePrice = this.chartFragment.quoteSource.getRefClose();
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Row count is the size of the synced tick list, which getView indexes by position.
        return chartFragment.quoteSource.getItemsSynced().size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the tick; the tick must be read from quoteSource.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RealtimeItemHolder holder;
        // The whole bind holds the quote source's monitor, so other code synchronizing on it
        // cannot change the ticks mid-row.
        synchronized (chartFragment.quoteSource) {
            if (convertView == null) {
                convertView = inflater.inflate(LayoutIds.realtimelistitem, null);
                holder = new RealtimeItemHolder(chartFragment);
                holder.nameView = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView01);
                holder.valueView = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView02);
                holder.changeView = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView03);
                holder.volumeView = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView04);
                holder.rangeView = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView05);
                holder.amountView = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView06);
                convertView.setTag(holder);
            } else {
                // Recycled rows carry the holder set as their tag when first inflated.
                holder = (RealtimeItemHolder) convertView.getTag();
            }
            // Stored on the fragment, so currentQuote still holds the last bound row's tick after
            // getView returns.
            chartFragment.currentQuote = (TickView) chartFragment.quoteSource.getItemsSynced().get(position);
            if (!chartFragment.isScrolling) {
                // Change is price minus reference; for example, price 10.5 with reference 10.0
                // gives 0.5, shown signed and coloured against 0.
                chartFragment.priceChange = chartFragment.currentQuote.getPrice() - chartFragment.referencePrice;
                holder.nameView.setText(chartFragment.formatMinutes(chartFragment.currentQuote.getQuantity()));
                holder.valueView.setText(Formatter.formatPriceFloat(chartFragment.currentQuote.getBid(), chartFragment.isIndex));
                holder.valueView.setTextColor(chartFragment.priceColor(chartFragment.currentQuote.getBid(),
                        chartFragment.referencePrice));
                holder.changeView.setText(Formatter.formatPriceFloat(chartFragment.currentQuote.getAsk(), chartFragment.isIndex));
                holder.changeView.setTextColor(chartFragment.priceColor(chartFragment.currentQuote.getAsk(),
                        chartFragment.referencePrice));
                holder.volumeView.setText(Formatter.formatPriceFloat(chartFragment.currentQuote.getPrice(), chartFragment.isIndex));
                // Exact float equality: a price equal to getLimitUp() shows white on red, and one
                // equal to getLimitDown() shows white on green. Up is checked first, so it wins if
                // both limits match.
                if (chartFragment.quoteSource.getLimitUp() == chartFragment.currentQuote.getPrice()) {
                    holder.volumeView.setTextColor(Color.WHITE);
                    holder.volumeView.setBackgroundColor(Color.RED);
                } else if (chartFragment.quoteSource.getLimitDown() == chartFragment.currentQuote.getPrice()) {
                    holder.volumeView.setTextColor(Color.WHITE);
                    holder.volumeView.setBackgroundColor(Color.GREEN);
                } else {
                    holder.volumeView.setTextColor(chartFragment.priceColor(chartFragment.currentQuote
                            .getPrice(), chartFragment.referencePrice));
                    // Resets to a fully transparent background so a recycled row doesn't keep a
                    // limit colour from an earlier tick.
                    holder.volumeView.setBackgroundColor(Color.argb(0, 255, 255, 255));
                }
                holder.rangeView.setText(Formatter.formatSignedChange(
                        chartFragment.priceChange));
                holder.rangeView.setTextColor(chartFragment.priceColor(chartFragment.priceChange, 0.0F));
                // Volume is cast to float before formatting, so very large volumes lose precision.
                holder.amountView.setText(Formatter.formatWithUnits((float) chartFragment.currentQuote.getVolume(),
                        5));
            } else {
                // Only the first column is filled while scrolling; the other cells are blanked and
                // the ask cell shows the loading string in loadingColor, so a recycled row shows
                // no stale values.
                holder.nameView.setText(chartFragment.formatMinutes(chartFragment.currentQuote.getQuantity()));
                holder.valueView.setText("");
                holder.changeView.setText(chartFragment.getString(ResourceIds2.loading));
                holder.changeView.setTextColor(ColorPalette.loadingColor);
                holder.volumeView.setText("");
                holder.volumeView.setBackgroundColor(Color.TRANSPARENT);
                holder.rangeView.setText("");
                holder.amountView.setText("");
            }

            return convertView;
        }
    }
}
