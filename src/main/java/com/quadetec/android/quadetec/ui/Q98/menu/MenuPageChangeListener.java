package com.quadetec.android.quadetec.ui.Q98.menu;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page indicator in step with the menu pager.
 */
class MenuPageChangeListener implements ViewPager.OnPageChangeListener
{
  final stockmenuActivity activity;
  
  MenuPageChangeListener(stockmenuActivity paramstockmenuActivity)
  {
    this.activity = paramstockmenuActivity;
  }
  
  public void onPageScrolled(int paramInt, float paramFloat, int paramInt2) {}
  
  public void onPageScrollStateChanged(int paramInt) {}
  
  public void onPageSelected(int paramInt)
  {
    // The position is the zero-based index of the page now shown.
    this.activity.postIndexView.setCurIndex(paramInt);
  }
}
