/*
 * Backs a ViewPager with a list of page views supplied by the revenue fragment. Each position maps
 * to the view at that list index, which is added to the pager when instantiated and removed when
 * destroyed. The page view itself is returned as the key, so isViewFromObject is a plain identity
 * check.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ImagePagerAdapter extends android.support.v4.view.PagerAdapter   
{
   
   public ImagePagerAdapter(RevenueFragment fragment,List pages) 
   {
      this.fragment = fragment;
      
      this.pages = pages;
   }

   public int getCount() 
   {
      

      // The list is read on each call, so pages added to it appear only after the pager is told
      // the data changed.
      return pages.size();
   }

   public Object instantiateItem(View container, int position) 
   {
      ((ViewPager)container).addView((View)pages.get(position));
      
      return pages.get(position);
   }

   public void destroyItem(View container, int position, Object object) 
   {
      ((ViewPager)container).removeView((View)pages.get(position));
   }

   public void finishUpdate(View container) 
   {
      
      
   }

   public void restoreState(Parcelable state, ClassLoader loader) 
   {
      
   }

   public Parcelable saveState() 
   {
      // No state is saved, so a restored pager starts from the list as it then stands.
      return null;
   }

   public void startUpdate(View container) 
   {
      
      
   }

   public boolean isViewFromObject(View view, Object object) 
   {
      return view == object;
   }

   List pages;
   final RevenueFragment fragment;




}
