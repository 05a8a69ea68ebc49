package com.quadetec.android.quadetec.ui.technicalanalysis;

/**
 * Hides the cross-hair info; posted by the hide timer a second after the finger lifts.
 */
class CrossHideRunnable implements Runnable {
    final TechnicalChartFragment owner;

    CrossHideRunnable(TechnicalChartFragment owner) {
        this.owner = owner;
    }

    public void run() {
        TechnicalChartFragment.hideCrossInfo();
    }
}
