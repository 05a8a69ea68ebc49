/*
 * Feeds a fixed list of prebuilt views to a ViewPager, one page per list element. The same view
 * objects are attached again whenever a page is instantiated. destroyItem leaves pages attached,
 * and saveState returns null, so the pager keeps no saved adapter state.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ChartPagerAdapter3 extends android.support.v4.view.PagerAdapter {
	final RealtimeListFragment chartFragment;
	List views;
	public ChartPagerAdapter3(RealtimeListFragment chartFragment,List views) {
		this.views = views;
		this.chartFragment = chartFragment;
	}
	@Override
	public int getCount() {
		return this.views.size();
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
	}
	@Override
	public Object instantiateItem(View container, int position) {
		// A view can have only one parent, so a view still held by another container is detached
		// before adding. A view already inside this pager is left alone, which avoids a second
		// addView of the same child.
		ViewGroup parent = (ViewGroup)((View)this.views.get(position)).getParent();
		if(parent == null) {
			((ViewPager) container).addView((View)this.views.get(position));
		} else {
			if(parent != container) {
				parent.removeView((View)this.views.get(position));
				((ViewPager) container).addView((View)this.views.get(position));
			}
		}
		return this.views.get(position);
	}
	@Override
	public void finishUpdate(View container) {}
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}
	@Override
	public Parcelable saveState() {return null;}
	@Override
	public void startUpdate(View container) {}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity check works because instantiateItem returns the page view itself as the
		// page's key object.
		return (view == object);
	}

}
