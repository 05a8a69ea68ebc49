/*
 * Asks the activity to confirm clearing the pattern it is editing, identified by its current
 * patternId.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

public class ItemActionClickListener implements android.view.View.OnClickListener {

    final CandlestickAllEditerActivty activity;

    public ItemActionClickListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.confirmClear(activity.patternId);
    }
}
