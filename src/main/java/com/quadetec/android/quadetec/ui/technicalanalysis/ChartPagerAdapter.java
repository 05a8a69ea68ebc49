/*
 * Supplies a fixed list of page views to a ViewPager. Each page object is the View itself: it is
 * added to the pager container when instantiated, removed when destroyed, and matched back by
 * identity. TechnicalFragment builds the list and passes itself as owner.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class ChartPagerAdapter extends PagerAdapter
{
   final TechnicalFragment owner;
   List pages;

   public ChartPagerAdapter(TechnicalFragment owner, List pager)
   {
      this.owner = owner;
      this.pages = pager;
   }

   @Override
   public int getCount()
   {
      return pages.size();
   }

   /**
    * Adds the view at this position to the pager and returns that same view as the page key, which
    * is what lets isViewFromObject compare by plain identity.
    */
   @Override
   public Object instantiateItem(View container, int position)
   {
      ((ViewPager) container).addView((View) pages.get(position));
      return pages.get(position);
   }

   @Override
   public void destroyItem(View container, int position, Object object)
   {
      ((ViewPager) container).removeView((View) pages.get(position));
   }

   @Override
   public void finishUpdate(View container)
   {

   }

   @Override
   public void restoreState(Parcelable state, ClassLoader loader)
   {

   }

   /**
    * Returning null means the pager keeps no adapter state across recreation, and restoreState has
    * nothing to read back.
    */
   @Override
   public Parcelable saveState()
   {

      return null;
   }

   @Override
   public void startUpdate(View container)
   {

   }

   @Override
   public boolean isViewFromObject(View view, Object object)
   {
      return (view == object);
   }

}
