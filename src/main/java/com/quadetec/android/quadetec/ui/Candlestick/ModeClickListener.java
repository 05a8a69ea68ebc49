/*
 * Maps a click on the up, down or mid icon to line type 0, 1 or 2 by comparing view ids, then
 * applies the selected type.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

public class ModeClickListener implements android.view.View.OnClickListener {

    final CandlestickAllEditerActivty activity;

    public ModeClickListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        if (v.getId() == activity.upIcon.getId()) {
            activity.selectedType = 0;
        } else if (v.getId() == activity.downIcon.getId()) {
            activity.selectedType = 1;
        } else if (v.getId() == activity.midIcon.getId()) {
            activity.selectedType = 2;
        }
        // A view matching none of the icons keeps the previous type, which is still reapplied.
        activity.applyLineType(activity.selectedType);
    }
}
