/*
 * Toasts the localized ca_update_failed text with activity.savedText appended, which the update
 * callback sets just before posting this.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CaUpdateFailedRunnable implements Runnable
{
	final CaUpdateCallback owner;

	CaUpdateFailedRunnable(CaUpdateCallback caupdatecallback)
	{
		owner = caupdatecallback;
	}

	public void run()
	{
		// A null savedText appears as the text null, since StringBuilder appends null that way.
		ToastHelper.showToast(owner.activity,
				(new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(
						ResourceIds2.ca_update_failed))))
						.append(owner.activity.savedText).toString());
	}
}
