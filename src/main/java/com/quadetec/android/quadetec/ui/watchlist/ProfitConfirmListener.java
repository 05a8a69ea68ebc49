/*
 * Applies the value typed in the profit dialog when its ok-labelled button is pressed, for the
 * stock at the row position the listener was built with. Both branches first normalise the text in
 * the plan's inputField. They then reload the side's conditions from notifyDb4 and read targetIn
 * and manual as reference prices. Next they write the result into the stock's AlertItem in
 * WiselyNotifySetting.alertItems when one is present. Finally they schedule a refresh, save,
 * reload, redraw the adapter and dismiss the dialog. profitMode decides whether the entered value
 * is turned into a percentage or kept as one.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

import java.util.Locale;

class ProfitConfirmListener implements DialogInterface.OnClickListener {
    final ProfitDialogOpener owner;
    /**
     * Index into plan.watchedStocks of the row whose dialog was opened; it is read only after the
     * list is found to be non-empty.
     */
    private final int position;

    ProfitConfirmListener(final ProfitDialogOpener parent, final int position) {
        this.owner = parent;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Mode 1: the input is a price and the percentage is derived from it
        if (this.owner.parent.plan.profitMode == 1) {
            // An empty watch list returns before any lookup, so get(position) is never called on
            // it.
            if (this.owner.parent.plan.watchedStocks.size() == 0) {
                return;
            } else {
                final String code = (String) this.owner.parent.plan.watchedStocks.get(this.position);
                // The stock is recorded in pendingStocks once; a repeated confirm does not add a
                // duplicate.
                if (!this.owner.parent.plan.pendingStocks.contains(code)) {
                    this.owner.parent.plan.pendingStocks.add(code);
                }
                String prepareText = this.owner.parent.plan.inputField.getText().toString();
                // A leading point gets a zero in front, so ".5" becomes "0.5" and parses as 0.5.
                if (prepareText.length() > 0 && prepareText.charAt(0) == '.') {
                    prepareText = "0" + prepareText;
                    this.owner.parent.plan.inputField.setText(prepareText);
                }
                // prepareText still holds the text as first read, plus any leading zero. A
                // trailing point, as in "5.", makes the field show this stock's stored atProfit at
                // two decimals instead of the typed digits.
                if (prepareText.length() > 0 && prepareText.charAt(prepareText.length() - 1) == '.') {
                    this.owner.parent.plan.inputField.setText(String.format("%.2f", this.owner.parent.plan.notifyDb4.getConditions().get(code).atProfit));
                }
                if (!this.owner.parent.plan.inputField.getText().toString().equals("")) {
                    // Non-empty text is rewritten in Float's form, so "12" becomes "12.0" and
                    // "5.50" becomes "5.5". Values under 0.001 use four fixed decimals, which
                    // avoids the exponent form Float.toString gives them (0.0005 would print as
                    // 5.0E-4); "0" becomes "0.0000".
                    if (Float.valueOf(this.owner.parent.plan.inputField.getText().toString()) < 0.001) {
                        this.owner.parent.plan.inputField.setText(String.format("%1.4f", Float.valueOf(this.owner.parent.plan.inputField.getText().toString())));
                    } else {
                        this.owner.parent.plan.inputField.setText("" + Float.valueOf(this.owner.parent.plan.inputField.getText().toString()));
                    }
                }
                // Any value equal to zero, such as "0.0000" from the step above, leaves the field
                // empty.
                if (this.owner.parent.plan.inputField.getText().length() > 0 && Float.valueOf(this.owner.parent.plan.inputField.getText().toString()).floatValue() == 0.0f) {
                    this.owner.parent.plan.inputField.setText("");
                }
                // Conditions for the current side (1 when isBtnMoreDown is true, else 2) are
                // reloaded before targetIn and manual are read, so both references come from that
                // side's set.
                this.owner.parent.plan.notifyDb4.loadConditions(this.owner.parent.plan.isBtnMoreDown() ? 1 : 2);
                final float tradePrice = this.owner.parent.plan.notifyDb4.getConditions().get(code).targetIn;
                final float currentPrice = this.owner.parent.plan.notifyDb4.getConditions().get(code).manual;
                if (this.owner.parent.plan.getCostType(code) == 0) {
                    this.owner.parent.plan.stockHelper.getCostBasis(code);
                } else {
                    this.owner.parent.plan.buyHelper.getUnrealizedCost(code);
                }
                String currentBandText = this.owner.parent.plan.inputField.getText().toString().equals("") ? "" : this.owner.parent.plan.inputField.getText().toString();
                // Empty text parses as 0, which skips the ratio calculation and leaves ratio at 0.
                final float target = Float.parseFloat(this.owner.parent.plan.inputField.getText().toString().equals("") ? "0" : this.owner.parent.plan.inputField.getText().toString());
                float ratio = 0;
                if (target != 0.0) {
                    // With isBtnMoreDown the ratio is the percent rise of target over targetIn. It
                    // uses manual when targetIn is not positive, and is 15 when neither is
                    // positive. For example, target 11 with targetIn 10 gives about 10. A target
                    // at or below the reference gives 0.
                    if (this.owner.parent.plan.isBtnMoreDown()) {
                        if (tradePrice > 0.0f) {
                            if (target <= tradePrice)
                                ratio = 0;
                            else
                                ratio = (target / tradePrice - 1) * 100;
                        } else if (currentPrice > 0.0f) {
                            if (target <= currentPrice)
                                ratio = 0;
                            else
                                ratio = (target / currentPrice - 1) * 100;
                        } else
                            ratio = 15;
                    } else {
                        // Otherwise the ratio is the percent drop below the same references.
                        // Target 9 with targetIn 10 gives about 10, and a target at or above the
                        // reference gives 0.
                        if (tradePrice > 0.0f) {
                            if (target >= tradePrice)
                                ratio = 0;
                            else
                                ratio = (1 - (target / tradePrice)) * 100;
                        } else if (currentPrice > 0.0f) {
                            if (target >= currentPrice)
                                ratio = 0;
                            else
                                ratio = (1 - (target / currentPrice)) * 100;
                        } else
                            ratio = 15;
                    }
                }
                // Only stocks already in alertItems are updated; the ratio is stored as Float
                // text, such as "10.0".
                if (code != null && WiselyNotifySetting.alertItems.containsKey(code)) {
                    if (this.owner.parent.plan.isBtnMoreDown()) {
                        // The targetIn text is written only when targetIn is nonzero; otherwise
                        // only the ratio text changes.
                        if (tradePrice != 0.0f) {
                            WiselyNotifySetting.alertItems.get(code).setRisingText(ratio + "");
                            WiselyNotifySetting.alertItems.get(code).setUnitText(String.format("%.2f", tradePrice));
                        } else {
                            WiselyNotifySetting.alertItems.get(code).setRisingText(ratio + "");
                        }
                    } else {
                        if (tradePrice != 0.0f) {
                            WiselyNotifySetting.alertItems.get(code).setFallingText(ratio + "");
                            WiselyNotifySetting.alertItems.get(code).setDateText(String.format("%.2f", tradePrice));
                        } else {
                            WiselyNotifySetting.alertItems.get(code).setFallingText(ratio + "");
                        }
                    }
                }
                // After the alert item is updated, the plan schedules a refresh and saves.
                // Conditions are then reloaded for the same side, and only after that does the
                // adapter redraw and the dialog close.
                this.owner.parent.plan.scheduleRefresh();
                this.owner.parent.plan.saveNotifyConditions();
                this.owner.parent.plan.notifyDb4.loadConditions(this.owner.parent.plan.isBtnMoreDown() ? 1 : 2);
                this.owner.parent.notifyDataSetChanged();
                dialog.dismiss();
            }
        } else {
            // Otherwise the input is a percentage and is stored as entered
            if (this.owner.parent.plan.watchedStocks.size() == 0) {
                return;
            } else {
                // This branch uses the same row lookup and pendingStocks bookkeeping as the price
                // branch.
                final String code = (String) this.owner.parent.plan.watchedStocks.get(this.position);
                if (!this.owner.parent.plan.pendingStocks.contains(code)) {
                    this.owner.parent.plan.pendingStocks.add(code);
                }
                String prepareText = this.owner.parent.plan.inputField.getText().toString();
                if (prepareText.length() > 0 && prepareText.charAt(0) == '.') {
                    prepareText = "0" + prepareText;
                    this.owner.parent.plan.inputField.setText(prepareText);
                }
                if (prepareText.length() > 0 && prepareText.charAt(prepareText.length() - 1) == '.') {
                    // Here the fallback text and the formats below use Locale.US, so the point
                    // stays the decimal separator whatever the device locale.
                    this.owner.parent.plan.inputField.setText(String.format(Locale.US, "%.2f", this.owner.parent.plan.notifyDb4.getConditions().get(code).atProfit));
                }
                if (!this.owner.parent.plan.inputField.getText().toString().equals("")) {
                    if (Float.valueOf(this.owner.parent.plan.inputField.getText().toString()) < 0.001) {
                        this.owner.parent.plan.inputField.setText(String.format(Locale.US, "%1.4f", Float.valueOf(this.owner.parent.plan.inputField.getText().toString())));
                    } else {
                        this.owner.parent.plan.inputField.setText("" + Float.valueOf(this.owner.parent.plan.inputField.getText().toString()));
                    }
                }
                if (this.owner.parent.plan.inputField.getText().length() > 0 && Float.valueOf(this.owner.parent.plan.inputField.getText().toString()).floatValue() == 0.0f) {
                    this.owner.parent.plan.inputField.setText("");
                }
                this.owner.parent.plan.notifyDb4.loadConditions(this.owner.parent.plan.isBtnMoreDown() ? 1 : 2);
                final float tradePrice = this.owner.parent.plan.notifyDb4.getConditions().get(code).targetIn;
                final float currentPrice = this.owner.parent.plan.notifyDb4.getConditions().get(code).manual;
                if (this.owner.parent.plan.getCostType(code) == 0) {
                    this.owner.parent.plan.stockHelper.getCostBasis(code);
                } else {
                    this.owner.parent.plan.buyHelper.getUnrealizedCost(code);
                }
                // Unlike the price branch, a cleared field is stored as "0" rather than as empty
                // text.
                final String currentBandText = this.owner.parent.plan.inputField.getText().toString().equals("") ? "0" : this.owner.parent.plan.inputField.getText().toString();
                final float target = Float.parseFloat(this.owner.parent.plan.inputField.getText().toString().equals("") ? "0" : this.owner.parent.plan.inputField.getText().toString());
                float ratio = 0;
                // Here ratio is the price the percentage implies from manual. With isBtnMoreDown,
                // 10 and manual 20 give 22; otherwise they give 18.
                if (target != 0.0) {
                    if (this.owner.parent.plan.isBtnMoreDown()) {
                        ratio = (1 + (target / 100)) * currentPrice;
                    } else {
                        ratio = (1 - (target / 100)) * currentPrice;
                    }
                }
                // The entered percentage text itself goes into the rising or falling text. The
                // targetIn text is also written when targetIn is nonzero.
                if (code != null && WiselyNotifySetting.alertItems.containsKey(code)) {
                    if (this.owner.parent.plan.isBtnMoreDown()) {
                        if (tradePrice != 0.0f) {
                            WiselyNotifySetting.alertItems.get(code).setRisingText(currentBandText);
                            WiselyNotifySetting.alertItems.get(code).setUnitText(String.format(Locale.US, "%.2f", tradePrice));
                        } else {
                            WiselyNotifySetting.alertItems.get(code).setRisingText(currentBandText);
                        }
                    } else {
                        if (tradePrice != 0.0f) {
                            WiselyNotifySetting.alertItems.get(code).setFallingText(currentBandText);
                            WiselyNotifySetting.alertItems.get(code).setDateText(String.format(Locale.US, "%.2f", tradePrice));
                        } else {
                            WiselyNotifySetting.alertItems.get(code).setFallingText(currentBandText);
                        }
                    }
                }
                this.owner.parent.plan.scheduleRefresh();
                this.owner.parent.plan.saveNotifyConditions();
                this.owner.parent.plan.notifyDb4.loadConditions(this.owner.parent.plan.isBtnMoreDown() ? 1 : 2);
                this.owner.parent.notifyDataSetChanged();
                dialog.dismiss();
            }
        }
    }

}
