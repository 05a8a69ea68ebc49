/*
 * Click handler that only asks the owning activity to show its repair dialog.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class ToolsClickListener implements View.OnClickListener {
    final CandlestickToolsActivity activity;

    ToolsClickListener(CandlestickToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRepairDialog();
    }
}
