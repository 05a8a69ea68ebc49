/*
 * Negative-button listener for the query type picker; its click changes nothing, so queryType and
 * the label keep their earlier values.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class QueryTypeCancelListener2 implements DialogInterface.OnClickListener {
    QueryTypeCancelListener2(FilterClickListener filterClickListener) {
        this.outer = filterClickListener;
    }

    public void onClick(DialogInterface dialog2, int which) {
    }

    final FilterClickListener outer;
}
