/*
 * Responds to the price-type control in one of two ways: it opens dialog 2 directly, or it builds
 * a chooser whose picks PriceTypeItemListener handles. Nothing happens while Order.resumeCount is
 * 4. The item list comes from one of two string arrays, chosen by three static flags, and it loses
 * one entry for marketVariant 3. The built dialog is kept in activity.priceDialog before it is
 * shown.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class PriceTypeClickListener implements View.OnClickListener {
	
	final OrderSubmitActivity activity;
	
	PriceTypeClickListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (Order.resumeCount != 4){			
			String[] items1;				
			// The alternate item list is used whenever any of the three Quadetec flags is set.
			if (!(Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isFalseAq())){	
			items1 = activity.getResources().getStringArray(ResourceIds.price_edit);
			}
			else{
				items1 = activity.getResources().getStringArray(ResourceIds.price_edit_for_yuanta);
			}
			// For a commodity whose sector id is 28, the chooser is skipped and the result is the
			// same as picking item 0: dialog 2 opens, TextView01 becomes visible and priceStopType
			// is set to 0.
			if(activity.stockCode.length() > 0 && CommodityData.securitiesStore.get(activity.stockCode).getSectorId() == 28){
				activity.showDialog(2);
				final TextView priceTitle = (TextView)activity.findViewById(ViewIds.TextView01);	
				priceTitle.setVisibility(View.VISIBLE);	
				activity.priceStopType = 0;
			}			
			else{				
				if(OrderSubmitActivity.marketVariant == 3){
					// drop the fourth entry
					String[] items2 = new String[4];
					int j=0;							
					for(int i=0;i<items1.length;i++){								
						if(i!=3){									
							items2[j]=items1[i];												
							j++;								
						}							
					}						
					items1 = items2;					
				}               
				activity.priceDialog = new AlertDialog.Builder(activity)	
					.setTitle(Quadetec.getAppContext().getString(ResourceIds2.price_select))		                       	
					.setItems(items1, new PriceTypeItemListener(this))	    
					.setNegativeButton(Quadetec.getAppContext().getString(ResourceIds2.cancal_btn), new PriceTypeCancelListener(this))
					.create();			
				activity.priceDialog.show();
			}		
		}
	}

}
