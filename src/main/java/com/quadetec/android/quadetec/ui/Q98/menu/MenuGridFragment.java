/*
 * Shows the function menu for the page type stored in stockmenuActivity.pageType as a grid.
 * onCreateView only finds the grid. onActivityCreated stores the host activity in a static field,
 * sets the title, uses two columns on premium editions, and attaches a MenuGridAdapter and a
 * MenuItemClickListener. onDetach clears the static host only when this fragment's own activity is
 * finishing.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class MenuGridFragment extends Fragment {
	MenuGridAdapter adapter;
	/**
	 * Shared with MenuItemClickListener. While it is null, taps do nothing.
	 */
	static Activity hostActivity;
	private GridView gridView;

	public MenuGridFragment() {
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				LayoutIds.q98_menu_fragment, container, false);
		this.gridView = ((GridView) view
				.findViewById(ViewIds.q98_grid_view));
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hostActivity = getActivity();
		if (hostActivity == null)
			return;
		// Without a page type there is no title or grid config to build, so the grid stays empty
		// and has no click listener.
		if (stockmenuActivity.pageType == null) {
			return;
		}
		stockmenuFrameFragment.setTitle(
				Q98MenuConfig.getTitle(hostActivity,
						stockmenuActivity.pageType));
		if ((Quadetec.isPremiumMenu() || Quadetec.isTrend() || Quadetec.isMultiColumnEdition())
				&& Quadetec.isPremiumLevel())
			this.gridView.setNumColumns(2);
		this.adapter = new MenuGridAdapter(hostActivity, this.gridView,
				new Q98MenuConfig(stockmenuActivity.pageType));

		this.gridView.setOnItemClickListener(new MenuItemClickListener(this));
		if (this.gridView != null)
			this.gridView.setAdapter(this.adapter);
	}

	public void onResume() {
		super.onResume();
	}

	public void onDetach() {
		if (hostActivity == getActivity() && getActivity().isFinishing())
			hostActivity = null;
		super.onDetach();
	}
}
