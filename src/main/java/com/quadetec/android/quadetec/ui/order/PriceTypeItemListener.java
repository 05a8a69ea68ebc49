/*
 * Applies the choice made in the price-type dialog by setting activity.priceStopType and updating
 * two labels. The view found by TextView05 shows the chosen stop or price text. The view found by
 * TextView01 is made visible only for choice 0, which also opens dialog 2, and is hidden for every
 * other choice.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class PriceTypeItemListener implements DialogInterface.OnClickListener {
	
	final PriceTypeClickListener owner;
	
	PriceTypeItemListener(final PriceTypeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TextView textView02 = (TextView)owner.activity.findViewById(ViewIds.TextView05);
		TextView textView05 = (TextView)owner.activity.findViewById(ViewIds.TextView01);	

		// the fourth entry was removed from the list for this variant
		if(OrderSubmitActivity.marketVariant == 3){	
			// Example: with entry 3 dropped, the fourth visible row arrives as 3 and becomes 4, so
			// priceStopType is 4 and the label shows Evenprice.
			if(which == 3)
				which = 4;
		}

		switch(which){
			case 0:
				owner.activity.showDialog(2);		
				textView05.setVisibility(View.VISIBLE);			
				owner.activity.priceStopType = 0;
				break;
			case 1:
				textView02.setText(Quadetec.getAppContext().getString(ResourceIds2.RiseStop));	            			            	
				textView05.setVisibility(View.INVISIBLE); 
				owner.activity.priceStopType = 1;
				break;
			case 2:
				textView02.setText(Quadetec.getAppContext().getString(ResourceIds2.FallStop));	            			            	
				textView05.setVisibility(View.INVISIBLE); 
				owner.activity.priceStopType = 2;
				break;					
			case 3:
				// The label text for choice 3 follows the same three flags that picked the item
				// list in PriceTypeClickListener, while priceStopType is 3 in either case.
				if (!(Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isFalseAq()))
				textView02.setText(Quadetec.getAppContext().getString(ResourceIds2.After_price));
				else 										
				textView02.setText(Quadetec.getAppContext().getString(ResourceIds2.Evenprice));	            				            	
				textView05.setVisibility(View.INVISIBLE); 
				owner.activity.priceStopType = 3;
				break;
			case 4:
				textView02.setText(Quadetec.getAppContext().getString(ResourceIds2.Evenprice));	            				            	
				textView05.setVisibility(View.INVISIBLE); 
				owner.activity.priceStopType = 4;
				break;	            			
		}
	}

}
