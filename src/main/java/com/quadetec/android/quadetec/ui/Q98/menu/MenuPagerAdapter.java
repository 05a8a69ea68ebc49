/*
 * Pager adapter over a fixed list of prebuilt page views. Each view is its own page key: it is
 * added to the container on instantiate and removed on destroy.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MenuPagerAdapter
  extends PagerAdapter
{
  private List pages;
  final stockmenuActivity activity;
  
  /**
   * The list is stored as given, so getCount follows any later change to it.
   */
  public MenuPagerAdapter(stockmenuActivity menuActivity, List pageViews)
  {
    this.activity = menuActivity;
    this.pages = pageViews;
  }
  
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)this.pages.get(position));
  }
  
  public Object instantiateItem(ViewGroup container, int position)
  {
    // Pages fill the container in both directions.
    container.addView((View)this.pages.get(position), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return this.pages.get(position);
  }
  
  public int getCount()
  {
    return this.pages.size();
  }
  
  public boolean isViewFromObject(View view, Object object)
  {
    // This matches because instantiateItem returns the very view it added.
    return view == object;
  }
}
