/*
 * Radio group listener for the time unit: maps the checked id to unitIndex 0 to 4, then re-syncs
 * the unit radios and rebuilds every unit-dependent label on the panel.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.widget.RadioGroup;

import com.quadetec.android.resources.ViewIds;

public class UnitCheckListener implements RadioGroup.OnCheckedChangeListener {
	final EquationParamView panel;
	
	public UnitCheckListener(EquationParamView _panel) {
		panel = _panel;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
			if (checkedId == ViewIds.day)
				panel.unitIndex = 0;
			else if (checkedId == ViewIds.week)
				panel.unitIndex = 1;
			else if (checkedId == ViewIds.month)
				panel.unitIndex = 2;
			else if (checkedId == ViewIds.season)
				panel.unitIndex = 3;
			else if (checkedId == ViewIds.year)
				panel.unitIndex = 4;
				
			
			// Also fires when setMode checks a radio during load, which is why load restores
			// unitIndex afterwards.
			panel.updateUnitChecks();
		
		
			panel.refreshLabels();
		
	}
}
