/*
 * Validates the order form before showing confirmation dialog 3. The checks run in this order:
 * login, selected commodity, positive volume, volume cap and, when the price field is visible, a
 * positive price. The first check that fails shows a toast and stops.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class SubmitOrderClickListener implements View.OnClickListener {
	
	final OrderSubmitActivity activity;
	
	SubmitOrderClickListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) { 

		try{
			EditText edit01 = (EditText)activity.findViewById(ViewIds.EditTextVolume);
			EditText edit02 = (EditText)activity.findViewById(ViewIds.EditTextPrice);
			
			String  stringVolume = edit01.getText().toString();
			
			// An empty field leaves activity.volume at its old value, but the length check below
			// still rejects it; a non-numeric entry throws and ends in the data-error toast.
			if(stringVolume.length() !=0) activity.volume = Integer.parseInt(stringVolume);
			
			if(!Client.isLoggedIn())
				 ToastHelper.showToast(activity,Quadetec.getAppContext().getString(ResourceIds2.unlogin) );
			else if(activity.selectedCommodity==null)
				 ToastHelper.showToast(activity,Quadetec.getAppContext().getString(ResourceIds2.choise_option) );
			else if (stringVolume.length() == 0 || activity.volume <= 0)
				 ToastHelper.showToast(activity,Quadetec.getAppContext().getString(ResourceIds2.volume_need_biggerthan_0));
			
			else{
				// Example: a volume of 250 passes for category code 20, whose cap is 499, but is
				// refused for any other category, with 200 shown in the message.
				int enableMaxVolume = 200;
				if (activity.selectedCommodity != null&&"20".equals(activity.selectedCommodity.getCategory().getCode())) {
					enableMaxVolume = 499;
				}
				if (activity.volume > enableMaxVolume) {
				   ToastHelper.showToast(activity,Quadetec.getAppContext().getString(ResourceIds2.maximum_number)+" "+ enableMaxVolume );
					return;
				}
				else{						
					if(edit02.getVisibility() == View.VISIBLE){
						String stringPrice = edit02.getText().toString();
						// A non-numeric price makes parseFloat throw, and that also lands in the
						// catch below.
						if(stringPrice.length() == 0||Float.parseFloat(stringPrice)<= 0){
							ToastHelper.showToast(activity, Quadetec.getAppContext().getString(ResourceIds2.price_need_biggerthan_0));
							return;
						}
					}	
					activity.showDialog(3);
				}
			}
		}catch(Exception e){
			ToastHelper.showToast(activity,Quadetec.getAppContext().getString(ResourceIds2.Data_error_retry ));
		}
	}

}
