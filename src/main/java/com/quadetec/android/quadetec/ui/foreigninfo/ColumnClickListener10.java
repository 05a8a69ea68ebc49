/*
 * Click handler for one header column: every click calls the activity's sortBy with 10, whatever
 * view was clicked.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.view.View;

class ColumnClickListener10 implements View.OnClickListener {

    final ForeignInfoActivity activity;

    ColumnClickListener10(final ForeignInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.sortBy(10);
    }
}
