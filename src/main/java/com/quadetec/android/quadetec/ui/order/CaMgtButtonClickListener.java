/*
 * Click handler that resets the shared static menuAction to 0 before asking the activity to show
 * dialog 1.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

class CaMgtButtonClickListener implements View.OnClickListener
{
	final OrderCAMgtActivity activity;

	CaMgtButtonClickListener(OrderCAMgtActivity orderCAMgtActivity)
	{
		activity = orderCAMgtActivity;
	}

	public void onClick(View view)
	{
		OrderCAMgtActivity.menuAction = 0;
		activity.showDialog(1);
	}
}
