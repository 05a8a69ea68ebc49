package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views owned by the fragment.
 */
public class ImagePagerAdapter extends android.support.v4.view.PagerAdapter   
{
   
   public ImagePagerAdapter(RevenueFragment fragment,List pages) 
   {
      this.fragment = fragment;
      
      this.pages = pages;
   }

   public int getCount() 
   {
      

      return pages.size();
   }

   /**
    * Adds the page view to the pager and returns that same view as the page key, which is why the
    * view-to-key check is an identity test.
    */
   public Object instantiateItem(View arg0, int arg1) 
   {
      ((ViewPager)arg0).addView((View)pages.get(arg1));
      
      return pages.get(arg1);
   }

   public void destroyItem(View arg0, int arg1, Object arg2) 
   {
      ((ViewPager)arg0).removeView((View)pages.get(arg1));
   }

   public void finishUpdate(View arg0) 
   {
      
      
   }

   public void restoreState(Parcelable arg0, ClassLoader arg1) 
   {
      
   }

   /**
    * No state is saved, so pages are rebuilt from the list.
    */
   public Parcelable saveState() 
   {
      return null;
   }

   public void startUpdate(View arg0) 
   {
      
      
   }

   public boolean isViewFromObject(View arg0, Object arg1) 
   {
      return arg0 == arg1;
   }

   List pages;
   final RevenueFragment fragment;




}
