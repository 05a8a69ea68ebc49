package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

/**
 * Switches the panel between Long and Short from its two buttons; other views are ignored.
 */
class DirectionClickListener implements View.OnClickListener {

	final EodSearchFragment panel;

	DirectionClickListener(EodSearchFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		Direction type = null;
		if (v.getId() == panel.moreButton.getId()) {
			type = Direction.Long;
		} else if (v.getId() == panel.zeroButton.getId()) {
			type = Direction.Short;
		}
		if (type != null) {
			// Only an actual change updates the buttons and the list, so repeat taps do nothing.
			if (!type.equals(panel.periodType)) {
				panel.periodType = type;
				panel.refresh();
			}
		}
	}

}
