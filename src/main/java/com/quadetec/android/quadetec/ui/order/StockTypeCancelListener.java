/*
 * Negative-button listener for the stock type picker; its click leaves stockType, the column
 * layout and the label as they were.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class StockTypeCancelListener implements DialogInterface.OnClickListener {
    StockTypeCancelListener(FilterClickListener filterClickListener) {
        this.outer = filterClickListener;
    }

    public void onClick(DialogInterface dialog2, int which) {
    }

    final FilterClickListener outer;
}
