package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class MenuItemClickListener
  implements AdapterView.OnItemClickListener 
	{
	final MenuGridFragment fragment;

	MenuItemClickListener(MenuGridFragment paramMenuGridFragment) {
		fragment = paramMenuGridFragment;
	}

	/**
	 * Looks up the tapped function and launches it; if launch fails a toast tells the user.
	 */
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The host activity is set only once the fragment is attached, so clicks before that are
		// ignored.
		if (MenuGridFragment.hostActivity == null)
			return;
		MenuFunction localFunction = (MenuFunction) fragment.adapter.getItem(paramInt);
		if (!Q98MenuConfig.launchItem(MenuGridFragment.hostActivity,
				localFunction))
			ToastHelper
					.showToast(
							MenuGridFragment.hostActivity.getApplicationContext(),
							MenuGridFragment.hostActivity.getResources().getString(
									ResourceIds2.startactivity_error));
	}
}
