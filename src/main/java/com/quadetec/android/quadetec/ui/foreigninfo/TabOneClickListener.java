/*
 * Tab handler that re-sorts the activity's list by the sort mode 1.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {
    final ForeignInfoActivity outer;

    TabOneClickListener(ForeignInfoActivity foreignInfoActivity) {
        this.outer = foreignInfoActivity;
    }

    @Override
    public void onClick(View v) {
        this.outer.sortBy(1);
    }
}
