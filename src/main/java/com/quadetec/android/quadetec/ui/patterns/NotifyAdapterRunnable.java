/*
 * Tells the fragment's list adapter to redraw after the visible groups have changed.
 */
package com.quadetec.android.quadetec.ui.patterns;

class NotifyAdapterRunnable implements Runnable {
	
	final PatternTipsFragment owner;
	
	NotifyAdapterRunnable(PatternTipsFragment owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.listAdapter.notifyDataSetChanged();
	}

}
