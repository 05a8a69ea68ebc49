package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.Fragment;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Lays out the chart area of the chart fragment on screen (the main chart, the sub charts and
 * the value columns) and shows or hides the overlay drawn over the price chart while the chart
 * uses the full height.
 */
final class ChartController {
    private static WeakReference<View> chartArea;
    static boolean overlayShown;

    private ChartController() {
    }

    static void attach(Fragment host) {
        chartArea = new WeakReference<>(host.getView());
    }

    static void relayout() {
        View view = chartArea != null ? chartArea.get() : null;
        if (view != null && view.getWindowToken() != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    static void show() {
        overlayShown = true;
        relayout();
    }

    static void hide() {
        overlayShown = false;
        relayout();
    }
}
