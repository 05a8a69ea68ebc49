/*
 * Writes each change of the checkbox straight to the DiypatternDontTip preference, so the choice
 * is kept at once, apart from any pattern save.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.widget.CompoundButton;

import com.quadetec.android.quadetec.data.format.AppPreferences;

class PreferenceCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final CandlestickAllEditerActivty activity;

    PreferenceCheckListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.getInstance(activity.context).setDiypatternDontTip(isChecked);
    }
}
