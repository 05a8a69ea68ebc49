/*
 * Applies a choice from the sub-chart mode dialog to both sub-charts and reloads the chart data.
 * Choice which sets sub-chart 1 to VolumeType code which and sub-chart 2 to code which + 2, so
 * choice 1 gives codes 1 and 3.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

public class WarrntSubModeDialogListener implements DialogInterface.OnClickListener {
    final WarrntSubValueView view;

    public WarrntSubModeDialogListener(WarrntSubValueView warrntSubValueView) {
        this.view = warrntSubValueView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.view.controller.subChart1.setChartType(VolumeType.fromCode(which));
        this.view.controller.subChart1.clearSeries();
        this.view.controller.subChart2.setChartType(VolumeType.fromCode(which + 2));
        this.view.controller.subChart2.clearSeries();
        this.view.controller.mainChart.setZoomMode(true);
        // Data is reloaded only after both charts have their new type and empty series.
        this.view.controller.refreshData();
        if (this.view.controller.isCrossInfoShowing()) {
            this.view.controller.crossInfoView.updateInfo();
        }
        dialog.cancel();
    }
}
