/*
 * Stores layout choice 0, the market mover, through SmartAgentSettings, which also saves it, then
 * has the fragment refresh its panels.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.View;

class MarketMoverClickListener implements View.OnClickListener {
	final SmartAgentFragment fragment;

	MarketMoverClickListener(SmartAgentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SmartAgentSettings.setLayoutChoice(
				0, false);
		fragment.refreshLayout();
	}
}
