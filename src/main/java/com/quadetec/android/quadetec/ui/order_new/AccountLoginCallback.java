/*
 * Receives the result of a setup or login request and updates the account screen. For both
 * outcomes it sends message 1 to the activity's uiHandler. On success (state 0) it restores the
 * saved setup and reloads broker names only if the restored list has entries. Any other state
 * reloads the names at once and rebuilds dialog 100 on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Message;

import com.quadetec.android.quadetec.data.order.SetupCallback2;
import com.quadetec.android.quadetec.data.order.SetupConfig;

class AccountLoginCallback implements SetupCallback2{
	final Q98AccountManagenentActivity activity;

	AccountLoginCallback(Q98AccountManagenentActivity activity2) {
		activity = activity2;
	}
	@Override
	public void onSetupResult(int id, String account, int state){
		// For state 0 the message is sent before restoreSetup runs, so the handler may act before
		// the broker list is refreshed.
		if(state == 0){
			Message msg1 = new Message();
			msg1.what = 1;
			activity.uiHandler.sendMessage(msg1);
			
			SetupConfig config = SetupConfig.getInstance();
			config.restoreSetup();
			
			if(!SetupConfig.setupList.isEmpty()){
				activity.reloadBrokerNames();
			}else{
				activity.activity.runOnUiThread(new NoOpRunnable2(this));
			}
		}else{
			activity.reloadBrokerNames();
			activity.activity.runOnUiThread(new DialogRefreshTask(this));
			
			Message msg1 = new Message();
			msg1.what = 1;
			activity.uiHandler.sendMessage(msg1);
		}
	}
}
