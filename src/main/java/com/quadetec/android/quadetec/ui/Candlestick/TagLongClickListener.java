/*
 * Parses the index in the view's tag, which must be an integer string, and asks the activity to
 * confirm deleting it.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class TagLongClickListener implements android.view.View.OnLongClickListener {

    final CandlestickAllEditerActivty activity;

    TagLongClickListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public boolean onLongClick(View v) {
        int index = Integer.valueOf(v.getTag().toString()).intValue();
        activity.confirmDelete(index);
        // Returning true consumes the long press so no click follows it.
        return true;
    }
}
