/*
 * Shows a toast on the owner's activity: the localized delete-failed text followed directly by the
 * detail string given at construction, with no separator between them.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteFailedNotifier2 implements Runnable 
{
	final OrderQueryCallback owner;
	private final String detail;
	DeleteFailedNotifier2(OrderQueryCallback callback,String s)
	{
		owner = callback;
		detail = s;
	}
    @Override
    public void run()
    {
        ToastHelper.showToast(owner.activity,new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Delete_failed))).append(detail).toString());
    }
	
}
