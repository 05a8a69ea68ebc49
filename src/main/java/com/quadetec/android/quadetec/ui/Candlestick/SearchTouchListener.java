/*
 * Any touch on the note field shows its cursor and hides the hint. It returns false so the field's
 * own touch handling still runs.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final CandlestickToolsActivity activity;

    SearchTouchListener(CandlestickToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.noteEdit.setCursorVisible(true);
        activity.noteLabel.setVisibility(View.GONE);
        return false;
    }
}
