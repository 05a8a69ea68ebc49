/*
 * Runnable that smoothly scrolls a horizontal scroll view toward a given child view, using that
 * view's laid-out position.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;
import android.widget.HorizontalScrollView;

class ScrollToViewRunnable implements Runnable {
    private final View view;
    final Commodityselector_q98 activity;
    private final HorizontalScrollView scrollView;

    ScrollToViewRunnable(Commodityselector_q98 activity, View view, HorizontalScrollView scrollView) {
        this.activity = activity;
        this.view = view;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        int left = this.view.getLeft();
        int right = this.view.getRight();
        int width = this.view.getWidth();
        // Target x is the view's center minus its width, half a width left of its left edge: left
        // 300 and right 400 give 350 - 100 = 250.
        this.scrollView.smoothScrollTo((left + right) / 2 - width, 0);
    }
}
