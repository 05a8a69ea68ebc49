/*
 * On a touch-down, resets the touched view's background to the platform list selector drawable and
 * returns false, so click and long-click handling still receive the event.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.MotionEvent;
import android.view.View;

class BranchTouchListener implements View.OnTouchListener {
    final BranchAdapter2 adapter;

    BranchTouchListener(BranchAdapter2 adapter) {
        this.adapter = adapter;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(android.R.drawable.list_selector_background);
        }
        return false;
    }
}
