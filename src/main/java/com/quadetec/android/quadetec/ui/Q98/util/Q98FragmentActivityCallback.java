/*
 * Refresh callback that BaseActivity.onResume installs before connecting; on refresh it attaches a
 * new default LoginSession to the activity, then refreshes the marquee if one was found.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import com.quadetec.android.quadetec.RefreshListener;

class Q98FragmentActivityCallback implements RefreshListener {

	final BaseActivity activity;
	
	Q98FragmentActivityCallback(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		new com.quadetec.android.quadetec.data.format.LoginSession().attachDefault(activity);
		if (activity.marqueeView != null) activity.marqueeView.refresh();
	}
}
