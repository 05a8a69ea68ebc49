/*
 * Pager adapter that serves a caller-supplied list of ready-made views to a ViewPager, with each
 * element acting as both the page view and its key object. Pages are added to the container when
 * instantiated and removed when destroyed, and no state is saved or restored.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class CandlestickPagerAdapter2 extends android.support.v4.view.PagerAdapter 
{
	final CandlestickActivity activity;	
	/**
	 * Every element must be a View, because instantiateItem and destroyItem cast to View.
	 */
	List items;
	
	public CandlestickPagerAdapter2(CandlestickActivity activity, List items) {
		
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) items.get(position));
		return items.get(position);
	}

	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A plain identity check is enough because instantiateItem returns the view itself as the
		// page's key.
		return view == object;
	}


	@Override
	public void finishUpdate(View container) {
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
