/*
 * Click handler that forwards every press straight to the activity's login method, adding no
 * checks of its own.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

class LoginButtonClickListener
implements android.view.View.OnClickListener
{

	final OrderLoginActivity activity;

	LoginButtonClickListener(OrderLoginActivity orderloginactivity)
	{
		activity = orderloginactivity;
	}

	public void onClick(View view)
	{
		activity.login();
	}
}
