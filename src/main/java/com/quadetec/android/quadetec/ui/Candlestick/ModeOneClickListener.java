/*
 * Selects line type 1, the down line in ModeClickListener's mapping, and applies it to the editor.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class ModeOneClickListener implements android.view.View.OnClickListener {

    final CandlestickAllEditerActivty activity;

    ModeOneClickListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.selectedType = 1;
        activity.applyLineType(1);
    }
}
