/*
 * Handles a pick in a two-item choice dialog: the index is kept in the shared static
 * selectedToolIndex, and item 0 or 1 recolors the drawing, updates the chart's line colors and
 * recomputes its values with flag true or false.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;
import android.graphics.Color;

class ColorChoiceListener implements DialogInterface.OnClickListener
{
    final trendlinechart chart;
    private final DrawingObject drawing;

    ColorChoiceListener(trendlinechart chart, DrawingObject drawing)
    {
        this.chart = chart;
        this.drawing = drawing;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        trendlinechart.selectedToolIndex = which;
        switch(trendlinechart.selectedToolIndex) {
            case 0:
                drawing.setColor(Color.GREEN);
                chart.updateLineColors(-16711936, drawing);
                chart.calculateLineValues(drawing, true);
                break;
            case 1:
                drawing.setColor(Color.RED);
                chart.updateLineColors(-65536, drawing);
                chart.calculateLineValues(drawing, false);
        }

        // Any other index only changes the stored index, yet still closes the dialog.
        dialog.dismiss();
    }
}
