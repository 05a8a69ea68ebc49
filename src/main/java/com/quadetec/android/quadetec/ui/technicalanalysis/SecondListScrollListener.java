/*
 * Records the second list's scroll position into the same fields as the first list's listener, so
 * the list scrolled last decides where both are restored.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;
import android.widget.AbsListView;

class SecondListScrollListener implements AbsListView.OnScrollListener
{
   final TechnicalFragment fragment;

   SecondListScrollListener(TechnicalFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState)
   {
      // Flinging is ignored, and an empty list, which has no child at index 0, leaves the saved
      // values unchanged.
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
