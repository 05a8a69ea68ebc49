/*
 * Reloads the activity's options for its current optionMode on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

class RefreshOptionTask implements Runnable {

	final OptionChangeListener owner;
	RefreshOptionTask(OptionChangeListener owner_){
		owner = owner_;
	}
	
	public void run() {
		owner.activity.reloadOptions(owner.activity.optionMode);
	}
}
