/*
 * Supplies ViewPager pages from a list of fragments; a position past the end of the list yields
 * null, and a null list counts as zero pages.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.support.v4.app.Fragment;

import java.util.List;

class CandlestickPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

  final Eod_Target_Activity activity;

  List fragments;

  public CandlestickPagerAdapter(Eod_Target_Activity activity, android.support.v4.app.FragmentManager fragmentManager, List fragments) {
    super(fragmentManager);
    this.activity = activity;
    // Any fragment list already reported for this manager is emptied before the new list is kept.
    if(android.support.v4.app.FragmentLists.getFragments(fragmentManager) != null) {
      android.support.v4.app.FragmentLists.getFragments(fragmentManager).clear();
    }
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {
    return (Fragment)(position < fragments.size() ? fragments.get(position) : null);
  }

  // Always report the page as changed so it gets recreated.
  @Override
  public int getItemPosition(Object object) {
    // -2 is PagerAdapter.POSITION_NONE.
    return -2;
  }

  @Override
  public int getCount() {
    return fragments != null ? fragments.size() : 0;
  }
}
