/*
 * Click handler for one header column: every click calls the activity's sortBy with 5, whatever
 * view was clicked.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.view.View;

class ColumnClickListener5 implements View.OnClickListener {

    final ForeignInfoActivity activity;

    ColumnClickListener5(final ForeignInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sortBy(5);
    }
}
