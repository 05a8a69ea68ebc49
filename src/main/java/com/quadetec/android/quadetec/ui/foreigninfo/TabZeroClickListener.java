/*
 * Tab handler that re-sorts the activity's list by the sort mode 0.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.view.View;

class TabZeroClickListener implements View.OnClickListener {
    final ForeignInfoActivity outer;

    TabZeroClickListener(ForeignInfoActivity foreignInfoActivity) {
        this.outer = foreignInfoActivity;
    }

    @Override
    public void onClick(View v) {
        this.outer.sortBy(0);
    }
}
