/*
 * Keeps the revenue fragment's page indicator images in step with the ViewPager. On each page
 * selection, the selected indicator gets the pressed drawable and every other one the released
 * drawable; scroll events are ignored.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.resources.DrawableRes;

public class MenuPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener 
{

   public MenuPageChangeListener(RevenueFragment fragment) 
   {
      this.fragment = fragment;
   }

   public void onPageScrollStateChanged(int state) 
   {
   
   }

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
   {
      
   }

   /**
    * Highlights the indicator of the given page and resets the others.
    */
   public void onPageSelected(int index) 
   {
      // The indicator array's length, not the pager's page count, decides how many images change,
      // and an index beyond the array highlights none.
      for(int i=0; i<fragment.pageIndicators.length; i++)
      {
         
         if(i==index)
         {
            fragment.pageIndicators[i].setImageDrawable(fragment.getResources().getDrawable(DrawableRes.menupagebt_down));       
         }
         else
         { 
            fragment.pageIndicators[i].setImageDrawable(fragment.getResources().getDrawable(DrawableRes.menupagebt_up));
         }
      }
   
      
   }

   final RevenueFragment fragment;

}
