/*
 * Applies a stock type picked in the picker. The tapped position becomes stockType, and the column
 * layout is set for it with the current queryType. Then applySubType runs with both values, the
 * label updates and the dialog closes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class StockTypeChoiceListener implements DialogInterface.OnClickListener {
    StockTypeChoiceListener(FilterClickListener filterClickListener) {
        this.outer = filterClickListener;
    }

    public void onClick(DialogInterface dialog2, int which) {
        this.outer.activity.stockType = which;
        this.outer.activity.setColumnLayout(which, this.outer.activity.queryType);
        this.outer.activity.applySubType(this.outer.activity.queryType, this.outer.activity.stockType);
        this.outer.activity.stockTypeView.setText(this.outer.activity.stockTypeNames[this.outer.activity.stockType]);
        dialog2.dismiss();
    }

    final FilterClickListener outer;
}
