/*
 * Redraws the option panel after a quote update. If either OptionFormatter index still holds
 * Integer.MAX_VALUE, it also reloads the options for the activity's current optionMode.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.option.OptionFormatter;

class OptionLoadedTask implements Runnable {

	final OptionChangeListener owner;
	
	OptionLoadedTask(OptionChangeListener owner_){
		owner = owner_;
	}

	public void run() {
		owner.activity.optionPanel.refreshDisplay();
		if (OptionFormatter.monthIndex == Integer.MAX_VALUE
				|| OptionFormatter.dayIndex == Integer.MAX_VALUE) {
			owner.activity.reloadOptions(owner.activity.optionMode);
		}
	}
}
