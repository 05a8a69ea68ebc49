/*
 * Records the scroll position of the first settings list into fields it shares with the second
 * list, so PageChangeListener can line both lists up when the pager moves.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;
import android.widget.AbsListView;

class FirstListScrollListener implements AbsListView.OnScrollListener
{
   final TechnicalFragment fragment;

   FirstListScrollListener(TechnicalFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState)
   {
      // Only idle and touch-scroll states are sampled. No position is recorded while flinging, nor
      // when the list has no child, as with an empty list.
      if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL)
      {
         View v = view.getChildAt(0);
         if (v != null)
         {
            fragment.savedScrollTop = v.getTop();
            fragment.savedScrollPosition = view.getFirstVisiblePosition();
         }

      }
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
   {
   }
}
