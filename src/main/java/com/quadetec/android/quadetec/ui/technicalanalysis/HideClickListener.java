package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

/**
 * Click listener that hides the cross info view it was built with, whichever view was clicked.
 */
class HideClickListener implements View.OnClickListener {
	final CrossInfoView infoView;
	
	HideClickListener(CrossInfoView view) {
		this.infoView = view;
	}
	
	@Override
	public void onClick(View v) {
		infoView.hide();
	}
}
