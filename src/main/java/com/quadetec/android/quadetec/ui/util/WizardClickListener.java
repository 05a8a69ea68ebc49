/*
 * Switches to the stock wizard layout (choice 2) and refreshes the fragment only when the server
 * configuration reports push enabled; otherwise it shows a feature-unavailable notice and leaves
 * the layout unchanged.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class WizardClickListener implements View.OnClickListener {
	final SmartAgentFragment fragment;

	WizardClickListener(SmartAgentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (com.quadetec.android.quadetec.data.format.ServerConfig.getInstance().isPushEnabled()) {
			SmartAgentSettings.setLayoutChoice(
					2, false);
			fragment.refreshLayout();
		} else {
			Quadetec.showFeatureUnavailable();
		}
	}
}
