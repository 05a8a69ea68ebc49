/*
 * Forwards each update notice from the data layer to the owner's UI thread, where an
 * UpdateRunnable refreshes the screen.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.UpdateCallback;

class BrokerCallback implements UpdateCallback {
	
	BrokerCallback(BrokerInOut owner) {
		super();
		this.owner = owner;
	}

	final BrokerInOut owner;
	
	public void onUpdate() {
		owner.runOnUiThread(new UpdateRunnable(this));
	}
}
