/*
 * Turns seek bar movement into a line count for the matching line type: the up, down and mid bars
 * set types 0, 1 and 2.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.widget.SeekBar;

class SeekBarChangeListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    final CandlestickAllEditerActivty activity;

    SeekBarChangeListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == activity.upSeekBar.getId()) {
            // Counts are progress plus five, so progress 0 gives 5 and 20 gives 25;
            // ConfirmSaveListener saves the same offset.
            activity.setLineCount(0, progress + 5);
        } else if (seekBar.getId() == activity.downSeekBar.getId()) {
            activity.setLineCount(1, progress + 5);
        } else if (seekBar.getId() == activity.midSeekBar.getId()) {
            activity.setLineCount(2, progress + 5);
        }
    }

    /**
     * Touch start and stop need no handling because every change is applied in onProgressChanged.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
