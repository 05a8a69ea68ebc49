/*
 * Shows the ca_update_success toast, then rebuilds the preference screen for the shared static
 * currentScreen and installs it so the list reflects the update.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CaUpdateSuccessRunnable implements Runnable
{
	final CaUpdateCallback owner;

	CaUpdateSuccessRunnable(CaUpdateCallback caupdatecallback)
	{
		owner = caupdatecallback;
	}

	public void run()
	{
		ToastHelper.showToastById(owner.activity, ResourceIds2.ca_update_success);
		owner.activity.setPreferenceScreen(owner.activity
				.buildPreferenceScreen(OrderCAMgtActivity.currentScreen));

	}
}
