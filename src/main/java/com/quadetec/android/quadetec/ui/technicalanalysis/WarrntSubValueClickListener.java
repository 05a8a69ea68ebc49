/*
 * Opens the sub-chart mode dialog when the value view is clicked while the controller's mode is 0,
 * with the current chart type preselected. WarrntSubModeDialogListener handles the chosen item.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class WarrntSubValueClickListener implements View.OnClickListener {
    final WarrntSubValueView view;

    WarrntSubValueClickListener(WarrntSubValueView warrntSubValueView) {
        this.view = warrntSubValueView;
    }

    @Override
    public void onClick(View view2) {
        if (this.view.controller.mode == 0) {
            String[] stringArray = this.view.controller.getResources().getStringArray(ResourceIds.Warrant_TaSuchart_array);
            // Ordinals above 1 are mapped back by subtracting 2, mirroring the offset of 2 the
            // dialog listener adds for sub-chart 2, so ordinal 3 preselects item 1.
            new DialogHelper(this.view.controller.getActivity()).showSingleChoiceStrings(stringArray, this.view.chart.getChartType().ordinal() > 1 ? this.view.chart.getChartType().ordinal() - 2 : this.view.chart.getChartType().ordinal(), this.view.controller.getResources().getString(ResourceIds2.warrant_subchrt_title), new WarrntSubModeDialogListener(this.view));
        }
    }
}
