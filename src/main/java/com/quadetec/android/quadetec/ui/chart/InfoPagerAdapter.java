/*
 * Pager adapter that shows a fixed list of ready-made views, one page per item.
 * WarrantChartFragment uses one instance for each of its two info panels. The list is kept by
 * reference, and instantiateItem hands back the stored view itself, moving it into this pager when
 * needed. The update and save/restore callbacks do nothing, so no page state is saved beyond the
 * list itself.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class InfoPagerAdapter extends PagerAdapter{
	final WarrantChartFragment fragment;
	List items;
	public InfoPagerAdapter(WarrantChartFragment fragment,List items) {
		super();
		this.fragment=fragment;
		this.items=items;
		
	}

	

	@Override
	public int getCount() {
		// The size is read from the list on each call, so pages added to the shared list show up
		// after notifyDataSetChanged.
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Every item must be a View; any other element fails this cast.
		View page = (View) items.get(position);
		ViewGroup group = (ViewGroup) page.getParent();
		// detach the page from a previous parent before adding it to this pager
		if (group != container) {
			if (group != null) {
				group.removeView(page);
			}
			((ViewPager) container).addView(page);
		}
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		 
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



	@Override
	public boolean isViewFromObject(View container, Object obj) {
		return container == obj;
	}

}
