/*
 * Raises the volume in EditText01 by one step and writes it back to both activity.volume and the
 * field. Unreadable text counts as 0.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.EditText;

import com.quadetec.android.resources.ViewIds;

class VolumeUpListener implements View.OnClickListener {
	
	final OrderSubmitActivity activity;
	
	VolumeUpListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditText editVolume = (EditText)activity.findViewById(ViewIds.EditText01);
		
		// The cap is 499, or 999 for marketVariant 3, or 999999 on the US market; the US cap wins
		// when both apply.
		int enableMaxVolume = 499;
		
		        if(OrderSubmitActivity.marketVariant == 3)
		          enableMaxVolume = 999;		        
		        if(OrderSubmitActivity.isUsMarket)
		          enableMaxVolume = 999999;		        

		try{
			activity.volume = Integer.parseInt(editVolume.getText().toString());
		} catch(Exception exception){
			activity.volume = 0;    			
		}  
		
		// Here the volume snaps up to the next multiple of priceStep, with no cap: 1500 with a
		// step of 1000 gives 2000, and 200 gives 1000. priceStep must be nonzero, since it is used
		// as a divisor.
		if (Order.resumeCount == 4 && !OrderSubmitActivity.isUsMarket)  {	            			
			if(activity.volume < OrderSubmitActivity.priceStep) activity.volume = OrderSubmitActivity.priceStep;    	
			else  activity.volume = ((activity.volume/OrderSubmitActivity.priceStep)*OrderSubmitActivity.priceStep)+ OrderSubmitActivity.priceStep ;	          
		}
		else {
			// Outside that case the volume goes up by one until it reaches the cap, and a value
			// already above the cap drops to the cap, so 600 with a cap of 499 becomes 499.
			if (activity.volume < enableMaxVolume) activity.volume = activity.volume + 1;
			else activity.volume = enableMaxVolume;
		}
		editVolume.setText(String.valueOf(activity.volume));	

	}

}
