/*
 * Handles a pick in the compare-mode dialog. It stores the row as the value view's valueType and
 * saves it under trade_compare_position. It then refreshes the host chart and series and switches
 * the field button and sub charts for the picked mode before closing.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

class CompareModeSelectListener implements DialogInterface.OnClickListener {
    final MainValueView owner;

    CompareModeSelectListener(MainValueView owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.valueType = which;

        SharedPreferences.Editor editor = owner.host.getPrefs().edit();
        editor.putInt("trade_compare_position", owner.valueType);
        // commit writes the preference synchronously on the calling thread, unlike apply.
        editor.commit();
        owner.host.refreshChart();
        owner.chart.refreshSeries();
        // Row 1 hides the field button (the pattern button in the US region) and resets all three
        // sub chart ranges. Any other row shows that button again and reapplies the host's chart
        // layout instead.
        if (owner.valueType == 1) {
            if (Quadetec.isUsRegion()) {
                TabFragment.fieldPatternButton.setVisibility(View.GONE);
            } else {
                TabFragment.fieldButton.setVisibility(View.GONE);
            }
            TechnicalChartFragment.subChart1.resetRange();
            TechnicalChartFragment.subChart2.resetRange();
            TechnicalChartFragment.subChart0.resetRange();
            owner.chart.isMarkersStale();
            owner.chart.updateValueLabels(true);
        } else {
            if (Quadetec.isUsRegion()) {
                TabFragment.fieldPatternButton.setVisibility(View.VISIBLE);
            } else {
                TabFragment.fieldButton.setVisibility(View.VISIBLE);
            }

            owner.host.applyChartLayout();
        }

        dialog.dismiss();
    }
}
