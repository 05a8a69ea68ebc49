/*
 * Lowers the volume shown in EditText01 by one step and writes the result back to the field.
 * Unreadable text counts as 0, and the result never goes below 0.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.EditText;

import com.quadetec.android.resources.ViewIds;

class VolumeDownListener implements View.OnClickListener {
	
	final OrderSubmitActivity activity;
	
	VolumeDownListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditText editVolume = (EditText)activity.findViewById(ViewIds.EditText01);
		String rString;
		try{
			activity.volume = Integer.parseInt(editVolume.getText().toString());
		} catch(Exception exception){
			activity.volume = 0;    			
		}   		

		if (activity.volume > 0)  {	            			
			// With resumeCount 4 outside the US the step is priceStep, and only the text changes:
			// 1500 with a step of 1000 shows 500, and 300 clamps to 0.
			if (Order.resumeCount == 4 && !OrderSubmitActivity.isUsMarket){
				int ajustNumber = activity.volume - OrderSubmitActivity.priceStep;
				ajustNumber = ajustNumber >= 0 ? ajustNumber : 0;
				rString = String.valueOf(ajustNumber);
			}
			else {
				rString  = String.valueOf(activity.volume - 1);
				activity.volume = activity.volume - 1;
			}
		}
		else rString = "0";
		editVolume.setText(rString);

	}

}
