/*
 * Dialog button handler that saves the login id typed on the login screen into the shared user
 * store.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.UserInfoStore;

class AccountAddClickListener implements
	android.content.DialogInterface.OnClickListener {

		final OrderLoginActivity activity;
		
		AccountAddClickListener(OrderLoginActivity orderloginactivity) {
			activity = orderloginactivity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			UserInfoStore.setLoginId(activity.loginIdInput.getText().toString());
			// Called after the save so the account list redraws from the updated store.
			activity.accountAdapter.notifyDataSetChanged();
		}

}
