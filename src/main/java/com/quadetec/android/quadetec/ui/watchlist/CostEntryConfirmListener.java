/*
 * Handles the confirm button of a percentage entry dialog for one watched commodity. It normalizes
 * the typed percent, turns it into a price relative to a base value, and writes both into the
 * commodity's alert item. It then saves and reloads the conditions and refreshes the list. The
 * isMoreDown flag decides whether the volume/stop/unit fields or the price/rate/date fields are
 * written, and which condition set is loaded (1 or 2).
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Locale;

class CostEntryConfirmListener implements DialogInterface.OnClickListener {
    final WatchListStopLossClick owner;
    private final int position;
    private final EditText priceInput;

    CostEntryConfirmListener(WatchListStopLossClick owner, int position, EditText priceInput) {
        this.owner = owner;
        this.position = position;
        this.priceInput = priceInput;
    }

    public void onClick(DialogInterface dialog, int which) {
        // With no watched ids the position cannot be resolved, so the click is ignored and the
        // dialog stays open.
        if (this.owner.adapter.actionPlan.watchedIds.size()!=0) {
            String commodityId = (String)this.owner.adapter.actionPlan.watchedIds.get(this.position);
            // pendingIds acts as a set: an id is added at most once however often the user
            // confirms.
            if (!this.owner.adapter.actionPlan.pendingIds.contains(commodityId)) {
                this.owner.adapter.actionPlan.pendingIds.add(commodityId);
            }
            String pr3 = "";
            float pr = 0.0F;

            // Char 46 is '.', so ".5" becomes "0.5".
            if (priceInput.getText().toString().length() > 0 && priceInput.getText().toString().charAt(0) == 46) {
                priceInput.setText("0" + priceInput.getText().toString());
            }

            // A value ending in '.' is not kept. It is replaced by the stored loss percent for
            // this commodity, formatted to two places.
            if (priceInput.getText().toString().length() > 0 && priceInput.getText().toString().charAt(priceInput.getText().toString().length() - 1) == 46) {
                pr3 = String.format(Locale.US, "%.2f", Float.valueOf(this.owner.adapter.actionPlan.notifyDb5.getConditions().get(commodityId).atLoss));
                priceInput.setText(pr3);
            }

            // Very small values are shown to four decimals. Anything else is rewritten through
            // Float, so "5" becomes "5.0". Non-numeric text makes Float.valueOf throw
            // NumberFormatException before the conditions are saved.
            if (!this.priceInput.getText().toString().equals("")) {
                if (Float.valueOf(this.priceInput.getText().toString()).floatValue() < 0.001)
                    this.priceInput.setText(String.format(Locale.US, "%1.4f", new Object[]{Float.valueOf(this.priceInput.getText().toString())}));
                else
                    this.priceInput.setText("" + Float.valueOf(this.priceInput.getText().toString()));
            }

            // A zero entry is cleared, so it counts as "no value" below.
            if (this.priceInput.getText().length() > 0 && Float.valueOf(this.priceInput.getText().toString()).floatValue() == 0.0F)
                this.priceInput.setText("");
            double costPrice = this.owner.adapter.actionPlan.stockSumDb.getUnrealizedCost(commodityId);
            // Conditions are reloaded before targetIn and manual are read, so these values come
            // from the set that matches the current mode.
            this.owner.adapter.actionPlan.notifyDb5.loadConditions(this.owner.adapter.actionPlan.isMoreDown() ? 1 : 2);
            float targetIn = this.owner.adapter.actionPlan.notifyDb5.getConditions().get(commodityId).targetIn;
            float manual = this.owner.adapter.actionPlan.notifyDb5.getConditions().get(commodityId).manual;
            float pr2 = 0.0F;
            String pr2string = "0";
            if (this.priceInput.getText().toString().equals("")) {
                pr2string = "0";
                pr2 = Float.parseFloat(pr2string);
            } else {
                pr2string = this.priceInput.getText().toString();
                pr2 = Float.parseFloat(this.priceInput.getText().toString().equals("") ? "0" : this.priceInput.getText().toString());
            }
            // The percent lowers a base price. Cost price is used if nonzero, else a positive
            // targetIn, else manual. For example, cost 50 and input 10 give (1 - 0.1) * 50 = 45.0.
            // An empty or zero input leaves the price at 0.
            if (pr2 != 0.0F) {
                if (costPrice != 0.0D)
                    pr = (1.0F - pr2 / 100.0F) * (float) costPrice;
                else if (targetIn > 0.0F)
                    pr = (1.0F - pr2 / 100.0F) * targetIn;
                else
                    pr = (1.0F - pr2 / 100.0F) * manual;
            }
            // Only items already in WiselyNotifySetting.alertItems are updated, so a missing id is skipped.
            if (commodityId != null && WiselyNotifySetting.alertItems.containsKey(commodityId)) {
                if (this.owner.adapter.actionPlan.isMoreDown()) {
                    WiselyNotifySetting.alertItems.get(commodityId).setVolumeCondition(""+String.format("%.2f", pr));
                    if (costPrice == 0 && targetIn == 0) {
                        WiselyNotifySetting.alertItems.get(commodityId).setStopText(pr2string);
                    } else {
                        WiselyNotifySetting.alertItems.get(commodityId).setStopText(pr2string);
                        WiselyNotifySetting.alertItems.get(commodityId).setUnitText(String.format("%.2f", targetIn));
                    }

                } else {
                    WiselyNotifySetting.alertItems.get(commodityId).setPriceText(""+String.format("%.2f", pr));
                    if (costPrice == 0 && targetIn == 0) {
                        WiselyNotifySetting.alertItems.get(commodityId).setRateText((pr2string));
                    } else {
                        WiselyNotifySetting.alertItems.get(commodityId).setRateText((pr2string));
                        WiselyNotifySetting.alertItems.get(commodityId).setDateText(String.format("%.2f", targetIn));
                    }
                }
            }
            // Saving and then reloading keeps the in-memory conditions in step with storage before
            // the list redraws.
            this.owner.adapter.actionPlan.saveConditions();
            this.owner.adapter.actionPlan.notifyDb5.loadConditions(this.owner.adapter.actionPlan.isMoreDown() ? 1 : 2);
            this.owner.adapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }
}
