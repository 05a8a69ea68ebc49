/*
 * Applies the value typed in a loss dialog for the stock at the row position the listener was
 * built with, reached through StopLossClickListener's adapter and plan. Both branches normalise
 * the text in plan.inputField and take a reference cost from stockHelper or buyHelper according to
 * getCostType. They reload the side's conditions to read targetOut and write the band and its
 * derived counterpart into the stock's AlertItem when one is present. Then they schedule a
 * refresh, reload, redraw the adapter and dismiss. lossMode decides whether the entry is a price
 * turned into a percentage or a percentage turned into a price.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

import java.util.Locale;

class StockPickListener implements DialogInterface.OnClickListener {
    final StopLossClickListener parent;
    /**
     * Row index into plan.watchedStocks, used only once the list is known to be non-empty.
     */
    private final int position;

    StockPickListener(final StopLossClickListener parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Mode 1: the input is a price and the percentage is derived from it
        if (this.parent.adapter.plan.lossMode == 1) {
            // Nothing is read or changed when the watch list is empty.
            if (this.parent.adapter.plan.watchedStocks.size() == 0) {
                return;
            } else {
                final String code = (String) this.parent.adapter.plan.watchedStocks.get(this.position);
                // pendingStocks gets the code once, with no duplicates on repeated confirms.
                if (!this.parent.adapter.plan.pendingStocks.contains(code)) {
                    this.parent.adapter.plan.pendingStocks.add(code);
                }
                String prepareText = this.parent.adapter.plan.inputField.getText().toString();
                // A leading point is padded with a zero, so ".8" becomes "0.8".
                if (prepareText.length() > 0 && prepareText.charAt(0) == '.') {
                    prepareText = "0" + prepareText;
                    this.parent.adapter.plan.inputField.setText(prepareText);
                }
                // A trailing point, as in "9.", replaces the text with this stock's stored atLoss
                // at two decimals.
                if (prepareText.length() > 0 && prepareText.charAt(prepareText.length() - 1) == '.') {
                    this.parent.adapter.plan.inputField.setText(String.format("%.2f", this.parent.adapter.plan.notifyDb4.getConditions().get(code).atLoss));
                }
                if (!this.parent.adapter.plan.inputField.getText().toString().equals("")) {
                    // Values under 0.001 get four fixed decimals, which keeps them out of the
                    // exponent form Float.toString uses there. Other values take Float's form, so
                    // "9" becomes "9.0".
                    if (Float.valueOf(this.parent.adapter.plan.inputField.getText().toString()) < 0.001) {
                        this.parent.adapter.plan.inputField.setText(String.format("%1.4f", Float.valueOf(this.parent.adapter.plan.inputField.getText().toString())));
                    } else {
                        this.parent.adapter.plan.inputField.setText("" + Float.valueOf(this.parent.adapter.plan.inputField.getText().toString()));
                    }
                }
                // A zero value, such as "0.0000" from the step above, clears the field.
                if (this.parent.adapter.plan.inputField.getText().length() > 0 && Float.valueOf(this.parent.adapter.plan.inputField.getText().toString()).floatValue() == 0.0f) {
                    this.parent.adapter.plan.inputField.setText("");
                }
                float ratio = 0;
                double currentPrice;
                // The main reference is the cost from stockHelper when getCostType is 0, else the
                // unrealized cost from buyHelper; it is read before the conditions reload.
                if (this.parent.adapter.plan.getCostType(code) == 0) {
                    currentPrice = this.parent.adapter.plan.stockHelper.getCostBasis(code);
                } else {
                    currentPrice = this.parent.adapter.plan.buyHelper.getUnrealizedCost(code);
                }
                // Conditions for side 1 (isBtnMoreDown) or 2 are reloaded so targetOut holds the
                // current fallback reference.
                this.parent.adapter.plan.notifyDb4.loadConditions(this.parent.adapter.plan.isBtnMoreDown() ? 1 : 2);
                final float tradePrice = this.parent.adapter.plan.notifyDb4.getConditions().get(code).targetOut;
                final float currentLossBand = this.parent.adapter.plan.notifyDb4.getConditions().get(code).manual;
                final String currentBandText = this.parent.adapter.plan.inputField.getText().toString().equals("") ? "" : this.parent.adapter.plan.inputField.getText().toString();
                // A cleared field parses as 0, which skips the calculation and keeps ratio at 0.
                float band = Float.parseFloat(this.parent.adapter.plan.inputField.getText().toString().equals("") ? "0" : this.parent.adapter.plan.inputField.getText().toString());
                if (band != 0.0) {
                    // Without isBtnMoreDown the ratio is the percent the band sits above the cost.
                    // It falls back to targetOut when the cost is 0, and to 8 when neither is
                    // usable. For example, band 11 with cost 10 gives about 10, and a band at or
                    // below the reference gives 0.
                    if (!this.parent.adapter.plan.isBtnMoreDown()) {
                        if (currentPrice != 0.0) {
                            if (band <= currentPrice)
                                ratio = 0;
                            else
                                ratio = (band / (float) currentPrice - 1) * 100;
                        } else if (tradePrice > 0.0f) {
                            if (band <= tradePrice)
                                ratio = 0;
                            else
                                ratio = (band / tradePrice - 1) * 100;
                        } else
                            ratio = 8;
                    } else {
                        // With isBtnMoreDown the ratio is the percent below the reference: band 9
                        // with cost 10 gives about 10, and a band at or above the reference gives
                        // 0. The cost test is != 0, while targetOut must be positive.
                        if (currentPrice != 0.0) {
                            if (band >= currentPrice)
                                ratio = 0;
                            else
                                ratio = (1 - (band / (float) currentPrice)) * 100;
                        } else if (tradePrice > 0.0f) {
                            if (band >= tradePrice)
                                ratio = 0;
                            else
                                ratio = (1 - (band / tradePrice)) * 100;
                        } else
                            ratio = 8;
                    }
                }
                // With isBtnMoreDown the band goes into the volume condition and the ratio into
                // the stop text; otherwise they go into the price and rate texts. The band uses
                // %.2f, so 9.5 becomes "9.50".
                if (code != null && WiselyNotifySetting.alertItems.containsKey(code)) {
                    if (this.parent.adapter.plan.isBtnMoreDown()) {
                        WiselyNotifySetting.alertItems.get(code).setVolumeCondition("" + String.format("%.2f", band));
                        // The ratio is written either way; the targetOut text is set only when the
                        // cost or targetOut is nonzero.
                        if (currentPrice == 0.0 && tradePrice == 0.0f) {
                            WiselyNotifySetting.alertItems.get(code).setStopText(ratio + "");
                        } else {
                            WiselyNotifySetting.alertItems.get(code).setStopText(ratio + "");
                            WiselyNotifySetting.alertItems.get(code).setTimeText(String.format("%.2f", tradePrice));
                        }
                    } else {
                        WiselyNotifySetting.alertItems.get(code).setPriceText("" + String.format("%.2f", band));
                        if (currentPrice == 0.0 && tradePrice == 0.0f) {
                            WiselyNotifySetting.alertItems.get(code).setRateText(ratio + "");
                        } else {
                            WiselyNotifySetting.alertItems.get(code).setRateText(ratio + "");
                            WiselyNotifySetting.alertItems.get(code).setPeriodText(String.format("%.2f", tradePrice));
                        }
                    }
                }
                // The refresh is scheduled, the side's conditions are reloaded and the list is
                // redrawn before the dialog closes.
                this.parent.adapter.plan.scheduleRefresh();
                this.parent.adapter.plan.notifyDb4.loadConditions(this.parent.adapter.plan.isBtnMoreDown() ? 1 : 2);
                this.parent.adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        } else {
            // Otherwise the input is a percentage and the price is derived from it
            if (this.parent.adapter.plan.watchedStocks.size() == 0) {
                return;
            } else {
                // This branch repeats the row lookup and text normalisation above, with Locale.US
                // formats so the decimal separator stays a point.
                final String code = (String) this.parent.adapter.plan.watchedStocks.get(this.position);
                if (!this.parent.adapter.plan.pendingStocks.contains(code)) {
                    this.parent.adapter.plan.pendingStocks.add(code);
                }
                String prepareText = this.parent.adapter.plan.inputField.getText().toString();
                if (prepareText.length() > 0 && prepareText.charAt(0) == '.') {
                    prepareText = "0" + prepareText;
                    this.parent.adapter.plan.inputField.setText(prepareText);
                }
                if (prepareText.length() > 0 && prepareText.charAt(prepareText.length() - 1) == '.') {
                    this.parent.adapter.plan.inputField.setText(String.format(Locale.US, "%.2f", this.parent.adapter.plan.notifyDb4.getConditions().get(code).atLoss));
                }
                if (!this.parent.adapter.plan.inputField.getText().toString().equals("")) {
                    if (Float.valueOf(this.parent.adapter.plan.inputField.getText().toString()) < 0.001) {
                        this.parent.adapter.plan.inputField.setText(String.format(Locale.US, "%1.4f", Float.valueOf(this.parent.adapter.plan.inputField.getText().toString())));
                    } else {
                        this.parent.adapter.plan.inputField.setText("" + Float.valueOf(this.parent.adapter.plan.inputField.getText().toString()));
                    }
                }
                if (this.parent.adapter.plan.inputField.getText().length() > 0 && Float.valueOf(this.parent.adapter.plan.inputField.getText().toString()).floatValue() == 0.0f) {
                    this.parent.adapter.plan.inputField.setText("");
                }
                float ratio = 0;
                double currentPrice;
                if (this.parent.adapter.plan.getCostType(code) == 0) {
                    currentPrice = this.parent.adapter.plan.stockHelper.getCostBasis(code);
                } else {
                    currentPrice = this.parent.adapter.plan.buyHelper.getUnrealizedCost(code);
                }
                this.parent.adapter.plan.notifyDb4.loadConditions(this.parent.adapter.plan.isBtnMoreDown() ? 1 : 2);
                final float tradePrice = this.parent.adapter.plan.notifyDb4.getConditions().get(code).targetOut;
                final float currentLossBand = this.parent.adapter.plan.notifyDb4.getConditions().get(code).manual;
                // Here a cleared field is stored as "0" rather than as empty text.
                final String currentBandText = this.parent.adapter.plan.inputField.getText().toString().equals("") ? "0" : this.parent.adapter.plan.inputField.getText().toString();
                float band = Float.parseFloat(this.parent.adapter.plan.inputField.getText().toString().equals("") ? "0" : this.parent.adapter.plan.inputField.getText().toString());
                if (band != 0.0) {
                    // Here ratio holds a price. With isBtnMoreDown it is that percent below the
                    // cost, so band 5 and cost 20 give 19; otherwise it is that percent above,
                    // giving 21. targetOut replaces the cost when the cost is 0, and when neither
                    // is usable ratio stays 0.
                    if (this.parent.adapter.plan.isBtnMoreDown()) {
                        if (currentPrice != 0.0) {
                            ratio = (1 - (band / 100)) * (float) currentPrice;
                        } else if (tradePrice > 0.0f) {
                            ratio = (1 - (band / 100)) * tradePrice;
                        }
                    } else {
                        if (currentPrice != 0.0) {
                            ratio = (1 + (band / 100)) * (float) currentPrice;
                        } else if (tradePrice > 0.0f) {
                            ratio = (1 + (band / 100)) * tradePrice;
                        }
                    }
                }
                // The derived price goes into the volume condition or price text at two decimals,
                // and the entered percentage into the stop or rate text.
                if (code != null && WiselyNotifySetting.alertItems.containsKey(code)) {
                    if (this.parent.adapter.plan.isBtnMoreDown()) {
                        WiselyNotifySetting.alertItems.get(code).setVolumeCondition("" + String.format(Locale.US, "%.2f", ratio));
                        // As above, only the targetOut text depends on a nonzero reference.
                        if (currentPrice == 0.0 && tradePrice == 0.0f) {
                            WiselyNotifySetting.alertItems.get(code).setStopText(currentBandText);
                        } else {
                            WiselyNotifySetting.alertItems.get(code).setStopText(currentBandText);
                            WiselyNotifySetting.alertItems.get(code).setTimeText(String.format(Locale.US, "%.2f", tradePrice));
                        }
                    } else {
                        WiselyNotifySetting.alertItems.get(code).setPriceText("" + String.format(Locale.US, "%.2f", ratio));
                        if (currentPrice == 0.0 && tradePrice == 0.0f) {
                            WiselyNotifySetting.alertItems.get(code).setRateText(currentBandText);
                        } else {
                            WiselyNotifySetting.alertItems.get(code).setRateText(currentBandText);
                            WiselyNotifySetting.alertItems.get(code).setPeriodText(String.format(Locale.US, "%.2f", tradePrice));
                        }
                    }
                }
                this.parent.adapter.plan.scheduleRefresh();
                this.parent.adapter.plan.notifyDb4.loadConditions(this.parent.adapter.plan.isBtnMoreDown() ? 1 : 2);
                this.parent.adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        }
    }

}
