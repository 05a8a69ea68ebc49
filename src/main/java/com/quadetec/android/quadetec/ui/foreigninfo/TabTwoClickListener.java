/*
 * Tab handler that re-sorts the activity's list by the sort mode 2.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {
    final ForeignInfoActivity outer;

    TabTwoClickListener(ForeignInfoActivity foreignInfoActivity) {
        this.outer = foreignInfoActivity;
    }

    @Override
    public void onClick(View v) {
        this.outer.sortBy(2);
    }
}
