/*
 * Keeps the activity's page indicator in step with the pager by passing each newly selected page
 * to postIndexView.setCurIndex. Scroll progress and state changes are ignored.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.support.v4.view.ViewPager;

class MenuPageChangeListener implements ViewPager.OnPageChangeListener
{
  final stockmenuActivity activity;
  
  MenuPageChangeListener(stockmenuActivity menuActivity)
  {
    this.activity = menuActivity;
  }
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  public void onPageScrollStateChanged(int state) {}
  
  public void onPageSelected(int position)
  {
    this.activity.postIndexView.setCurIndex(position);
  }
}
