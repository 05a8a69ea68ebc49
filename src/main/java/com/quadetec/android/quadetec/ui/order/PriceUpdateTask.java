/*
 * Runs on the UI thread for a symbol whose quote changed. It acts only when the symbol is in the
 * portfolio cache and is a TW stock. It then shows the last price in the close price field, fills
 * an empty price field with it, colors the close price by the move against the reference close,
 * and loads the symbol into the info message view.
 */
package com.quadetec.android.quadetec.ui.order;

import android.graphics.Color;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class PriceUpdateTask implements Runnable {
    private final String code;
    final SubmitPriceListener owner;

    PriceUpdateTask(SubmitPriceListener listener, String symbolCode) {
        this.owner = listener;
        this.code = symbolCode;
    }

    @Override
    public void run() {
        PortfolioEntry raw = PortfolioManager.symbolCache.get(this.code);
        // Symbols missing from the portfolio cache are skipped entirely.
        if (raw == null)
            return;
        boolean isTaiwanStock = CommodityData.securitiesStore.get(this.code).getCode().compareTo("TW") == 0;
        // isStockType already includes the TW check, so the condition below reduces to isStockType
        // alone.
        boolean isStockType = isTaiwanStock && CommodityData.securitiesStore.get(this.code).getType() == ProductType.Stock;
        if (isTaiwanStock && isStockType) {
            this.owner.activity.closePriceText.setText(Formatter.formatPriceDouble((double) raw.quoteHolder.getLastPrice(), false));
            // Only an empty field is filled, so later ticks do not overwrite a price that is
            // already there.
            if (this.owner.activity.priceEdit.getText().toString().equals(""))
                this.owner.activity.priceEdit.setText(this.owner.activity.closePriceText.getText());
            // Example: a last price of 101.5 against a reference close of 100 gives 1.5 and red
            // text; 100 against 100 gives 0 and blue.
            double change = (double) raw.quoteHolder.getLastPrice() - raw.quoteHolder.getRefClose();
            if (change > 0.0D) {
                // Red means up, normalColor means down, and blue means
                // unchanged against the previous close.
                this.owner.activity.closePriceText.setTextColor(Color.RED);
            } else if (change < 0.0D) {
                this.owner.activity.closePriceText.setTextColor(ColorPalette.normalColor);
            } else {
                this.owner.activity.closePriceText.setTextColor(Color.BLUE);
            }
            this.owner.activity.infoMsg.loadSymbol(this.code);
        }
    }
}
