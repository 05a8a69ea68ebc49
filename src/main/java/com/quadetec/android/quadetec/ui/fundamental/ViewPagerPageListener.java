package com.quadetec.android.quadetec.ui.fundamental;

import android.support.v4.view.ViewPager;

import com.quadetec.android.resources.DrawableRes;

/**
 * Highlights the page indicator that matches the selected pager page. Both scroll callbacks are
 * left empty because only the settled selection matters here.
 */
public class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
  final DividendFragment fragment;

  public ViewPagerPageListener(DividendFragment dividendFragment) {
    this.fragment = dividendFragment;
  }

  @Override
  public void onPageScrollStateChanged(int arg0) {

  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {

  }

  @Override
  public void onPageSelected(int arg0) {
    // Exactly one indicator ends in the "down" image and the rest in "up". An index outside the
    // array range leaves every indicator in the "up" state.
    for (int i = 0; i < fragment.pageIndicators.length; i++) {
      if (i == arg0) {
        fragment.pageIndicators[i].setImageDrawable(fragment.getResources()
            .getDrawable(DrawableRes.menupagebt_down));
      } else {
        fragment.pageIndicators[i].setImageDrawable(fragment.getResources()
            .getDrawable(DrawableRes.menupagebt_up));
      }
    }
  }
}
