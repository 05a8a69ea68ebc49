/*
 * Click handler that opens a single-choice dialog over the given options, titled with the Group_
 * string, with the activity's current group index preselected, and reports the choice to the
 * activity's sectorClickListener.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class GroupPickerClickListener implements View.OnClickListener {
    private final String[] marketOptions;
    final Commodityselector_q98 activity;

    GroupPickerClickListener(Commodityselector_q98 activity, String[] marketOptions) {
        this.activity = activity;
        this.marketOptions = marketOptions;
    }

    @Override
    public void onClick(View view) {
        (new DialogHelper(this.activity)).showSingleChoiceStrings(this.marketOptions, this.activity.getGroupIndex(),
                this.activity.getResources().getString(ResourceIds2.Group_), this.activity.sectorClickListener);
    }
}
