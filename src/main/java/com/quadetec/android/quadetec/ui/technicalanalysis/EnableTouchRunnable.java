/*
 * Runs after a touch-down and, if that touch is still active and no pinch has started, turns it
 * into a cross-hair inspection of the main chart.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class EnableTouchRunnable implements Runnable {
    final TechnicalChartFragment owner;

    EnableTouchRunnable(TechnicalChartFragment owner) {
        this.owner = owner;
    }

    public void run() {
        if ((!TechnicalChartFragment.pinching) && (owner.touchDown)) {
            // touchDown is cleared so the same press is handled only once.
            owner.touchDown = false;
            owner.touchMarked = true;
            owner.ensureCrossInfo();
            if (!TechnicalChartFragment.pinching) {
                TechnicalChartFragment.mainChart.setZoomMode(true);
            }
            if (!owner.tradeTouched) {
                TechnicalChartFragment.crossInfoView.showAtPosition(owner.touchStartX);
            }
            owner.tradeTouched = false;
            // Stops the scroll view from intercepting the rest of the gesture, so the chart keeps
            // receiving the moves.
            TechnicalChartFragment.scrollView.requestDisallowInterceptTouchEvent(true);
        }
    }
}
