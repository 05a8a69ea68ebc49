/*
 * Binds an activity to login-state handling and formats the client's expiry date for display.
 * attach stores the activity. When its flag is set, it also resets the stored connection state to
 * 0 and restarts the Quadetec activity. getDateString reorders the expiry date for the US region.
 */
package com.quadetec.android.quadetec.data.format;

import android.app.Activity;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;

import java.text.SimpleDateFormat;

public class LoginSession {
	private SimpleDateFormat dateFormat;
	private Activity activity;
	
	public LoginSession(){
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	/**
	 * The activity must be attached before a reset, since both the preferences and the intent use
	 * it.
	 */
	public void attach(final Activity activity, boolean flag){
		this.activity = activity;
		if(flag){
			resetAndRelaunch();
		}
	}
	
	public void attachDefault(final Activity activity){
		attach(activity, false);
	}
	
	private void resetAndRelaunch(){
		resetProgress();
		relaunchApp();
	}
	
	private void relaunchApp() {
		final Intent intent = new Intent(activity, Quadetec.class);
		// If a Quadetec activity already exists in the task, the activities above it are finished
		// and it is brought to the front.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	private void resetProgress() {
		AppPreferences.getInstance(activity).setConnectionState(0);
	}

	// In the US region a yyyy-MM-dd date is shown as MM-dd-yyyy.
	public String getDateString() {
		// The date is split on dashes into parts 0, 1 and 2 and rebuilt as 1-2-0. Outside the US,
		// or when it has no dash, the expiry date is returned as stored.
		return (Quadetec.isUsRegion() && Client.getExpiryDate().contains("-")) ? (Client
				.getExpiryDate().split("-")[1])
				+ "-"
				+ Client.getExpiryDate().split("-")[2]
				+ "-"
				+ Client.getExpiryDate().split("-")[0]
				: Client.getExpiryDate();
	}
}
