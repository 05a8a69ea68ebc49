/*
 * Records the item type picked in a dialog. It writes the choice to the static
 * StockManage_add_or_reduce_item.selectedType, shared by every instance, and shows the matching
 * typeNames entry on the activity's typeSpinner.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class ItemTypeSelectListener implements android.content.DialogInterface.OnClickListener {
    final StockManage_add_or_reduce_item activity;

    ItemTypeSelectListener(StockManage_add_or_reduce_item stockManage_add_or_reduce_item) {
        this.activity = stockManage_add_or_reduce_item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 selects type 0, and any other index selects type 1, so typeNames needs at least
        // two entries.
        if (which == 0) {
            StockManage_add_or_reduce_item.selectedType = 0;
            this.activity.typeSpinner.setText(this.activity.typeNames[StockManage_add_or_reduce_item.selectedType]);
            dialog.dismiss();
            return;
        }
        StockManage_add_or_reduce_item.selectedType = 1;
        this.activity.typeSpinner.setText(this.activity.typeNames[StockManage_add_or_reduce_item.selectedType]);
        dialog.dismiss();
    }
}
