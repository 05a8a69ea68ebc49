/*
 * Click handler that opens a single-choice dialog of second-level sector options, titled with the
 * sectorgroup string, preselecting sectorIndex3, and reports the choice to dialogCancelListener.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class SectorSecondClickListener implements View.OnClickListener {
    private final String[] sectorOptions;
    final Commodityselector_q98 activity;

    SectorSecondClickListener(Commodityselector_q98 activity, String[] sectorOptions) {
        this.activity = activity;
        this.sectorOptions = sectorOptions;
    }

    @Override
    public void onClick(View view) {
        (new DialogHelper(this.activity)).showSingleChoiceStrings(this.sectorOptions, this.activity.sectorIndex3,
                this.activity.getResources().getString(ResourceIds2.sectorgroup), this.activity.dialogCancelListener);
    }
}
