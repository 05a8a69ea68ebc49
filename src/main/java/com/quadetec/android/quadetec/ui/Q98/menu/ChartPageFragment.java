/*
 * Pager page holding a single AdBannerView. The page index picks which ad unit the banner loads,
 * and resume, pause and destroy are forwarded so the banner follows the fragment's lifecycle.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.android.quadetec.ui.Q98.util.AdBannerView;

public class ChartPageFragment extends Fragment {
	private AdBannerView contentView;
	private int pageIndex;
	/**
	 * Returns this so it can be chained after construction; call it before onCreateView, otherwise
	 * ad unit 0 is used.
	 */
	public ChartPageFragment setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		return this;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		contentView = new AdBannerView(this.getActivity());
		contentView.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0)); 
		contentView.selectAdUnit(pageIndex);
		contentView.loadAd();
		return contentView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// The banner exists only after onCreateView, so lifecycle calls made before that are
		// skipped.
		if(contentView != null) {
			contentView.resume();
		}
	}
	@Override
	public void onPause() {
		if(contentView != null) {
			contentView.pause();
		}
		super.onPause();
	}
	@Override
	public void onDestroy() {
		if(contentView != null) {
			contentView.destroy();
		}
		super.onDestroy();
	}
}
