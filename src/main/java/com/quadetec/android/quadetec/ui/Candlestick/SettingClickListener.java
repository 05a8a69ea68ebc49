package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

/**
 * Opens the choice dialog of the clicked setting button.
 * 
 */
class SettingClickListener implements View.OnClickListener {
  final CandlestickSettingFragment owner;

  SettingClickListener(CandlestickSettingFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // The tag is always an Integer set when the buttons are built, so it is the setting index.
    Integer rawTag = (Integer) v.getTag();
    owner.showChoiceDialog(rawTag.intValue());
  }
}
