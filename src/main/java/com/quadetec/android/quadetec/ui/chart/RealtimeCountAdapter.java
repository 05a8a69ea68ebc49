/*
 * Builds the price-volume rows of the count screen from the shared accumulator list. Each row
 * shows a price level, its total volume, that volume as a percentage, and its two split parts.
 * Prices at the limit-up or limit-down level get white text on a solid red or green background;
 * other prices take a color from the owner, computed against the reference price.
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
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class RealtimeCountAdapter extends BaseAdapter {
    /**
     * Holds the percentage computed for the most recently bound row.
     */
    float percent;
    final RealtimeCount owner;
    /**
     * The reference close is read once, at construction; every later bind compares against this
     * value.
     */
    float referencePrice;
    private LayoutInflater inflater;

    public RealtimeCountAdapter(RealtimeCount owner, Context ctx) {
        this.owner = owner;
        this.referencePrice = owner.stockInfo.getRefClose();
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // The row count follows the static list, so the adapter must be notified after that list
        // changes.
        return RealtimeCount.stockAccum.size();
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RealtimeCountViewHolder vh;
        if (convertView == null) {
            convertView = this.inflater.inflate(LayoutIds.realtimecounttem, null);
            vh = new RealtimeCountViewHolder(this);
            vh.priceText = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView01);
            vh.volumeText = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView02);
            vh.percentText = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView03);
            vh.bidText = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView04);
            vh.askText = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView05);
            convertView.setTag(vh);
        } else {
            vh = (RealtimeCountViewHolder) convertView.getTag();
        }
        if (RealtimeCount.stockAccum.size() < position) {
            this.owner.refreshData();
        }
        Accumulator item = (Accumulator) RealtimeCount.stockAccum.get(position);
        vh.priceText.setTextSize(17.0f);
        vh.priceText.setTextSize(Formatter.precisionForRate(item.getBase().floatValue(), this.owner.isIndex));
        // Hong Kong quotes go through the short price formatter; others print two decimals, so
        // 12.5 shows as "12.50".
        String price = this.owner.isHongKong ? Formatter.formatPriceShort(item.getBase().floatValue(), this.owner.isIndex) : String.format("%1.2f", new Object[]{item.getBase()});
        vh.priceText.setText(price);
        // This is an exact float comparison, so only a price identical to the limit gets the
        // highlight.
        if (this.owner.stockInfo.getLimitUp() == item.getBase().floatValue()) {
            vh.priceText.setTextColor(Color.WHITE);
            vh.priceText.setBackgroundColor(Color.RED);
        } else if (this.owner.stockInfo.getLimitDown() == item.getBase().floatValue()) {
            vh.priceText.setTextColor(Color.WHITE);
            vh.priceText.setBackgroundColor(Color.GREEN);
        } else {
            vh.priceText.setTextColor(this.owner.colorFor(item.getBase().floatValue(), this.referencePrice));
            // Alpha 0 makes the background transparent, which clears any highlight left on a
            // recycled row.
            vh.priceText.setBackgroundColor(Color.argb(0, 255, 255, 255));
        }
        vh.volumeText.setText(Formatter.formatWithUnits(item.getTotal(), 5));
        // The percentage is the total divided by the owner's lastPrice, times 100; a total of 250
        // with lastPrice 1000 gives 25.0, shown as "25.0%".
        this.percent = item.getTotal() / this.owner.lastPrice * 100.0f;
        vh.percentText.setText(new StringBuilder(String.valueOf(String.format("%1.1f", new Object[]{Float.valueOf(this.percent)}))).append("%").toString());
        vh.bidText.setText(Formatter.formatWithUnits(item.getPartA(), 5));
        vh.askText.setText(Formatter.formatWithUnits(item.getPartB(), 5));
        return convertView;
    }
}
