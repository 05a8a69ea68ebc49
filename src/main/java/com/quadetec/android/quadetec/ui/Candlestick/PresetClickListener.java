/*
 * Applies one of the twelve preset patterns to the fragment's CandlestickItem and redraws the
 * editor with it; nothing happens when the fragment has no item.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class PresetClickListener implements View.OnClickListener {

	final CandlestickChartFragment fragment;

	PresetClickListener(CandlestickChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.settingsListener != null) {
			CandlestickAllEditerActivty.patternModified = true;
			// The tag holds the button index set in addPresetButtons. Offsets A, B, D and C become
			// high, low, open and close, in that order.
			int index = Integer.valueOf(v.getTag().toString());
			this.fragment.settingsListener.setHigh(this.fragment.presetTypes[index].getOffsetA());
			this.fragment.settingsListener.setLow(this.fragment.presetTypes[index].getOffsetB());
			this.fragment.settingsListener.setOpen(this.fragment.presetTypes[index].getOffsetD());
			this.fragment.settingsListener.setClose(this.fragment.presetTypes[index].getOffsetC());
			this.fragment.editor.setItem(this.fragment.settingsListener);
		}
	}
}
