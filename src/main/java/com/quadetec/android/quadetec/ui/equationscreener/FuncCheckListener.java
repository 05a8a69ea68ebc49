/*
 * Radio group listener for the function choice: maps the checked button id to funcIndex 0 to 4,
 * then has the panel show or hide the m row and rebuild its labels.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.widget.RadioGroup;

import com.quadetec.android.resources.ViewIds;

public class FuncCheckListener implements RadioGroup.OnCheckedChangeListener{
	final EquationParamView panel;
	public FuncCheckListener(EquationParamView _panel) {
		panel = _panel;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids other than radio0 to radio4 leave funcIndex as it was but still trigger the redraw.
		if (checkedId == ViewIds.radio0)
		{
			panel.funcIndex = 0;
		}
		else if (checkedId == ViewIds.radio1)
			panel.funcIndex = 1;
		else if (checkedId == ViewIds.radio2)
			panel.funcIndex = 2;
		else if (checkedId == ViewIds.radio3)
			panel.funcIndex = 3;
		else if (checkedId == ViewIds.radio4)
			panel.funcIndex = 4;
    		
		panel.updateFuncChecks();
		panel.refreshLabels();
	}

}
