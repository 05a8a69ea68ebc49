/*
 * Highlights a name view with a fixed color while it has focus and makes its background
 * transparent when focus leaves.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.graphics.Color;
import android.view.View;

class MultiChartFocusListener implements View.OnFocusChangeListener {
    final MultiChartAdapter adapter;

    MultiChartFocusListener(MultiChartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundColor(-35072);
        } else {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
