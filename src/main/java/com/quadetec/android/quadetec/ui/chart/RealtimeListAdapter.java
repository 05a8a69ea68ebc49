/*
 * Feeds the price-distribution list of RealtimeCountFragment. Each row is one Accumulator from the
 * static priceLevels list and shows a price or price range, a mark, total volume, that volume's
 * share of the fragment's lastPrice_time, and two part volumes. The layout and the marking rules
 * depend on Quadetec.isExtendedMode(), and views are reused through RealtimeRowHolder tags. The
 * mark ("=", "#", "*" or blank) relates the row to the open and last prices. Each mark installs
 * click listeners that show a message through the fragment. Price colour shows limit up, limit
 * down, or a comparison with the reference close.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class RealtimeListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Back-reference that the mark click listeners use to call showMessage and getString.
     */
    final RealtimeCountFragment chartFragment;

    public RealtimeListAdapter(final RealtimeCountFragment chartFragment,
            Context context) {
        super();
        this.chartFragment = chartFragment;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Field initialisers run after super() and before the constructor body, so this captures
     * sharedStock's reference close once, at creation, and does not follow later changes. It is
     * the baseline passed to compareColor.
     */
    float pricePrecision = RealtimeCountFragment.sharedStock.getRefClose();
    /**
     * Scratch value overwritten by each getView call.
     */
    float changePercent;

    @Override
    public int getCount() {
        // The row count is priceLevels.size() in both modes.
        if (!Quadetec.isExtendedMode()) {
            return RealtimeCountFragment.priceLevels.size();
        } else {
            return RealtimeCountFragment.priceLevels.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Items are identified only by position; getView reads the data from priceLevels.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RealtimeRowHolder holder;
        // A row is inflated only when no recycled view is offered. A recycled row keeps the layout
        // and column visibility it was built with.
        if (convertView == null) {
            final View rowView;
            if (!Quadetec.isExtendedMode()) {
                rowView = inflater.inflate(LayoutIds.realtimecounttem_k, null);
            } else {
                rowView = inflater.inflate(LayoutIds.realtimecounttem, null);
            }
            holder = new RealtimeRowHolder(this);
            holder.priceView = (FontFitTextView) rowView.findViewById(ViewIds.realtimelist_TextView01);
            holder.symbolView = (FontFitTextView) rowView.findViewById(ViewIds.realtimelist_symbol);
            holder.volumeView = (FontFitTextView) rowView.findViewById(ViewIds.realtimelist_TextView02);
            holder.percentView = (FontFitTextView) rowView.findViewById(ViewIds.realtimelist_TextView03);
            holder.highView = (FontFitTextView) rowView.findViewById(ViewIds.realtimelist_TextView04);
            holder.lowView = (FontFitTextView) rowView.findViewById(ViewIds.realtimelist_TextView05);
            // The two part-volume columns are hidden in non-extended mode, though they are still
            // filled below.
            if (!Quadetec.isExtendedMode()) {
                holder.highView.setVisibility(View.GONE);
                holder.lowView.setVisibility(View.GONE);
            }

            // Storing the holder as the tag lets the else branch reuse the looked-up views without
            // calling findViewById again.
            rowView.setTag(holder);
            convertView = rowView;
        } else {
            holder = (RealtimeRowHolder) convertView.getTag();
        }
        if (RealtimeCountFragment.priceLevels.size() < position) {
            chartFragment.refreshTradeView();
        }
        final Accumulator accumulator = (Accumulator) RealtimeCountFragment.priceLevels.get(position);
        String formattedPrice;
        // Hong Kong symbols use the short format of the base price. Non-extended mode shows one
        // price when low and high format alike, and "low~high" otherwise. Extended mode formats
        // the base price.
        if (chartFragment.isHongKong) {
            formattedPrice = Formatter.formatPriceShort(
                    accumulator.getBase().floatValue(), chartFragment.isIndex);
        } else if (!Quadetec.isExtendedMode()) {
            // Example: low and high both formatting to "12.30" show the base price alone, while
            // "12.30" and "12.40" show "12.30~12.40". Comparing formatted strings treats values
            // that are equal at display precision as one price.
            if (Formatter.formatPriceByCode(
                    PortfolioManager.getCurrentSymbol(),
                    accumulator.getLow()).equals(
                    Formatter.formatPriceByCode(
                            PortfolioManager.getCurrentSymbol(),
                            accumulator.getHigh()))) {
                formattedPrice = Formatter.formatPriceByCode(
                        PortfolioManager.getCurrentSymbol(),
                        accumulator.getBase().floatValue());
            } else {
                formattedPrice = Formatter.formatPriceByCode(
                        PortfolioManager.getCurrentSymbol(),
                        accumulator.getLow())
                        + "~"
                        + Formatter.formatPriceByCode(
                                PortfolioManager.getCurrentSymbol(),
                                accumulator.getHigh());
            }
        } else {
            CommodityData cd = CommodityData.securitiesStore
                    .get(PortfolioManager.getCurrentSymbol());
            if (cd.getType() == ProductType.MarketIndex
                    || cd.getType() == ProductType.Index) {
                // Example: an index base of 15234.56 shows as "15234.6", while 987.65 goes through
                // formatPriceByCode.
                if (accumulator.getBase() >= 1000) {
                    formattedPrice = String.format("%.1f", accumulator.getBase());
                } else {
                    formattedPrice = Formatter.formatPriceByCode(
                            PortfolioManager.getCurrentSymbol(),
                            accumulator.getBase().floatValue());
                }

            } else
                formattedPrice = Formatter.formatPriceByCode(
                        PortfolioManager.getCurrentSymbol(),
                        accumulator.getBase().floatValue());
        }

        // Non-extended marks treat each row as the band (low, high], so a price equal to low falls
        // outside. "=" needs currentStock's open and sharedStock's last both in the band. "#"
        // needs currentStock's last in the band, and "*" needs its open in the band. Example: band
        // 10.0 to 10.5 with open 10.2 and both lasts 10.5 gives "="; with open 9.8 and
        // currentStock's last 10.5 it gives "#".
        if (!Quadetec.isExtendedMode()) {
            float high = accumulator.getHigh();
            float low = accumulator.getLow();
            if (chartFragment.currentStock.getOpenPrice() <= high
                    && chartFragment.currentStock.getOpenPrice() > low &&
                    RealtimeCountFragment.sharedStock.getLastPrice() <= high
                    && RealtimeCountFragment.sharedStock.getLastPrice() > low) {
                holder.symbolView.setText("=");
                holder.priceView.setText(formattedPrice);
                // Each call installs new listener objects, so a recycled row loses the listeners
                // of its previous mark.
                holder.symbolView.setOnClickListener(new EqualLocalLabelClick(
                        this));
                holder.priceView.setOnClickListener(new EqualLocalValueClick(
                        this));
            } else if (chartFragment.currentStock.getLastPrice() <= high
                    && chartFragment.currentStock.getLastPrice() > low) {
                holder.symbolView.setText("#");
                holder.priceView.setText(formattedPrice);
                holder.priceView.setOnClickListener(new HashLocalValueClick(
                        this));
                holder.symbolView.setOnClickListener(new HashLocalLabelClick(
                        this));
            } else if (chartFragment.currentStock.getOpenPrice() <= high
                    && chartFragment.currentStock.getOpenPrice() > low) {
                holder.symbolView.setText("*");
                holder.priceView.setText(formattedPrice);
                holder.symbolView
                        .setOnClickListener(new StarLocalLabelClick(this));
                holder.priceView
                        .setOnClickListener(new StarLocalValueClick(this));
            } else {
                holder.symbolView.setText(" ");
                holder.priceView.setText(formattedPrice);
                // The second listener replaces the first, and the symbol view listener is cleared.
                holder.priceView.setOnClickListener(new BlankLocalValueClickA(
                        this));
                holder.priceView.setOnClickListener(new BlankLocalValueClickB(
                        this));
                holder.symbolView.setOnClickListener(null);
            }
        } else {
            // Extended-mode marks compare strings, not ranges. Open and last use formatPriceByCode
            // for chartFragment.symbol, while base uses one decimal for index products and two
            // otherwise, so a mark appears only on an exact text match.
            CommodityData cd = CommodityData.securitiesStore
                    .get(PortfolioManager.getCurrentSymbol());
            // In this branch low holds the open price and high holds the last price.
            String low = Formatter.formatPriceByCode(chartFragment.symbol,
                    chartFragment.currentStock.getOpenPrice());
            String high = Formatter.formatPriceByCode(chartFragment.symbol,
                    chartFragment.currentStock.getLastPrice());
            String base = "";
            if (cd.getType() == ProductType.MarketIndex
                    || cd.getType() == ProductType.Index) {
                base = String.format("%.1f", accumulator.getBase());
            } else
                base = String.format("%.2f", accumulator.getBase());
            // Example: base "25.40" with open and last both "25.40" gives "=". Last "25.40" with
            // open "25.10" gives "#".
            if (low.equals(base) && high.equals(base)) {
                holder.symbolView.setText("=");
                holder.priceView.setText(formattedPrice);
                holder.symbolView
                        .setOnClickListener(new EqualServerLabelClick(this));
                holder.priceView
                        .setOnClickListener(new EqualServerValueClick(this));
            } else if (high.equals(base)) {
                holder.symbolView.setText("#");
                holder.priceView.setText(formattedPrice);
                holder.priceView.setOnClickListener(new HashServerValueClick(
                        this));
                holder.symbolView.setOnClickListener(new HashServerLabelClick(
                        this));
            } else if (low.equals(base)) {
                holder.symbolView.setText("*");
                holder.priceView.setText(formattedPrice);
                holder.symbolView
                        .setOnClickListener(new StarServerLabelClick(this));
                holder.priceView
                        .setOnClickListener(new StarServerValueClick(this));
            } else {
                holder.symbolView.setText(" ");
                holder.priceView.setText(formattedPrice);
                // Again the B listener overrides A, and the symbol view listener is cleared.
                holder.priceView.setOnClickListener(new BlankServerValueClickA(
                        this));
                holder.priceView.setOnClickListener(new BlankServerValueClickB(
                        this));
                holder.symbolView.setOnClickListener(null);
            }
        }

        // Limit prices are compared with the base by exact float equality. A match paints white
        // text on the limit colour.
        if (RealtimeCountFragment.sharedStock.getLimitUp() == accumulator.getBase()
                .floatValue()) {
            holder.priceView.setTextColor(Color.WHITE);
            holder.priceView.setBackgroundColor(ColorPalette.limitUpColor);
        } else if (RealtimeCountFragment.sharedStock.getLimitDown() == accumulator
                .getBase().floatValue()) {
            holder.priceView.setTextColor(Color.WHITE);
            holder.priceView.setBackgroundColor(ColorPalette.limitDownColor);
        } else {
            // Other rows are coloured by compareColor against the reference close captured in
            // pricePrecision.
            holder.priceView.setTextColor(chartFragment.compareColor(accumulator.getBase().floatValue(), pricePrecision));
            // A fully transparent background clears any limit colour left on a recycled row.
            holder.priceView.setBackgroundColor(Color.argb(0, 255, 255, 255));
        }

        holder.volumeView.setText(Formatter.formatWithUnits(
                accumulator.getTotal(), 5));
        // Share equals total divided by lastPrice_time times 100. Example: a total of 2500 against
        // 10000 gives 25.0, shown as "25.0%".
        changePercent = accumulator.getTotal() / chartFragment.lastPrice_time * 100;
        formattedPrice = String.format("%1.1f", changePercent);
        // A NaN result, such as 0/0 in floating point, formats as "NaN" and is shown as "----".
        if (formattedPrice.equals("NaN")) {
            holder.percentView.setText("----");
        } else {
            holder.percentView.setText(formattedPrice + "%");
        }
        // PartA fills highView and PartB fills lowView.
        holder.highView.setText(Formatter.formatWithUnits(
                accumulator.getPartA(), 5));
        holder.lowView.setText(Formatter.formatWithUnits(accumulator.getPartB(),
                5));
        // Column text colours are reapplied on every call, so recycled rows keep consistent
        // colours.
        holder.volumeView.setTextColor(Color.BLUE);
        holder.percentView.setTextColor(Color.rgb(147, 99, 7));
        holder.highView.setTextColor(Color.rgb(139, 136, 139));
        holder.lowView.setTextColor(Color.rgb(223, 113, 56));
        return convertView;
    }
}
