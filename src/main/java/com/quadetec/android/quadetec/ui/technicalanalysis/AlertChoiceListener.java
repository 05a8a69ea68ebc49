/*
 * Handles a pick in the alert choice list. It records the picked row on the chart, and can first
 * delete the current symbol's rows from IndicatorFakeLineDataTable. It then colors and applies an
 * alert on the primary or secondary line, and finally redraws the chart and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;
import android.graphics.Color;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class AlertChoiceListener implements DialogInterface.OnClickListener {
    final IndicatorChartView owner;
    private final boolean primaryLine;
    private final double[] values;
    private final double baseValue;
    private final boolean clearCache;

    AlertChoiceListener(IndicatorChartView owner, boolean clearCache, boolean primaryLine, double[] values, double baseValue) {
        this.owner = owner;
        this.clearCache = clearCache;
        this.primaryLine = primaryLine;
        this.values = values;
        this.baseValue = baseValue;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.alertToolIndex = which;

        // clearCache is fixed at construction; when true, the stored rows for the current symbol
        // are removed before the new alert is applied.
        if (clearCache) {
            owner.database.deleteByCommodity("IndicatorFakeLineDataTable", PortfolioManager.getCurrentSymbol());
        }

        // Row 0 colors the line green and calls applyAlert with true; row 1 colors it red and
        // passes false. The last argument is 1 for the primary line (colorA) and 2 for the other
        // (colorB). Any other row applies nothing but still redraws and dismisses.
        switch (owner.alertToolIndex) {
            case 0:
                if (primaryLine) {
                    owner.colorA = Color.GREEN;
                    owner.applyAlert(values, true, baseValue, 1);
                } else {
                    owner.colorB = Color.GREEN;
                    owner.applyAlert(values, true, baseValue, 2);
                }
                break;
            case 1:
                if (primaryLine) {
                    owner.colorA = Color.RED;
                    owner.applyAlert(values, false, baseValue, 1);
                } else {
                    owner.colorB = Color.RED;
                    owner.applyAlert(values, false, baseValue, 2);
                }
                break;
        }

        owner.invalidate();
        dialog.dismiss();
    }
}
