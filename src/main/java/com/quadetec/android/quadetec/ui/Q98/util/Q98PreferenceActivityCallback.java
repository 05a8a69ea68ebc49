/*
 * Refresh callback installed by BasePreferenceActivity.onResume; it attaches a new default
 * LoginSession to the activity, then calls refresh on its marquee if present, not the update call
 * that setContentView uses.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import com.quadetec.android.quadetec.RefreshListener;

class Q98PreferenceActivityCallback implements RefreshListener {

	final BasePreferenceActivity activity;
	
	Q98PreferenceActivityCallback(BasePreferenceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		new com.quadetec.android.quadetec.data.format.LoginSession().attachDefault(activity);
		if (activity.marqueeView != null) activity.marqueeView.refresh();
	}
}
