/*
 * Cancel button of the range settings: closes the screen and its dialog without reading or saving
 * any input.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class RangeDismissListener implements DialogInterface.OnClickListener {
    final CandlestickRangeSetting setting;

    RangeDismissListener(CandlestickRangeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.setting.finish();
        dialog.cancel();
    }
}
