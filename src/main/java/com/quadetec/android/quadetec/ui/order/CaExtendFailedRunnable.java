/*
 * Toasts the localized ca_extend_failed text with the activity's savedText appended to it.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CaExtendFailedRunnable implements Runnable
{
	final CAMgtResultListener owner;

	CaExtendFailedRunnable(CAMgtResultListener cAMgtResultListener)
	{
		owner = cAMgtResultListener;
	}

	public void run()
	{
		// savedText should be set before this runs; a null value is appended by StringBuilder as
		// the four letters null.
		ToastHelper.showToast(owner.activity,
				(new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(
						ResourceIds2.ca_extend_failed)))).append(owner.activity.savedText)
						.toString());
	}
}
