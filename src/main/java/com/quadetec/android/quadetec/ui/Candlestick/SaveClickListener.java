/*
 * Saves the current pattern only when something changed: a trend or pattern edit, or name text
 * differing from the stored name.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class SaveClickListener implements android.view.View.OnClickListener {

    final CandlestickAllEditerActivty activity;

    SaveClickListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.trendModified
                || activity.patternModified
                || !activity.nameEdit.getText().toString().equals(activity.patternStore.getName(activity.patternId))) {
            activity.savePattern(activity.patternId);
        }
    }
}
