/*
 * Opens the order query screen from a preference click when the duplicate order label has text;
 * with an empty label it only shows a toast.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.preference.Preference;

import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class OpenOrderQueryListener implements Preference.OnPreferenceClickListener { //查詢觸發	
	final Order activity;

	OpenOrderQueryListener(Order activity) {
		this.activity = activity;
	}
	public boolean onPreferenceClick(Preference preference) {
		if (activity.duplicateOrderLabel.length()==0)
		{
			ToastHelper.showToastById(activity, R.string.Nodulplicateaccount_yuanta);
		}
		else 
		{		
			// The static resumeCount and orderType are set before the query screen starts, and
			// returning true marks the click as handled.
			Order.resumeCount = 4;
			OrderManager.orderType = 2;
			Intent intent=new Intent();
			
			intent.setClass(activity,OrderQueryActivity.class);	

			activity.startActivity(intent);
		}
		return true;
	}
}
