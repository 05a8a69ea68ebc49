/*
 * Reports a click on its ChartView to the view's onDrawListener, doing nothing when no listener is
 * set.
 */
package com.quadetec.android.quadetec.ui.chart;

class ViewClickRunnable implements Runnable {

    final ChartView view;

    ViewClickRunnable(ChartView drawingView) {
        this.view = drawingView;
    }

    @Override
    public void run() {
        if (view.onDrawListener != null) {
            this.view.onDrawListener.onViewClicked(this.view);
        }
    }
}
