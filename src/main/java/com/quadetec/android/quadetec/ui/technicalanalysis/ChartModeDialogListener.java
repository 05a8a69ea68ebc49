/*
 * Handles a choice in the chart's eraser dialog. The chosen index is stored in the fragment's
 * static selectedEaserTool, and the switch then turns on single deletion, clears all drawings, or
 * asks whether to save the drawings.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class ChartModeDialogListener implements DialogInterface.OnClickListener {
    final TechnicalChartFragment chart;

    ChartModeDialogListener(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        TechnicalChartFragment.selectedEaserTool = which;
        switch (TechnicalChartFragment.selectedEaserTool) {
            case 0:
                // Index 0 only turns delete mode on; nothing is removed yet.
                trendlinechart.deleteMode = true;
                break;
            case 1:
                // Index 1 removes every line and drawing, turns delete and trend mode off, and
                // unselects both eraser buttons so that they match the mode.
                TechnicalChartFragment.trendLineChart.clearAll();
                TechnicalChartFragment.mainChart.clearDrawings();
                trendlinechart.deleteMode = false;
                trendlinechart.trendMode = false;
                TechnicalChartFragment.easerButton.setSelected(trendlinechart.deleteMode);
                this.chart.chartToolbar.easerButton.setSelected(trendlinechart.deleteMode);
                TechnicalChartFragment.mainChart.invalidate();
                break;
            case 2:
                // Index 2 opens a confirmation dialog. Its negative button, labelled OK, saves the
                // lines through ConfirmClickListener; its positive button, labelled cancel, does
                // nothing.
                new AlertDialogBuilder(this.chart.hostActivity).setTitleCompat(ResourceIds2.paint_analyze).setMessageCompat(ResourceIds2.paint_analyze_save).setPositiveButton(ResourceIds2.cancal_btn, new CancelClickListener2(this)).setNegativeButton(ResourceIds2.ok_btn, new ConfirmClickListener(this)).show();
                break;
        }
        // The chooser is closed for every choice, including indexes outside 0 to 2.
        dialog.dismiss();
    }
}
