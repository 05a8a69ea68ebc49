package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the tip label shows the note's cursor and hides the tip; returning false leaves the
 * touch unconsumed.
 */
class TipTouchListener implements View.OnTouchListener {
    final OrderMakeFragment owner;

    TipTouchListener(OrderMakeFragment owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        owner.noteEdit.setCursorVisible(true);
        owner.tipView.setVisibility(View.GONE);
        return false;
    }
}
