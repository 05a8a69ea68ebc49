/*
 * Click handler that only asks the screen to show its preset dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class ScreenerApplyClickListener implements View.OnClickListener {
	final equationscreener screen;

	ScreenerApplyClickListener(equationscreener _screen) {
		screen = _screen;
	}
	
	@Override
	public void onClick(View v) {
		screen.showPresetDialog();
	}

}
