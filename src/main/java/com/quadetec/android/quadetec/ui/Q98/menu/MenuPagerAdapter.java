package com.quadetec.android.quadetec.ui.Q98.menu;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of prebuilt views; each page object is its own view.
 */
public class MenuPagerAdapter
  extends PagerAdapter
{
  private List pages;
  final stockmenuActivity activity;
  
  public MenuPagerAdapter(stockmenuActivity paramstockmenuActivity, List paramList)
  {
    this.activity = paramstockmenuActivity;
    this.pages = paramList;
  }
  
  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    // Removes the same view instance that was added for this position.
    paramViewGroup.removeView((View)this.pages.get(paramInt));
  }
  
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    // Pages fill the container in both directions.
    paramViewGroup.addView((View)this.pages.get(paramInt), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return this.pages.get(paramInt);
  }
  
  public int getCount()
  {
    return this.pages.size();
  }
  
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    // Works only because instantiateItem returns the view itself as the key.
    return paramView == paramObject;
  }
}
