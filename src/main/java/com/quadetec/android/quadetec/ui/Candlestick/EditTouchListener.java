/*
 * On any touch of the note field, shows its cursor and hides the hint label. It returns false so
 * the field still handles the touch itself.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    final CandlestickToolsActivity activity;

    EditTouchListener(CandlestickToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.noteEdit.setCursorVisible(true);
        activity.noteLabel.setVisibility(View.GONE);
        return false;
    }
}
