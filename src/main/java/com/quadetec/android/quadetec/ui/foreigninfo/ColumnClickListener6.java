/*
 * Click handler for one header column: every click calls the activity's sortBy with 6, whatever
 * view was clicked.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.view.View;

class ColumnClickListener6 implements View.OnClickListener {

    final ForeignInfoActivity activity;

    ColumnClickListener6(final ForeignInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sortBy(6);
    }
}
