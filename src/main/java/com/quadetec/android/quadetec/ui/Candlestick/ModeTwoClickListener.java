/*
 * Selects line type 2, the mid line in ModeClickListener's mapping, and applies it to the editor.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class ModeTwoClickListener implements android.view.View.OnClickListener {

    final CandlestickAllEditerActivty activity;

    ModeTwoClickListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.selectedType = 2;
        activity.applyLineType(2);
    }
}
