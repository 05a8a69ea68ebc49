/*
 * Switches the fragment between Long and Short from its two buttons and reloads only when the
 * direction really changes.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;

class TypeToggleListener implements View.OnClickListener {
	final CandlestickQuickActivity fragment;

	TypeToggleListener(CandlestickQuickActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		TradeSide newState = null;
		if (view.getId() == fragment.moreButton.getId()) {
			newState = TradeSide.Long;
		} else if (view.getId() == fragment.zeroButton.getId()) {
			newState = TradeSide.Short;
		}
		// A click from any other view, or on the side already active, returns without reloading.
		if (newState == null || newState.equals(fragment.direction))
			return;
		else {
			fragment.direction = newState;
		}
		fragment.reload();
	}
}
