/*
 * A touch on the note edit shows its cursor and hides the tip; returning false lets the edit still
 * handle the touch itself.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.MotionEvent;
import android.view.View;

class NoteTouchListener implements View.OnTouchListener {
    final OrderMakeFragment owner;

    NoteTouchListener(OrderMakeFragment owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        owner.noteEdit.setCursorVisible(true);
        owner.tipView.setVisibility(View.GONE);
        return false;
    }
}
