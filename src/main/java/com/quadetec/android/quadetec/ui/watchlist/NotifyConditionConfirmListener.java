/*
 * Handles the confirm button of the dialog opened by StopLossDialogOpener for one watched stock.
 * It normalizes the text in the shared plan.inputField and stores a value on the stock's row in
 * WiselyNotifySetting.alertItems. It then saves and reloads the notify conditions and refreshes
 * the list. plan.pendingStart chooses the path: when it is 1, the entry is turned into a
 * percentage against a reference value; otherwise the entered text is stored as it is. All state
 * is read and written on outer.parent.plan, and nothing happens when the watch list is empty.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

import java.util.Locale;

/**
 * OnClickListener for confirming notification condition changes.
 * Normalizes the entered value and updates the stored notification conditions.
 */
class NotifyConditionConfirmListener implements DialogInterface.OnClickListener {
    
    /**
     * Opener whose parent adapter gives access to the shared plan and is redrawn at the end of a
     * confirm.
     */
    final StopLossDialogOpener outer;
    /**
     * Position of the stock in plan.watchedStocks; it is read at click time, so it must still be
     * in range when the button is pressed.
     */
    private final int index;
    
    NotifyConditionConfirmListener(StopLossDialogOpener outer, int index) {
        this.outer = outer;
        this.index = index;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (outer.parent.plan.pendingStart == 1) {
            if (outer.parent.plan.watchedStocks.size() != 0) {
                String stockKey = (String) outer.parent.plan.watchedStocks.get(index);
                // pendingStocks holds each edited key once, so a repeated confirm for the same
                // stock adds no duplicate.
                if (!outer.parent.plan.pendingStocks.contains(stockKey)) {
                    outer.parent.plan.pendingStocks.add(stockKey);
                }
                
                String inputValue = outer.parent.plan.inputField.getText().toString();
                // A leading dot gets a zero in front, so ".5" is shown as "0.5".
                if (inputValue.length() > 0 && inputValue.charAt(0) == '.') {
                    inputValue = "0" + inputValue;
                    outer.parent.plan.inputField.setText(inputValue);
                }
                
                // A trailing dot, as in "12.", discards the entry and puts back the stored
                // atProfit with two decimals; this reads the conditions already loaded, before the
                // reload further down.
                if (inputValue.length() > 0 && inputValue.charAt(inputValue.length() - 1) == '.') {
                    outer.parent.plan.inputField.setText(
                            String.format("%.2f", outer.parent.plan.notifyDb4.getConditions().get(stockKey).atProfit));
                }
                
                // Non-empty text is rewritten in a fixed form: values under 0.001 get four
                // decimals ("0.0005" stays "0.0005"), and others go through Float's string form,
                // so "12" becomes "12.0".
                if (!outer.parent.plan.inputField.getText().toString().equals("")) {
                    if (Float.valueOf(outer.parent.plan.inputField.getText().toString()) < 0.001) {
                        outer.parent.plan.inputField.setText(
                                String.format("%1.4f", Float.valueOf(outer.parent.plan.inputField.getText().toString())));
                    } else {
                        outer.parent.plan.inputField.setText(
                                "" + Float.valueOf(outer.parent.plan.inputField.getText().toString()));
                    }
                }
                
                // A value equal to zero, such as "0.0", clears the field, so zero and empty are
                // handled alike from here on.
                if (outer.parent.plan.inputField.getText().length() > 0 
                        && Float.valueOf(outer.parent.plan.inputField.getText().toString()) == 0) {
                    outer.parent.plan.inputField.setText("");
                }
                
                // Reloads the conditions for the current side (1 when isBtnMoreDown is true, else
                // 2) before targetIn and manual are read as reference values.
                outer.parent.plan.notifyDb4.loadConditions(outer.parent.plan.isBtnMoreDown() ? 1 : 2);
                float buyPrice = outer.parent.plan.notifyDb4.getConditions().get(stockKey).targetIn;
                float buyMoney = outer.parent.plan.notifyDb4.getConditions().get(stockKey).manual;
                
                int actionType = outer.parent.plan.getCostType(stockKey);
                if (actionType == 0) {
                    outer.parent.plan.stockHelper.getCostBasis(stockKey);
                } else {
                    outer.parent.plan.buyHelper.getUnrealizedCost(stockKey);
                }
                
                if (!outer.parent.plan.inputField.getText().toString().equals("")) {
                    outer.parent.plan.inputField.getText().toString();
                }
                
                float percentage = 0.0f;
                // An empty field counts as zero, which leaves the percentage at 0.
                float profitLossValue = Float.parseFloat(
                        outer.parent.plan.inputField.getText().toString().equals("") ? "0" 
                                : outer.parent.plan.inputField.getText().toString());
                
                // The reference is targetIn when positive, else manual when positive; if neither
                // is positive, a fixed 8 is used. On this side the percentage is how far the entry
                // lies below the reference: targetIn 50 and entry 40 give (1 - 40/50) * 100 = 20,
                // and an entry at or above the reference gives 0.
                if (profitLossValue != 0) {
                    if (outer.parent.plan.isBtnMoreDown()) {
                        if (buyPrice > 0) {
                            if (profitLossValue >= buyPrice) {
                                percentage = 0f;
                            } else {
                                percentage = (1.0f - (profitLossValue / buyPrice)) * 100;
                            }
                        } else if (buyMoney > 0) {
                            if (profitLossValue >= buyMoney) {
                                percentage = 0f;
                            } else {
                                percentage = (1.0f - (profitLossValue / buyMoney)) * 100;
                            }
                        } else {
                            percentage = 8;
                        }
                    } else {
                        // On the other side the percentage is how far the entry lies above the
                        // reference: targetIn 50 and entry 60 give (60/50 - 1) * 100 = 20, and an
                        // entry at or below it gives 0.
                        if (buyPrice > 0) {
                            if (profitLossValue <= buyPrice) {
                                percentage = 0f;
                            } else {
                                percentage = ((profitLossValue / buyPrice) - 1.0f) * 100;
                            }
                        } else if (buyMoney > 0) {
                            if (profitLossValue <= buyMoney) {
                                percentage = 0f;
                            } else {
                                percentage = ((profitLossValue / buyMoney) - 1.0f) * 100;
                            }
                        } else {
                            percentage = 8;
                        }
                    }
                }
                
                // Only stocks that already have an alert row are updated. With isBtnMoreDown true
                // the percentage goes to the price band, otherwise to the volume text; the
                // reference price goes to the unit or date text only when targetIn is non-zero.
                if (stockKey != null && WiselyNotifySetting.alertItems.containsKey(stockKey)) {
                    if (outer.parent.plan.isBtnMoreDown()) {
                        if (buyPrice != 0) {
                            (WiselyNotifySetting.alertItems.get(stockKey)).setPriceBand("" + percentage);
                            (WiselyNotifySetting.alertItems.get(stockKey))
                                    .setUnitText(String.format("%.2f", buyPrice));
                        } else {
                            (WiselyNotifySetting.alertItems.get(stockKey)).setPriceBand("" + percentage);
                        }
                    } else {
                        if (buyPrice != 0) {
                            (WiselyNotifySetting.alertItems.get(stockKey)).setVolumeText("" + percentage);
                            (WiselyNotifySetting.alertItems.get(stockKey))
                                    .setDateText(String.format("%.2f", buyPrice));
                        } else {
                            (WiselyNotifySetting.alertItems.get(stockKey)).setVolumeText("" + percentage);
                        }
                    }
                }
                
                // Saves first and then reloads, so the conditions in memory match what was stored
                // before the list redraws.
                outer.parent.plan.saveNotifyConditions();
                outer.parent.plan.notifyDb4.loadConditions(outer.parent.plan.isBtnMoreDown() ? 1 : 2);
                
                outer.parent.notifyDataSetChanged();
                dialog.dismiss();
            }
        } else {
            // Path for any pendingStart other than 1; the same cleanup steps run, with Locale.US
            // formatting so the decimal separator is always a dot.
            if (outer.parent.plan.watchedStocks.size() != 0) {
                String stockKey = (String) outer.parent.plan.watchedStocks.get(index);
                if (!outer.parent.plan.pendingStocks.contains(stockKey)) {
                    outer.parent.plan.pendingStocks.add(stockKey);
                }
                
                String inputValue = outer.parent.plan.inputField.getText().toString();
                if (inputValue.length() > 0 && inputValue.charAt(0) == '.') {
                    inputValue = "0" + inputValue;
                    outer.parent.plan.inputField.setText(inputValue);
                }
                
                // On this path the fallback for a trailing dot is the stored atLoss.
                if (inputValue.length() > 0 && inputValue.charAt(inputValue.length() - 1) == '.') {
                    outer.parent.plan.inputField.setText(
                            String.format(Locale.US, "%.2f", outer.parent.plan.notifyDb4.getConditions().get(stockKey).atLoss));
                }
                
                // Only text that contains a dot is rewritten here, so "12" stays "12" while
                // "12.50" becomes "12.5".
                if (!outer.parent.plan.inputField.getText().toString().equals("")
                        && outer.parent.plan.inputField.getText().toString().contains(".")) {
                    if (Float.valueOf(outer.parent.plan.inputField.getText().toString()) < 0.001) {
                        outer.parent.plan.inputField.setText(
                                String.format(Locale.US, "%1.4f", Float.valueOf(outer.parent.plan.inputField.getText().toString())));
                    } else {
                        outer.parent.plan.inputField.setText(
                                "" + Float.valueOf(outer.parent.plan.inputField.getText().toString()));
                    }
                }
                
                if (outer.parent.plan.inputField.getText().length() > 0 
                        && Float.valueOf(outer.parent.plan.inputField.getText().toString()) == 0) {
                    outer.parent.plan.inputField.setText("");
                }
                
                int actionType = outer.parent.plan.getCostType(stockKey);
                if (actionType == 0) {
                    outer.parent.plan.stockHelper.getCostBasis(stockKey);
                } else {
                    outer.parent.plan.buyHelper.getUnrealizedCost(stockKey);
                }
                
                outer.parent.plan.notifyDb4.loadConditions(outer.parent.plan.isBtnMoreDown() ? 1 : 2);
                float buyPrice = outer.parent.plan.notifyDb4.getConditions().get(stockKey).targetIn;
                float buyMoney = outer.parent.plan.notifyDb4.getConditions().get(stockKey).manual;
                
                float targetPrice = 0.0f;
                String stopValue;
                // stopValue is the field text, or "0" when the field is empty or was cleared as
                // zero; this raw text, not a computed percentage, is what the alert row receives.
                if (outer.parent.plan.inputField.getText().toString().equals("")) {
                    stopValue = "0";
                } else {
                    stopValue = outer.parent.plan.inputField.getText().toString();
                }
                
                float profitLossPercent = Float.parseFloat(
                        outer.parent.plan.inputField.getText().toString().equals("") ? "0"
                                : outer.parent.plan.inputField.getText().toString());
                
                if (profitLossPercent != 0) {
                    if (outer.parent.plan.isBtnMoreDown()) {
                        targetPrice = buyMoney * (1.0f - (profitLossPercent / 100));
                    } else {
                        targetPrice = buyMoney * (1.0f + (profitLossPercent / 100));
                    }
                }
                
                // Same alert row update as the other path, with stopValue written to the price
                // band or the volume text.
                if (stockKey != null && WiselyNotifySetting.alertItems.containsKey(stockKey)) {
                    if (outer.parent.plan.isBtnMoreDown()) {
                        if (buyPrice != 0) {
                            (WiselyNotifySetting.alertItems.get(stockKey)).setPriceBand(stopValue);
                            (WiselyNotifySetting.alertItems.get(stockKey))
                                    .setUnitText(String.format(Locale.US, "%.2f", buyPrice));
                        } else {
                            (WiselyNotifySetting.alertItems.get(stockKey)).setPriceBand(stopValue);
                        }
                    } else {
                        if (buyPrice != 0) {
                            (WiselyNotifySetting.alertItems.get(stockKey)).setVolumeText(stopValue);
                            (WiselyNotifySetting.alertItems.get(stockKey))
                                    .setDateText(String.format(Locale.US, "%.2f", buyPrice));
                        } else {
                            (WiselyNotifySetting.alertItems.get(stockKey)).setVolumeText(stopValue);
                        }
                    }
                }
                
                // Saves, reloads, redraws and dismisses in the same order as the first path.
                outer.parent.plan.saveNotifyConditions();
                outer.parent.plan.notifyDb4.loadConditions(outer.parent.plan.isBtnMoreDown() ? 1 : 2);
                outer.parent.notifyDataSetChanged();
                dialog.dismiss();
            }
        }
    }
}
