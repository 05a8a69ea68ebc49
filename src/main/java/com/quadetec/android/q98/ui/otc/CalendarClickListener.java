/*
 * Sends taps on the three tab buttons of EmergingOtcCalendarFragment to the method showing the
 * matching list, chosen by the tapped view's id.
 */
package com.quadetec.android.q98.ui.otc;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class CalendarClickListener implements View.OnClickListener {

	final EmergingOtcCalendarFragment owner;

	CalendarClickListener(EmergingOtcCalendarFragment owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Ids other than the three buttons are ignored.
		int id = view.getId();

		if (id == ViewIds.register_btn) {
			owner.clickRegisterButtin();
		} else if (id == ViewIds.app_approve_btn) {
			owner.clickApproveButtin();
		} else if (id == ViewIds.app_reject_btn) {
			owner.clickRejectButtin();
		}
	}

}
