package com.quadetec.android.quadetec.ui.fundamental;

/**
 * Clears the first stock's saved report and its labels in every child panel, so the panels show no
 * stale data for the stock being replaced.
 */
class ClearStockLabelsTask implements Runnable {

   final DelayedPostRunnable owner;
   ClearStockLabelsTask(DelayedPostRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
    	FundamentalPanel.defaultReport = null;   	
         for (int i = 0; i < owner.listener.fragment.childPanels.length; i++) {
     	       // Each panel's adapter is refreshed between the two label resets, so the list
     	       // redraws with the shared default report now empty.
     	       owner.listener.fragment.childPanels[i].getButtonStock1().setText("");
     	       owner.listener.fragment.childPanels[i].getAdapter().notifyDataSetChanged();
     	       owner.listener.fragment.childPanels[i].getButtonQuarter1().setText("");
     	 }
   }
}
