/*
 * Passes the online_helper_EmergingOtcCalendar.xml name, the activity and the buttons' root view
 * to SymbolCache.loadSymbol for this calendar screen.
 */
package com.quadetec.android.q98.ui.otc;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class OnlineHelperRunnable implements Runnable {

	final EmergingOtcCalendarFragment owner;

	OnlineHelperRunnable(EmergingOtcCalendarFragment owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol(
				"online_helper_EmergingOtcCalendar.xml",
				owner.getActivity(),
				owner.registerButton.getRootView());
	}

}
