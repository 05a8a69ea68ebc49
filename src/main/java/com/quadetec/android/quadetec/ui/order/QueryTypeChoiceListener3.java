/*
 * Applies a query type picked in the picker. The tapped position becomes queryType, applySubType
 * runs with the new query type and the current stockType, the label is updated and the dialog
 * closes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class QueryTypeChoiceListener3 implements DialogInterface.OnClickListener {
    QueryTypeChoiceListener3(FilterClickListener filterClickListener) {
        this.outer = filterClickListener;
    }

    public void onClick(DialogInterface dialog2, int which) {
        this.outer.activity.queryType = which;
        this.outer.activity.applySubType(this.outer.activity.queryType, this.outer.activity.stockType);
        this.outer.activity.queryTypeView.setText(this.outer.activity.queryTypeNames[this.outer.activity.queryType]);
        dialog2.dismiss();
    }

    final FilterClickListener outer;
}
