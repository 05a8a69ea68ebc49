/*
 * Serves a fixed list of prebuilt views as ViewPager pages, one page per list element.
 * instantiateItem attaches a view to the pager and returns that view as the page key, which
 * isViewFromObject matches by identity. Pages are never detached, and no state is saved or
 * restored.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class ChartPagerAdapter2 extends PagerAdapter {

	final RealtimeCountFragment host;
	/**
	 * Elements are cast to View, and element i is page i.
	 */
	List views;

	public ChartPagerAdapter2(RealtimeCountFragment host, List views) {
		this.host = host;
		this.views = views;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		// A view can have only one parent, so it is left alone when it already sits in this pager
		// and detached first when another group holds it.
		ViewParent parent = ((View) views.get(position)).getParent();
		ViewGroup group = null;

		if (parent != null) {
			group = (ViewGroup) parent;

			if (group == collection) {

			} else {
				group.removeView(((View) views.get(position)));
				((ViewPager) collection).addView(((View) views.get(position)));
			}

		} else if (parent == null) {

			((ViewPager) collection).addView(((View) views.get(position)));

		}

		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
