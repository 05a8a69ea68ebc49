/*
 * Starts the long-press overlay for a portfolio-grid button. The button is hidden and layoutHelper
 * is shown one button width left of its window position. The activity records pendingCount 2 and
 * the position in maxCount, and the portfolio grid's touches go to touchListener. Returning false
 * leaves the long press unconsumed.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class SymbolItemLongClickListener implements View.OnLongClickListener {
    final ButtonListAdapter adapter;
    private final int position;

    SymbolItemLongClickListener(ButtonListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        view.setVisibility(View.INVISIBLE);
        int[] size = new int[2];
        view.getLocationInWindow(size);
        adapter.activity.layoutHelper.show(view, size[0] - view.getWidth(), size[1]);
        adapter.activity.pendingCount = 2;
        adapter.activity.maxCount = this.position;
        adapter.activity.portfolioGrid.setOnTouchListener(adapter.activity.touchListener);
        return false;
    }
}
