/*
 * Dialog click handler that cancels its dialog for whichever button was pressed; it keeps a
 * PortfolioView reference.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	final PortfolioView selector;

	DismissClickListener2(PortfolioView parent) {
		selector	= parent; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
