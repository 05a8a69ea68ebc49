/*
 * Redraws the option panel on the UI thread after its selected quote row changes status.
 */
package com.quadetec.android.quadetec.ui.order;

class OptionItemChangedTask implements Runnable {

	final OptionChangeListener owner;
	OptionItemChangedTask(OptionChangeListener owner_){
		owner = owner_;
	}

	public void run() {
		owner.activity.optionPanel.refreshDisplay();
	}
}
