package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages over a fixed list of views held by the caller. The list's order defines the page indices,
 * and the list is never copied.
 */
public class ViewListPagerAdapter extends PagerAdapter {
  final DividendFragment fragment;
  List views;

  public ViewListPagerAdapter(DividendFragment dividendFragment, List list) {
    this.fragment = dividendFragment;
    views = list;
  }

  @Override
  public int getCount() {
    return views.size();
  }

  /**
   * The page's key object is the view itself, which is why isViewFromObject can compare by
   * identity.
   */
  @Override
  public Object instantiateItem(View arg0, int arg1) {
    ((ViewPager) arg0).addView((View) views.get(arg1));
    return views.get(arg1);
  }

  @Override
  public void destroyItem(View arg0, int arg1, Object arg2) {
    ((ViewPager) arg0).removeView((View) views.get(arg1));
  }

  @Override
  public void finishUpdate(View arg0) {

  }

  @Override
  public void restoreState(Parcelable arg0, ClassLoader arg1) {

  }

  @Override
  public Parcelable saveState() {
    // No state is saved, so the pager rebuilds its pages from the list after recreation.
    return null;
  }

  @Override
  public void startUpdate(View arg0) {

  }

  @Override
  public boolean isViewFromObject(View arg0, Object arg1) {
    return arg0 == arg1;
  }
}
