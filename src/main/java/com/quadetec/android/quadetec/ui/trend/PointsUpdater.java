/*
 * Deferred second half of DIYTrendView.setPoints. When it runs it scales the four stored fractions
 * by the view's current height, in the same order as setPoints, then redraws the view and makes it
 * visible again.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;

class PointsUpdater implements Runnable {
    final DIYTrendView owner;
    private final float[] pos;

    PointsUpdater(DIYTrendView trendView, float[] points) {
        this.owner = trendView;
        this.pos = points;
    }

    @Override
    public void run() {
        this.owner.topLeftY = this.pos[0] * ((float) this.owner.getHeight());
        this.owner.topRightY = this.pos[1] * ((float) this.owner.getHeight());
        this.owner.bottomLeftY = this.pos[2] * ((float) this.owner.getHeight());
        this.owner.bottomRightY = this.pos[3] * ((float) this.owner.getHeight());
        this.owner.invalidate();
        this.owner.setVisibility(View.VISIBLE);
    }
}
