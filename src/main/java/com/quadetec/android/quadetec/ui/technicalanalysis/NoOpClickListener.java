package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

/**
 * Click listener whose onClick does nothing. It keeps a reference to the cross info view it was
 * built with.
 */
class NoOpClickListener implements View.OnClickListener {
	final CrossInfoView infoView;
	
	NoOpClickListener(CrossInfoView view) {
		this.infoView = view;
	}
	
	@Override
	public void onClick(View v) {
		// No operation.
	}
}
