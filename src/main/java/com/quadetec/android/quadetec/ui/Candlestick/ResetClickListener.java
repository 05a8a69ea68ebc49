/*
 * Returns the two-step editor to step 0 and redraws it, whatever step it was on.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class ResetClickListener implements android.view.View.OnClickListener{

	final CandlestickEditerActivty activity;
	ResetClickListener(CandlestickEditerActivty activity){
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.step = 0;
		activity.showStep(activity.step);	
	}

}
