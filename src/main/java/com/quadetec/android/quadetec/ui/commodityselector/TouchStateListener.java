/*
 * Touch listener that reacts only to ACTION_DOWN, changing the activity's mode and view
 * visibility, and never consumes the event. Its mode changes match SearchClickListener's, so
 * either a touch or a search click leaves mode 0 or 3.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.MotionEvent;
import android.view.View;

class TouchStateListener implements View.OnTouchListener {
    final Commodityselector_q98 activity;

    TouchStateListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN moves mode 0 to 1 and 3 to 4, and only refreshes the views
        // in mode 5.
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.activity.mode == 0) {
            this.activity.mode = 1;
            this.activity.updateVisibility();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN && this.activity.mode == 3) {
            this.activity.mode = 4;
            this.activity.updateVisibility();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN && this.activity.mode == 5) {
            this.activity.updateVisibility();
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // receives it.
        return false;
    }
}
