/*
 * Click handler shared by the fixed and period buttons; it sets the panel mode from the clicked
 * button id and redraws the panel.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

public class ModeButtonClickListener implements View.OnClickListener {
	
	final EquationParamView panel;
	
	public ModeButtonClickListener(EquationParamView _panel) {
		panel = _panel;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// A click from any other view leaves mode as it was.
		if (viewId == ViewIds.button1)
			panel.mode = 0;
		else if (viewId == ViewIds.button2)
			panel.mode = 1;
		
		panel.updateModeSelection();
		panel.refreshLabels();
	}
}
