/*
 * Runnable that shows the ca_pw_error toast on the update callback's activity, with no extra
 * detail text.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CaUpdatePasswordErrorRunnable implements Runnable
{
	final CaUpdateCallback owner;

	CaUpdatePasswordErrorRunnable(CaUpdateCallback caupdatecallback)
	{
		owner = caupdatecallback;
	}

	public void run()
	{
		ToastHelper.showToastById(owner.activity, ResourceIds2.ca_pw_error);
	}
}
