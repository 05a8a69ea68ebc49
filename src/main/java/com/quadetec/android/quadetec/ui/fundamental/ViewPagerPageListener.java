/*
 * When a page is selected, updates the dividend fragment's page indicators: the selected position
 * gets the down image and every other indicator gets the up image. Scroll callbacks do nothing.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.support.v4.view.ViewPager;

import com.quadetec.android.resources.DrawableRes;

public class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
  final DividendFragment fragment;

  public ViewPagerPageListener(DividendFragment dividendFragment) {
    this.fragment = dividendFragment;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Every indicator is rewritten on each selection, which resets the previously selected one. A
    // position past the array leaves all indicators showing the up image.
    for (int i = 0; i < fragment.pageIndicators.length; i++) {
      if (i == position) {
        fragment.pageIndicators[i].setImageDrawable(fragment.getResources()
            .getDrawable(DrawableRes.menupagebt_down));
      } else {
        fragment.pageIndicators[i].setImageDrawable(fragment.getResources()
            .getDrawable(DrawableRes.menupagebt_up));
      }
    }
  }
}
