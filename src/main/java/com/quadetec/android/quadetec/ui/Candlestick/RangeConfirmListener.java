/*
 * Confirms the range settings by parsing the day, week and month inputs into a three-element
 * array, in that order. It then saves the array for the setting id and closes both the screen and
 * the dialog.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class RangeConfirmListener implements DialogInterface.OnClickListener {
    final CandlestickRangeSetting setting;

    RangeConfirmListener(CandlestickRangeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Each field must parse as a float; on an empty or non-numeric entry nothing is
        // saved.
        try {
            setting.rangeValues = new float[] {
                    Float.valueOf(setting.dayInput.getText().toString()),
                    Float.valueOf(setting.weekInput.getText().toString()),
                    Float.valueOf(setting.monthInput.getText().toString()) };
        } catch (NumberFormatException e) {
            return;
        }

        // rangeValues is assigned before saving, so the field and the saved values always match.
        setting.dataManager.saveRange(setting.settingId, setting.rangeValues);

        setting.finish();
        dialog.cancel();
    }
}
