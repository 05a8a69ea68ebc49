/*
 * Turns a pending touch-down into the cross info display when no multi-touch is active and
 * touchDown is still set. It clears that flag, marks a cross-info move as pending, and shows the
 * overlay at the touch start x. It also stops the scroll view's parents from intercepting the
 * following touch events.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class TouchDownRunnable implements Runnable {
    final ConsultancyChartFragment owner;

    TouchDownRunnable(ConsultancyChartFragment chartfragment) {
        owner = chartfragment;
    }

    public void run() {
        if (!ConsultancyChartFragment.multiTouching && owner.touchDown) {
            owner.touchDown = false;
            owner.crossInfoPendingMove = true;
            owner.initCrossInfo();
            if (!ConsultancyChartFragment.multiTouching)
                ConsultancyChartFragment.mainChart.setZoomMode(true);
            ConsultancyChartFragment.crossInfoView.updateInfoAt(owner.touchStartX);
            ConsultancyChartFragment.scrollView.requestDisallowInterceptTouchEvent(true);
        }
    }
}
