/*
 * After a successful reduce, shows a success toast. For queryMode 3 or 7 it also opens a
 * cancelable loading dialog and requests the matching list again; any other queryMode gets only
 * the toast.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceSuccessHandler implements Runnable
{
	final OrderQueryCallback owner;
	ReduceSuccessHandler (OrderQueryCallback callback)
	{
		owner = callback;
	}
    @Override
    public void run()
    {
        ToastHelper.showToast(owner.activity, Quadetec.getAppContext().getString(ResourceIds2.Reduce_success));
        if(OrderQueryActivity.queryMode == 3){
        	// The dialog is stored in the activity's waitDialog field before the request is sent,
        	// replacing any earlier reference.
        	owner.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(owner.activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_data_wait),true,true);            
        	RequestManager.requestList();
        }
        if(OrderQueryActivity.queryMode == 7){
        	owner.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(owner.activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_data_wait),true,true);            
        	// Mode 7 calls requestListAlt instead of requestList; the two mode checks are separate
        	// but at most one can match.
        	RequestManager.requestListAlt();
        }
    }
}
