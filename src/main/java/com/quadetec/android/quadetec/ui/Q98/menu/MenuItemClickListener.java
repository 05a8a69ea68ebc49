/*
 * Launches the MenuFunction at the tapped grid position through Q98MenuConfig.launchItem, using
 * the fragment's static host activity. When launchItem reports failure, shows the start-activity
 * error toast.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class MenuItemClickListener
  implements AdapterView.OnItemClickListener 
	{
	final MenuGridFragment fragment;

	MenuItemClickListener(MenuGridFragment gridFragment) {
		fragment = gridFragment;
	}

	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// The host is cleared once its activity finishes, so a late tap is dropped.
		if (MenuGridFragment.hostActivity == null)
			return;
		MenuFunction function = (MenuFunction) fragment.adapter.getItem(position);
		if (!Q98MenuConfig.launchItem(MenuGridFragment.hostActivity,
				function))
			ToastHelper
					.showToast(
							MenuGridFragment.hostActivity.getApplicationContext(),
							MenuGridFragment.hostActivity.getResources().getString(
									ResourceIds2.startactivity_error));
	}
}
