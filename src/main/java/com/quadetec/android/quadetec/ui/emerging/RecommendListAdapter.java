/*
 * Feeds the recommendation ListView. Each row shows the name, last price, change, change percent
 * and total volume for one market:code key in the activity's recommendStocks. getView reuses the
 * row's RecommendRowViewHolder through the view tag and resets every cell to "----" with default
 * colours and sizes. It then fills the cells from the quote in PortfolioManager.symbolCache when
 * one exists. Intermediate numbers and strings are kept in fields of EmergingRecommendActivity, so
 * those fields hold the values of the last row drawn. Each row is also scrolled to the header's
 * horizontal offset.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

// ListAdapter for the recommendation result list.
public class RecommendListAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call and read by resetRowViews, so it always refers to the row
     * currently being bound.
     */
    RecommendRowViewHolder holder;

    // Parent activity.
    final EmergingRecommendActivity activity;

    private LayoutInflater inflater;

    public RecommendListAdapter(EmergingRecommendActivity emergingRecommendActivity, Context context) {
        super();
        this.activity = emergingRecommendActivity;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // The row count follows the activity's recommendStocks, which BrokerSymbolUiRunnable fills
        // on the UI thread.
        return this.activity.recommendStocks.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; the click listener reads recommendStocks by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its cells are looked up once. A recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new RecommendRowViewHolder(this);
            convertView = this.inflater.inflate(LayoutIds.emerging_recommend_item, null);

            holder.nameView = (FontFitTextView) convertView.findViewById(ViewIds.recommend_item_tv01);
            holder.priceView = (FontFitTextView) convertView.findViewById(ViewIds.recommend_item_tv02);
            holder.changeView = (FontFitTextView) convertView.findViewById(ViewIds.recommend_item_tv03);
            holder.percentView = (FontFitTextView) convertView.findViewById(ViewIds.recommend_item_tv04);
            holder.volumeView = (FontFitTextView) convertView.findViewById(ViewIds.recommend_item_tv05);
            holder.itemLayout = (FrameLayout) convertView.findViewById(ViewIds.linearlauout_item);


            convertView.setTag(holder);

        } else {
            holder = (RecommendRowViewHolder) convertView.getTag();
        }
        // Resetting first keeps a recycled row from showing the previous symbol's values or
        // colours when this symbol has no quote.
        resetRowViews();
        if (position < this.activity.recommendStocks.size()) {
            // Keys reach securitiesStore when BrokerSymbolLoader parses the symbol file.
            CommodityData commodity = CommodityData.securitiesStore.get((String) this.activity.recommendStocks.get(position));
            holder.nameView.setText(commodity.getName().toString());
            PortfolioEntry entry = PortfolioManager.symbolCache.get(commodity.getFullCode());
            // Without a quote entry, the row shows only the name and "----" in the other cells.
            if (entry != null) {
                this.activity.maxValue = entry.quoteHolder.getLastPrice();
                this.activity.spareValue2 = entry.quoteHolder.getRefClose();
                // Change is last price minus reference close, and percent is change times 100 over
                // reference close. For example, last 52.5 and reference 50 give 2.5 and 5.0, shown
                // as "+2.50" and "+5.0%".
                this.activity.minValue = this.activity.maxValue.floatValue() - this.activity.spareValue2.floatValue();
                this.activity.avgValue = (this.activity.minValue * 100.0f) / this.activity.spareValue2.floatValue();
                // A last price of 0 shows "----" for price, change and percent, and the text stays
                // in the reset colours.
                if (this.activity.maxValue.floatValue() == 0.0f) {
                    this.activity.priceHigh = "----";
                    this.activity.changeValue = "----";
                    this.activity.changeRatio = "----";
                } else {
                    this.activity.priceHigh = Formatter.formatPriceForStock(commodity, this.activity.maxValue.floatValue());
                    // A reference close of 0 makes the percent infinite or NaN, so only the
                    // percent shows "----" while the change is still formatted.
                    if (this.activity.avgValue.isInfinite() || this.activity.avgValue.isNaN()) {
                        this.activity.changeRatio = "----";
                    } else if (this.activity.avgValue > 0.0f) {
                        StringBuilder stringBuilder = new StringBuilder(String.valueOf('+'));
                        Object[] objArr = new Object[1];
                        objArr[0] = this.activity.avgValue;
                        this.activity.changeRatio = stringBuilder.append(String.format("%1.1f", objArr)).append('%').toString();
                    } else {
                        // Negative values already carry their minus sign from String.format, and a
                        // zero percent prints as "0.0%" without a plus.
                        StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(String.format("%1.1f", new Object[]{this.activity.avgValue})));
                        stringBuilder2.append('%');
                        this.activity.changeRatio = stringBuilder2.toString();
                    }
                    FontFitTextView fontFitTextView;
                    // The sign of the change picks the up, down or flat colour for the price,
                    // change and percent cells together.
                    if (this.activity.minValue > 0.0f) {
                        StringBuilder stringBuilder3 = new StringBuilder(String.valueOf('+'));
                        Object[] objArr2 = new Object[1];
                        objArr2[0] = this.activity.minValue;
                        this.activity.changeValue = stringBuilder3.append(String.format("%1.2f", objArr2)).toString();
                        holder.priceView.setTextColor(ColorPalette.upColor);
                        fontFitTextView = holder.changeView;
                        fontFitTextView.setTextColor(ColorPalette.upColor);
                        fontFitTextView = holder.percentView;
                        fontFitTextView.setTextColor(ColorPalette.upColor);
                    } else if (this.activity.minValue < 0.0f) {
                        Object[] objArr3 = new Object[1];
                        objArr3[0] = this.activity.minValue;
                        this.activity.changeValue = String.format("%1.2f", objArr3);
                        holder.priceView.setTextColor(ColorPalette.downColor);
                        fontFitTextView = holder.changeView;
                        fontFitTextView.setTextColor(ColorPalette.downColor);
                        fontFitTextView = holder.percentView;
                        fontFitTextView.setTextColor(ColorPalette.downColor);
                    } else {
                        // A zero change uses the flat colour and is shown as "0.00".
                        holder.priceView.setTextColor(ColorPalette.flatColor);
                        fontFitTextView = holder.changeView;
                        fontFitTextView.setTextColor(ColorPalette.flatColor);
                        fontFitTextView = holder.percentView;
                        fontFitTextView.setTextColor(ColorPalette.flatColor);
                        Object[] objArr4 = new Object[1];
                        objArr4[0] = this.activity.minValue;
                        this.activity.changeValue = String.format("%1.2f", objArr4);
                    }
                }
                holder.priceView.setText(this.activity.priceHigh);
                holder.changeView.setText(this.activity.changeValue);
                holder.percentView.setText(this.activity.changeRatio);
                this.activity.spareValue = entry.quoteHolder.getVolumeTotal();
                // Zero volume shows "----"; otherwise the total is formatted with formatWithUnits
                // and its second argument of 5.
                if (this.activity.spareValue.floatValue() == 0.0f) {
                    this.activity.priceLow = "----";
                } else {
                    this.activity.priceLow = Formatter.formatWithUnits(this.activity.spareValue.floatValue(), 5);
                }
                holder.volumeView.setText(this.activity.priceLow);
            }
        }
        // Expects the row's second child to be a group whose first child scrolls horizontally. It
        // is moved to the header's scroll position only when the two differ.
        View headScrollOrNoData = ((ViewGroup) ((ViewGroup) convertView).getChildAt(1)).getChildAt(0);
        int scrollX = this.activity.headScroll.getScrollX();
        if (headScrollOrNoData.getScrollX() != scrollX) {
            headScrollOrNoData.scrollTo(this.activity.headScroll.getScrollX(), 0);
        }
        return convertView;
    }

    /**
     * Each of the five cells gets a quarter of the screen width by integer division. On a
     * 1080-pixel screen that is 270 pixels each, or 1350 in all, wider than the screen, which is
     * why rows follow the header's horizontal scroll.
     */
    private void resetRowViews() {
        holder.nameView.setText("----");
        holder.priceView.setText("----");
        holder.changeView.setText("----");
        holder.percentView.setText("----");
        holder.volumeView.setText("----");
        // The frame spans the parent's width at the activity's itemHeight, the same height given
        // to every cell below.
        holder.itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.activity.itemHeight));
        holder.nameView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 4, this.activity.itemHeight));
        holder.priceView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 4, this.activity.itemHeight));
        holder.changeView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 4, this.activity.itemHeight));
        holder.percentView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 4, this.activity.itemHeight));
        holder.volumeView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 4, this.activity.itemHeight));
        holder.nameView.setBackgroundColor(ColorPalette.listBackground);
        holder.priceView.setBackgroundColor(ColorPalette.listBackground);
        holder.changeView.setBackgroundColor(ColorPalette.listBackground);
        holder.percentView.setBackgroundColor(ColorPalette.listBackground);
        holder.volumeView.setBackgroundColor(ColorPalette.listBackground);
        holder.nameView.setTextColor(this.activity.getResources().getColor(ColorIds.q98_stockname_color));
        holder.priceView.setTextColor(Color.BLACK);
        holder.changeView.setTextColor(Color.BLACK);
        holder.percentView.setTextColor(Color.BLACK);
        holder.volumeView.setTextColor(Color.BLACK);
    }
}
