package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages a fixed list of prebuilt views in a ViewPager. A view is added to the pager when its page
 * is created and removed when it is destroyed, and each view is its own page key. No adapter state
 * is saved or restored.
 */
public class ViewListPagerAdapter extends PagerAdapter {
  final DividendFragment fragment;
  /**
   * A raw list whose entries are cast to View, so a non-View entry throws ClassCastException when
   * its page is created.
   */
  List views;

  public ViewListPagerAdapter(DividendFragment dividendFragment, List list) {
    this.fragment = dividendFragment;
    views = list;
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public Object instantiateItem(View container, int position) {
    ((ViewPager) container).addView((View) views.get(position));
    // Returning the view itself is what lets isViewFromObject use a plain identity check.
    return views.get(position);
  }

  /**
   * Removes the view found by position in the list rather than the passed object; both refer to
   * the same view here.
   */
  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView((View) views.get(position));
  }

  @Override
  public void finishUpdate(View container) {

  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {

  }

  @Override
  public Parcelable saveState() {
    // Returning null means the pager keeps no adapter state across recreation.
    return null;
  }

  @Override
  public void startUpdate(View container) {

  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
