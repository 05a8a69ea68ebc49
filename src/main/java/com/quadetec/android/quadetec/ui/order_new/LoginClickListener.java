/*
 * Handles the confirm button of the account dialog. pendingFlag selects binding mode (0) or login
 * mode (1), and any other value does nothing. In both modes, input that passes validateInput shows
 * a loading dialog, submits the request and starts a two-minute timer whose task calls
 * sendUiMessage.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;

import java.util.Timer;

class LoginClickListener implements DialogInterface.OnClickListener{
	final Q98AccountManagenentActivity activity;
	LoginClickListener(Q98AccountManagenentActivity activity2) {
		activity = activity2;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.pendingFlag == 0) {
			// 歸戶模式
			String enteredAccount = activity.accountIdEdit.getText().toString().toUpperCase();
			String enteredToken = activity.passwordEdit.getText().toString().trim();
			if(activity.validateInput(enteredAccount, enteredToken)){
				activity.loadingDialog = LoadingDialog.showWithMessage(activity.activity, null, "歸戶中...");
				// Binding mode calls submitLogin(1), and login mode calls submitLogin(0).
				activity.submitLogin(1);
				
				// Each accepted click stores a new Timer in refreshTimer; the timeout is 120000
				// ms, which is two minutes.
				activity.refreshTimer = new Timer();
				activity.refreshTimer.schedule(new BindingTimeoutTask(this), 120000);
			}
		} else if(activity.pendingFlag == 1){
			// 登入模式
			String enteredAccount = activity.accountIdEdit.getText().toString().toUpperCase();
			String enteredToken = activity.passwordEdit.getText().toString().trim();
			if(activity.validateInput(enteredAccount, enteredToken)){
				activity.loadingDialog = LoadingDialog.showWithMessage(activity.activity, null, "登入中...");
				activity.submitLogin(0);
				
				activity.refreshTimer = new Timer();
				activity.refreshTimer.schedule(new LoginTimeoutTask(this), 120000);
			}
		}
	}
}
