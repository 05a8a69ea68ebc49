/*
 * Opens the trust-condition chooser and picks its item list from
 * activity.getTradeConditionIndex(): 0 uses the ROD array, 1 uses FOK, 2 uses RODIOC and any other
 * value uses IOC. Picks go to TrustConditionItemListener, which reads this same index to interpret
 * the chosen position.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class TrustConditionClickListener implements View.OnClickListener {

    final OrderSubmitActivity activity;

    TrustConditionClickListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] items;
        if (activity.getTradeConditionIndex() == 0) {
            items = Quadetec.getAppContext().getResources().getStringArray(ResourceIds.ROD);
        } else if (activity.getTradeConditionIndex() == 1) {
            items = Quadetec.getAppContext().getResources().getStringArray(ResourceIds.FOK);
        } else if (activity.getTradeConditionIndex() == 2) {
            items = Quadetec.getAppContext().getResources().getStringArray(ResourceIds.RODIOC);
        } else {
            items = Quadetec.getAppContext().getResources().getStringArray(ResourceIds.IOC);
        }
        // The dialog is kept in activity.priceDialog, the same field the price-type dialog uses,
        // so that field holds only the most recently built of the two.
        activity.priceDialog = new AlertDialog.Builder(activity)
                .setTitle(Quadetec.getAppContext().getString(ResourceIds2.TrustCondition))
                .setItems(items, new TrustConditionItemListener(this))
                .setNegativeButton(Quadetec.getAppContext().getString(ResourceIds2.cancal_btn), new TrustConditionCancelListener(this))
                .create();
        activity.priceDialog.show();
    }

}
