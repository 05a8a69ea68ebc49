/*
 * Runnable that shows the ca_pw_error toast on the owning listener's activity; it adds no detail
 * text to the message.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CaPasswordErrorRunnable implements Runnable
{
	final CAMgtResultListener owner;

	CaPasswordErrorRunnable(CAMgtResultListener cAMgtResultListener)
	{
		owner = cAMgtResultListener;
	}

	public void run()
	{
		ToastHelper.showToastById(owner.activity, ResourceIds2.ca_pw_error);
	}
}
