/*
 * Dialog button handler that starts a login: it shows a cancelable waiting dialog, then passes the
 * stored credentials and selections to the login manager.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class LoginWaitClickListener
implements android.content.DialogInterface.OnClickListener
{

	final OrderLoginActivity activity;

	LoginWaitClickListener(OrderLoginActivity orderloginactivity)
	{
		activity = orderloginactivity;
	}

	public void onClick(DialogInterface dialogInterface, int i)
	{
		// Shown before the login call so it is visible while the request runs; the reference is
		// kept on the activity, and the title is empty.
		activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.Datalogin_wait), true, true);                 
		// Login id and account number come from the user store and branch and product from static
		// fields, so all should be set first; the outcome goes to activity.loginListener.
		LoginManager.getInstance().login(UserInfoStore.getLoginId(),
				UserInfoStore.getAccountNo(), OrderLoginActivity.selectedBranch, 
				OrderLoginActivity.selectedProduct, activity.loginListener);     
	}
}
