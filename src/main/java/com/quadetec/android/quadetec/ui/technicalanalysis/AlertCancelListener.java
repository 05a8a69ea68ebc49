/*
 * Dialog button handler that removes one auxiliary series from the owning chart, then redraws the
 * chart and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

class AlertCancelListener implements DialogInterface.OnClickListener {
    final IndicatorChartView owner;

    AlertCancelListener(IndicatorChartView owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {

        // SAR charts keep their series in firstSarSeries and secondSarSeries, while other
        // indicators use auxSeriesA and auxSeriesB. In either pair the second series is cleared
        // when both exist, and the first only when it is alone. With neither set, nothing is
        // cleared but the redraw and dismiss still run.
        if (owner.indicatorType != IndicatorType.SAR) {
            if ((owner.auxSeriesA != null) && (owner.auxSeriesB == null)) {
                owner.auxSeriesA = null;
            } else if ((owner.auxSeriesA != null) && (owner.auxSeriesB != null)) {
                owner.auxSeriesB = null;
            }
        } else if ((owner.firstSarSeries != null) && (owner.secondSarSeries == null)) {
            owner.firstSarSeries = null;
        } else if ((owner.firstSarSeries != null) && (owner.secondSarSeries != null)) {
            owner.secondSarSeries = null;
        }

        owner.invalidate();
        dialog.dismiss();
    }
}
