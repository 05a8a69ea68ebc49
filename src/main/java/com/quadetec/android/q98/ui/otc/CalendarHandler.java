/*
 * Refreshes whichever calendar list is visible whenever a message arrives; the message itself is
 * never read.
 */
package com.quadetec.android.q98.ui.otc;

import android.os.Handler;
import android.os.Message;

class CalendarHandler extends Handler {

	final EmergingOtcCalendarFragment owner;

	CalendarHandler(EmergingOtcCalendarFragment owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only the first visible list is refreshed, checked in register, approve, reject order.
		if (owner.registerFragment.isVisible()) {
			owner.registerFragment.refresh();
		} else if (owner.approveFragment.isVisible()) {
			owner.approveFragment.refresh();
		} else if (owner.rejectFragment.isVisible()) {
			owner.rejectFragment.refresh();
		}
	}

}
