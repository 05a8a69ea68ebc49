/*
 * Remembers the list's first visible row in the static savedScrollPosition, then asks the
 * controller to select a strike.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

class QuoteClickListener implements View.OnClickListener {
	final OptionCalcPanel owner;

	QuoteClickListener(OptionCalcPanel owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		OptionCalcPanel.savedScrollPosition = owner.views.optionList.getFirstVisiblePosition();
		owner.controller.selectStrike();
	}
}
