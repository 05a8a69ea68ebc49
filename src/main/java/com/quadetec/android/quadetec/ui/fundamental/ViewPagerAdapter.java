package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pager adapter over a fixed list of views that are already built. Each page object is its own
 * view.
 */
public class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {
	
	final FundamentalFinanceFragment owner;
	List pages;

    public ViewPagerAdapter(FundamentalFinanceFragment paramFundamentalFinanceFragment, List paramList) {
    	owner = paramFundamentalFinanceFragment;
        pages = paramList;
    }

    @Override
    public void startUpdate(View paramView) {

    }

    @Override
    public Object instantiateItem(View paramView, int paramInt) {
        ((ViewPager)paramView).addView((View)pages.get(paramInt));
        return pages.get(paramInt);
    }

    @Override
    public void destroyItem(View paramView, int paramInt, Object paramObject) {
        ((ViewPager)paramView).removeView((View)(pages.get(paramInt)));
    }

    @Override
    public void finishUpdate(View paramView) {

    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        // This works because the object returned when a page is added is the view itself.
        return paramView == paramObject;
    }

    @Override
    public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader) {

    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so the pages are not restored.
        return null;
    }

    @Override
    public int getCount() {
        // The page count is the list size.
        return pages.size();
    }
}
