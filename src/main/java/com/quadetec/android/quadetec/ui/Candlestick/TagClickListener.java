/*
 * Reads an index from the clicked view's tag, which must hold an integer string, and opens the
 * editor for it only when checkLinesBelow returns false.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class TagClickListener implements android.view.View.OnClickListener {

    final CandlestickAllEditerActivty activity;

    TagClickListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        int index = Integer.valueOf(v.getTag().toString()).intValue();
        if (!activity.checkLinesBelow(index)) {
            activity.openEditor(index);
        }
    }
}
