/*
 * Runs when the save dialog is confirmed for a pattern slot: it renames the slot if asked and,
 * when pattern or trend edits are pending, writes the five line items, resets stored tracks,
 * trendline type and candlestick data, and saves the search range. It then clears the slot's
 * custom alert, queues its key name with CandlestickAlertManager and resets the activity's
 * modified flags. The editor is finished in every case.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickAlertManager;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;

class ConfirmSaveListener implements android.content.DialogInterface.OnClickListener {

    final CandlestickAllEditerActivty activity;
    private final boolean saveFlag;
    private final int index;
    private final String text;

    ConfirmSaveListener(CandlestickAllEditerActivty activity, boolean flag, int position, String name) {
        super();
        this.activity = activity;
        this.saveFlag = flag;
        this.index = position;
        this.text = name;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // originalName is updated so the activity treats the new name as the saved one.
        if (saveFlag) {
            activity.patternStore.updateName(index, text);
            activity.originalName = text;
        }

        if (activity.patternModified || activity.trendModified) {
            activity.collectResults();
            activity.patternStore.saveItem(index, activity.upLine);
            activity.patternStore.saveItem(index, activity.downLine);
            activity.patternStore.saveItem(index, activity.midLine);
            activity.patternStore.saveItem(index, activity.minLine);
            activity.patternStore.saveItem(index, activity.maxLine);
            activity.screenHelper.deleteTracksBySnType(index, 1);
            activity.patternStore.getDatabase().updateTrendline(index, activity.currentType);
            activity.patternStore.deleteCandlestick(index);

            // Progress is stored plus five, matching SeekBarChangeListener, so progress 0 saves 5;
            // a type outside 0 to 2 saves no range.
            switch (activity.currentType) {
                case 0:
                    activity.patternStore.saveSearchRange(index, activity.currentType, activity.upSeekBar.getProgress() + 5);
                    break;
                case 1:
                    activity.patternStore.saveSearchRange(index, activity.currentType, activity.downSeekBar.getProgress() + 5);
                    break;
                case 2:
                    activity.patternStore.saveSearchRange(index, activity.currentType, activity.midSeekBar.getProgress() + 5);
                    break;
            }

            // Slots from 100 up map to buyFlag 1: 103 gives idx 3, buyFlag 1 and key 15, while 7
            // gives idx 7, buyFlag 0 and key 7.
            int idx = index < 100 ? index : index - 100;
            int buyFlag = index < 100 ? 0 : 1;
            int key = index < 100 ? index : index - 100 + 12;
            AlertStore.clearCustomAlert(idx, buyFlag, FunctionType.PATTERN);
            CandlestickAlertManager.queueSymbol(CandlestickAlertManager.buildKeyName(key, 1));

            // Reset so a later save in the same activity does not rewrite unchanged data.
            activity.patternModified = false;
            activity.trendModified = false;
        }
        activity.finish();
        dialog.cancel();
    }
}
