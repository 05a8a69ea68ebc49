/*
 * Handles a row picked in a setting dialog; picking the current value just closes the dialog.
 * Otherwise hasConflict is checked, and a conflict shows a toast and keeps the old value. An
 * accepted value is stored in the fragment's settings, saved through the screener, and followed by
 * a redraw of the preview and button texts.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Applies the chosen value of one setting.
 * 
 */
class SettingChoiceListener implements DialogInterface.OnClickListener {
  final CandlestickSettingFragment owner;

  private final int settingIndex;

  SettingChoiceListener(CandlestickSettingFragment owner, int settingIndex) {
    this.owner = owner;
    this.settingIndex = settingIndex;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is the picked row index, stored as the setting value without mapping.
    if (which != owner.settings[settingIndex]) {
      if (owner.hasConflict(settingIndex, which)) {
        ToastHelper.showToastById(owner.activity, ResourceIds2.Kline_setting_tip_notempty);
        dialog.cancel();
        return;
      }

      owner.settings[settingIndex] = which;
      owner.equationScreener.saveSetting(owner.itemId, owner.kDay, settingIndex, which);
      // Setting 2 swaps open and close so the preview candle matches the chosen direction.
      if (settingIndex == 2) {
        float close = owner.stockData.getClose();
        float open = owner.stockData.getOpen();
        // For example, close 8, open 10 and choice 0 swap them to close 10 and open 8, so the
        // signed body in computeValue turns positive.
        if ((close < open) && (which == 0)) {
          owner.stockData.setClose(open);
          owner.stockData.setOpen(close);

        } else if ((close >= open) && (which == 1)) {
          owner.stockData.setClose(open);
          owner.stockData.setOpen(close);

        }
      }
      owner.updateChart();
      owner.updateButtonTexts();
    }
    dialog.cancel();
  }
}
