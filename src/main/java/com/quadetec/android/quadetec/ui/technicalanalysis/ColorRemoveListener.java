/*
 * On click, resets the drawing's color while trend mode is off, or removes the drawing from the
 * chart's line list while it is on; either way the chart redraws and the dialog closes.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;
import android.graphics.Color;

class ColorRemoveListener implements DialogInterface.OnClickListener
{
    final trendlinechart chart;
    private final DrawingObject drawing;

    ColorRemoveListener(trendlinechart chart, DrawingObject drawing)
    {
        this.chart = chart;
        this.drawing = drawing;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!trendlinechart.trendMode) {
            drawing.setColor(Color.parseColor("#000000"));
        } else {
            chart.lines.remove(drawing);
        }

        chart.invalidateView();
        dialog.dismiss();
    }
}
