package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pager adapter over a fixed list of views that are already built. Each page object is its own
 * view.
 */
public class ViewPagerAdapter extends android.support.v4.view.ae {
	
	final FundamentalFinanceFragment owner;
	List pages;

    public ViewPagerAdapter(FundamentalFinanceFragment paramFundamentalFinanceFragment, List paramList) {
    	owner = paramFundamentalFinanceFragment;
        pages = paramList;
    }

    @Override
    public void a(View paramView) {

    }

    @Override
    public Object a(View paramView, int paramInt) {
        ((ViewPager)paramView).addView((View)pages.get(paramInt));
        return pages.get(paramInt);
    }

    @Override
    public void a(View paramView, int paramInt, Object paramObject) {
        ((ViewPager)paramView).removeView((View)(pages.get(paramInt)));
    }

    @Override
    public void b(View paramView) {

    }

    @Override
    public boolean a(View paramView, Object paramObject) {
        // This works because the object returned when a page is added is the view itself.
        return paramView == paramObject;
    }

    @Override
    public void a(Parcelable paramParcelable, ClassLoader paramClassLoader) {

    }

    @Override
    public Parcelable a() {
        // No state is saved, so the pages are not restored.
        return null;
    }

    @Override
    public int b() {
        // The page count is the list size.
        return pages.size();
    }
}
