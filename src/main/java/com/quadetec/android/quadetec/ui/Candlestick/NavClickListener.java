/*
 * Handles the done and skip buttons of trend selection: done accepts the selection and skip resets
 * it.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class NavClickListener implements android.view.View.OnClickListener {

    final CandlestickAllEditerActivty activity;

    NavClickListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.doneButton.getId() == v.getId()) {
            activity.acceptTrendSelection();
        } else if (activity.skipButton.getId() == v.getId()) {
            activity.resetTrendSelection();
        }
        // Re-enabled after either button, undoing the lock ViewToggleClickListener sets when trend
        // selection opens.
        activity.nameEdit.setEnabled(true);
    }
}
