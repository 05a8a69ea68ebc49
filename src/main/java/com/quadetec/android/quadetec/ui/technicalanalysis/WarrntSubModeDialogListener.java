package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

public class WarrntSubModeDialogListener implements DialogInterface.OnClickListener {
    final WarrntSubValueView view;

    public WarrntSubModeDialogListener(WarrntSubValueView warrntSubValueView) {
        this.view = warrntSubValueView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item n selects volume type n for the current period and n + 2 for the previous one,
        // matching the fold used when the dialog was opened.
        this.view.fragment.period.select(VolumeType.fromCode(which));
        this.view.fragment.period.reload();
        this.view.fragment.lastPeriod.select(VolumeType.fromCode(which + 2));
        this.view.fragment.lastPeriod.reload();
        // Each period is reloaded before the layout is rebuilt, so the new chart type is already
        // in place when the layout runs.
        this.view.fragment.chartView.setZoomMode(true);
        this.view.fragment.updateChartLayout();
        if (this.view.fragment.isRefreshNeeded()) {
            this.view.fragment.refreshTarget.refresh();
        }
        dialog.cancel();
    }
}
