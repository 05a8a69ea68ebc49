/*
 * Dialog button handler that saves the account number typed on the login screen into the shared
 * user store, then refreshes the account list so it redraws from the store.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.UserInfoStore;

class AccountRemoveClickListener implements
	android.content.DialogInterface.OnClickListener {
		final OrderLoginActivity activity;
		
		AccountRemoveClickListener(OrderLoginActivity orderloginactivity) {
		activity = orderloginactivity;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			UserInfoStore.setAccountNo(activity.accountNoInput.getText().toString());
			activity.accountAdapter.notifyDataSetChanged();
		}
	}
