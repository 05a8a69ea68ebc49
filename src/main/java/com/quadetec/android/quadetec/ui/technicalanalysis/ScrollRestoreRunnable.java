/*
 * Posted with a delay by PageChangeListener when the second list is not ready; it attaches the
 * second list's scroll listener.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class ScrollRestoreRunnable implements Runnable
{
   final TechnicalFragment fragment;

   ScrollRestoreRunnable(TechnicalFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void run()
   {
      fragment.attachSecondScrollListener();
   }
}
