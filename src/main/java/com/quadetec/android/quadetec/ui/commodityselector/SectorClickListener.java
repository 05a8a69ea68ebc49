/*
 * Click handler that opens a single-choice dialog of sector options, titled with the sectorgroup
 * string, preselecting sectorIndex2, and reports the choice to the activity's
 * warrantClickListener.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class SectorClickListener implements View.OnClickListener {
    private final String[] sectorOptions;
    final Commodityselector_q98 activity;

    SectorClickListener(Commodityselector_q98 activity, String[] sectorOptions) {
        this.activity = activity;
        this.sectorOptions = sectorOptions;
    }

    @Override
    public void onClick(View view) {
        (new DialogHelper(this.activity)).showSingleChoiceStrings(this.sectorOptions, this.activity.sectorIndex2,
                this.activity.getResources().getString(ResourceIds2.sectorgroup), this.activity.warrantClickListener);
    }
}
