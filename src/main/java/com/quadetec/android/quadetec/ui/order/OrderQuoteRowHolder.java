/*
 * Binds one quote row of two price and volume pairs from a BidAskLevel, coloring each price
 * against a reference value and formatting it as text. The two bind methods differ only in
 * reference and price format: bindQuote uses the passed column value and three decimals, while
 * bindQuoteWithSymbol uses the reference close of the static OrderOptionInfo.quoteInfo and the
 * symbol's own price format. A null level clears all four texts but leaves their colors. The four
 * TextView fields are not set here, so they must be assigned before either method is called.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.tick.BidAskLevel;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ResourceIds2;

class OrderQuoteRowHolder {
    TextView firstPriceView;
    TextView firstVolumeView;
    TextView secondPriceView;
    TextView secondVolumeView;

    public void bindQuote(BidAskLevel level, float column, String symbol) {
        if (level != null) {
            // A zero price is colored as the reference compared with itself, so it gets whatever
            // color getPriceColor gives for equal values instead of a comparison against zero.
            if (level.getFirstPrice() == 0.0f) {
                this.firstPriceView.setTextColor(ColorPalette.getPriceColor(column, column));
            } else {
                this.firstPriceView.setTextColor(ColorPalette.getPriceColor(column, level.getFirstPrice()));
            }
            if (level.getSecondPrice() == 0.0f) {
                this.secondPriceView.setTextColor(ColorPalette.getPriceColor(column, column));
            } else {
                this.secondPriceView.setTextColor(ColorPalette.getPriceColor(column, level.getSecondPrice()));
            }
            // The price is rounded half up to an int before the isRecentDate check, so 2.5 becomes
            // 3 and 2.49 becomes 2; when the check passes, the marketprice string replaces the
            // number.
            if (StockRecord.isRecentDate((int) Math.floor(level.getFirstPrice() + 0.5))) {
                this.firstPriceView.setText(Quadetec.getAppContext().getResources().getString(ResourceIds2.marketprice));
            } else {
                this.firstPriceView.setText(OptionFormatter.formatThreeDecimals(level.getFirstPrice()));
            }
            if (StockRecord.isRecentDate((int) Math.floor(level.getSecondPrice() + 0.5))) {
                this.secondPriceView.setText(Quadetec.getAppContext().getResources().getString(ResourceIds2.marketprice));
            } else {
                this.secondPriceView.setText(OptionFormatter.formatThreeDecimals(level.getSecondPrice()));
            }
            // Both volumes use formatWithUnits with 6 as the second argument, as in the other bind
            // method.
            this.firstVolumeView.setText(Formatter.formatWithUnits(level.getFirstVolume(), 6));
            this.secondVolumeView.setText(Formatter.formatWithUnits(level.getSecondVolume(), 6));
        } else {
            this.firstPriceView.setText(null);
            this.secondPriceView.setText(null);
            this.firstVolumeView.setText(null);
            this.secondVolumeView.setText(null);
        }
    }

    public void bindQuoteWithSymbol(String symbol, BidAskLevel level) {
        if (level != null) {
            if (level.getFirstPrice() == 0.0f) {
                // OrderOptionInfo.quoteInfo must be non-null whenever a level is given, because
                // its reference close is read for each price color.
                this.firstPriceView.setTextColor(ColorPalette.getPriceColor(OrderOptionInfo.quoteInfo.getRefClose(), OrderOptionInfo.quoteInfo.getRefClose()));
            } else {
                this.firstPriceView.setTextColor(ColorPalette.getPriceColor(OrderOptionInfo.quoteInfo.getRefClose(), level.getFirstPrice()));
            }
            if (level.getSecondPrice() == 0.0f) {
                this.secondPriceView.setTextColor(ColorPalette.getPriceColor(OrderOptionInfo.quoteInfo.getRefClose(), OrderOptionInfo.quoteInfo.getRefClose()));
            } else {
                this.secondPriceView.setTextColor(ColorPalette.getPriceColor(OrderOptionInfo.quoteInfo.getRefClose(), level.getSecondPrice()));
            }
            if (StockRecord.isRecentDate((int) Math.floor(level.getFirstPrice() + 0.5))) {
                this.firstPriceView.setText(Quadetec.getAppContext().getResources().getString(ResourceIds2.marketprice));
            } else {
                this.firstPriceView.setText(Formatter.formatPriceByCode(symbol, level.getFirstPrice()));
            }
            if (StockRecord.isRecentDate((int) Math.floor(level.getSecondPrice() + 0.5))) {
                this.secondPriceView.setText(Quadetec.getAppContext().getResources().getString(ResourceIds2.marketprice));
            } else {
                this.secondPriceView.setText(Formatter.formatPriceByCode(symbol, level.getSecondPrice()));
            }
            this.firstVolumeView.setText(Formatter.formatWithUnits(level.getFirstVolume(), 6));
            this.secondVolumeView.setText(Formatter.formatWithUnits(level.getSecondVolume(), 6));
            // Returns early so that the clearing code below runs only for a null level.
            return;
        }
        this.firstPriceView.setText(null);
        this.secondPriceView.setText(null);
        this.firstVolumeView.setText(null);
        this.secondVolumeView.setText(null);
    }
}
