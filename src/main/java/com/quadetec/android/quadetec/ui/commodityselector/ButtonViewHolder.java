package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

/**
 * For quick view object access.
 */
class ButtonViewHolder {
	/**
	 * the grid button
	 */
	GridViewButton button;

	/**
	 * Kept so a holder can reach the selector it was created for.
	 */
	final Commodityselector_q98 selector;
	
	ButtonViewHolder(final Commodityselector_q98 selector) {
		this.selector = selector;
	}

}
