/*
 * Keeps the two technical settings pages in step as the ViewPager moves between them. Scroll
 * positions recorded by the list scroll listeners are applied to the lists, scroll listeners are
 * attached to the page that becomes visible, and the page indicator images and
 * TechnicalFragment.currentPage are updated.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.support.v4.view.ViewPager;

import com.quadetec.android.resources.DrawableRes;

public class PageChangeListener implements ViewPager.OnPageChangeListener
{
   final TechnicalFragment fragment;

   public PageChangeListener(TechnicalFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onPageScrollStateChanged(int state)
   {
      // State 1 is the dragging state; as soon as a drag starts, both lists jump to the saved
      // position, so the page sliding in already matches.
      if (state == 1)
      {
         if (fragment.firstList != null)
         {
            fragment.firstList.setSelectionFromTop(fragment.savedScrollPosition, fragment.savedScrollTop);
         }
         if (fragment.secondList != null)
         {
            fragment.secondList.setSelectionFromTop(fragment.savedScrollPosition, fragment.savedScrollTop);
         }

      }
   }

   @Override
   public void onPageScrolled(int position, float offset, int offsetPixels)
   {

   }

   @Override
   public void onPageSelected(int position)
   {

      switch (position)
      {
         // Each case restores its own list and then attaches that list's scroll listener, so from
         // then on it records its own positions.
         case 0:
         {

            if (fragment.firstList != null)
            {
               fragment.firstList.setSelectionFromTop(fragment.savedScrollPosition, fragment.savedScrollTop);
               fragment.attachFirstScrollListener();
            }
            break;
         }
         case 1:
         {

            if (fragment.secondList != null)
            {
               fragment.secondList.setSelectionFromTop(fragment.savedScrollPosition, fragment.savedScrollTop);
               fragment.attachSecondScrollListener();
            }
            else
            {

               // If the second list does not exist yet, attaching its scroll listener is retried
               // once, 1.5 seconds later, through restoreScrollTask.
               fragment.handler.postDelayed(fragment.restoreScrollTask, 1500);
            }
            break;
         }

      }
      // Exactly the selected index gets the pressed indicator image, and every other index gets
      // the normal one.
      for (int i = 0; i < fragment.pageImages.length; i++)
      {
         if (i == position)
         {
            fragment.pageImages[i].setImageDrawable(fragment.getResources().getDrawable(DrawableRes.menupagebt_down));
         }
         else
         {
            fragment.pageImages[i].setImageDrawable(fragment.getResources().getDrawable(DrawableRes.menupagebt_up));
         }
      }
      fragment.currentPage = position;
   }

}
