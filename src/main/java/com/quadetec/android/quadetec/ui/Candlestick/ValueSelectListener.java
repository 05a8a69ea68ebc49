/*
 * Resets one line slot of the pattern to its default: it marks the pattern modified, replaces the
 * chosen line with a fresh default item, stores default settings for that slot and redraws the
 * chart before closing the dialog.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;

class ValueSelectListener implements android.content.DialogInterface.OnClickListener {

    final CandlestickAllEditerActivty activity;
    private final int which;

    ValueSelectListener(CandlestickAllEditerActivty activity, int index) {
        super();
        this.activity = activity;
        this.which = index;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.patternModified = true;
        // which 0 to 4 picks the up, down, mid, min or max line; any other value replaces no line
        // but still saves default settings for that index.
        switch (which) {
            case 0:
                activity.upLine = activity.patternStore.createDefaultItem(0);
                break;
            case 1:
                activity.downLine = activity.patternStore.createDefaultItem(1);
                break;
            case 2:
                activity.midLine = activity.patternStore.createDefaultItem(2);
                break;
            case 3:
                activity.minLine = activity.patternStore.createDefaultItem(3);
                break;
            case 4:
                activity.maxLine = activity.patternStore.createDefaultItem(4);
                break;
        }
        activity.patternStore.saveSettings(activity.patternId, which, CandlestickScreener.defaultSettings);
        activity.updateScale();
        dialog.cancel();
    }
}
