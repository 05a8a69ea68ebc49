/*
 * Advances a two-step editor: on step 0 it shows step 1, and on any other step it finishes the
 * activity and then saves the settings.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class EditerToggleClickListener implements android.view.View.OnClickListener{

	final CandlestickEditerActivty activity;
	EditerToggleClickListener(CandlestickEditerActivty activity){
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		if(activity.step==0){
			activity.step = 1;
			activity.showStep(activity.step); 
		}
		else {
			
			activity.finish();
			activity.saveSetting();
		}
		
	}

}
