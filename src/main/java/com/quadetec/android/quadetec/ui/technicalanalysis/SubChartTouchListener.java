/*
 * Touch listener for a sub chart that hides the cross info on any touch and returns false, so the
 * event stays unconsumed and other handlers still receive it.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.MotionEvent;
import android.view.View;

class SubChartTouchListener implements View.OnTouchListener {
   final ConsultancySubChart subChart;

   SubChartTouchListener(ConsultancySubChart subChart) {
      this.subChart = subChart;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      ConsultancyChartFragment.hideCrossInfo();
      return false;
   }
}
