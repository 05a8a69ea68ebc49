/*
 * Opens one of two pickers depending on the current commodity type, each preselected at its
 * matching current index.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class StockPickerClickListener
implements View.OnClickListener {
    final Q98PerformanceManagementActivity activity;

    StockPickerClickListener(Q98PerformanceManagementActivity q98PerformanceManagementActivity) {
        this.activity = q98PerformanceManagementActivity;
    }

    public void onClick(View view) {
        // For any type other than 3, the list is commodityFilterNames at the current commodity,
        // answered by marketDialogListener. For type 3, it is marketNames at the current market,
        // answered by commodityIdDialogListener.
        if (this.activity.getCommodityType() != 3) {
            new DialogHelper(this.activity).showSingleChoiceStrings(this.activity.commodityFilterNames, this.activity.getCommodity(), "\u9078\u80a1", this.activity.marketDialogListener);
            return;
        }
        new DialogHelper(this.activity).showSingleChoiceStrings(this.activity.marketNames, this.activity.getMarket(), "\u5e02\u5834", this.activity.commodityIdDialogListener);
    }
}
