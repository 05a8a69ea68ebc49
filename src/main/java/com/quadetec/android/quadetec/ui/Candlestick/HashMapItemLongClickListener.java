/*
 * Starts the long-press overlay for a tracked-grid button. The button is hidden and layoutHelper
 * is shown one button width left of the button's window position. The activity records
 * pendingCount 1 and the position in maxCount, and the tracked grid's touches go to touchListener.
 * Returning false reports the long press as not consumed.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class HashMapItemLongClickListener implements View.OnLongClickListener {
    final HashMapListAdapter adapter;
    private final int position;

    HashMapItemLongClickListener(HashMapListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View paret) {
        paret.setVisibility(View.INVISIBLE);
        int[] size = new int[2];
        paret.getLocationInWindow(size);
        adapter.activity.layoutHelper.show(paret, size[0] - paret.getWidth(), size[1]);
        adapter.activity.pendingCount = 1;
        adapter.activity.maxCount = this.position;
        adapter.activity.trackGrid.setOnTouchListener(adapter.activity.touchListener);
        return false;
    }
}
