/*
 * Consumes every touch event by returning true, with no action for down, move or up. A view it is
 * set on therefore never passes touches on to its own onTouchEvent handling.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.view.MotionEvent;
import android.view.View;

class VolumePercentNoopTouchListener implements View.OnTouchListener {
    final VolumePercentFragment fragment;

    VolumePercentNoopTouchListener(VolumePercentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            	break;
        }
        return true;
    }
}
