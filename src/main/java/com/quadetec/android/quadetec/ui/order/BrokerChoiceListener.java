/*
 * Handles a pick in the broker choice dialog by storing the chosen index on the settings activity,
 * showing the matching broker name and closing the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

 class BrokerChoiceListener implements DialogInterface.OnClickListener {
	    final Q98LogininSettingActivity activity;
	    BrokerChoiceListener(Q98LogininSettingActivity activity) {
			this.activity = activity;
		}
		public void onClick(DialogInterface dialog, int which) {            	
			activity.selectedIndex=which;		
			activity.brokerListView.setText(activity.brokerNames[activity.selectedIndex]);
			dialog.dismiss();
		}
}
