/*
 * Switches from editing to trend selection: hides the edit area, shows the trendline area, removes
 * the back button, locks the name field until NavClickListener re-enables it, and reapplies the
 * current line type.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class ViewToggleClickListener implements android.view.View.OnClickListener {

    final CandlestickAllEditerActivty activity;

    ViewToggleClickListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editArea.setVisibility(View.INVISIBLE);
        activity.trendlineArea.setVisibility(View.VISIBLE);
        activity.backButton.setVisibility(View.GONE);
        activity.nameEdit.setEnabled(false);
        activity.applyLineType(activity.selectedType);
    }
}
