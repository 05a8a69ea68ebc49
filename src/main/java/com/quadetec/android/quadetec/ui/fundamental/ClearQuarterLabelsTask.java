/*
 * Runs on the UI thread half a second after a compare stock is picked. It drops the fragment's
 * compare report and blanks each child panel's second stock and quarter labels.
 */
package com.quadetec.android.quadetec.ui.fundamental;

class ClearQuarterLabelsTask implements Runnable {

   final PostDelayedResetTask poster;
   ClearQuarterLabelsTask(PostDelayedResetTask poster) {
      this.poster = poster;
   }

   @Override
   public void run() {
      poster.listener.fragment.report=null;
 	       for (int i = 0; i < poster.listener.fragment.childPanels.length; i++) {
             poster.listener.fragment.childPanels[i].getButtonStock2().setText("");
    	       // Each adapter is notified after report is nulled, so any redraw it triggers
    	       // happens with report already null.
    	       poster.listener.fragment.childPanels[i].getAdapter().notifyDataSetChanged();
    	       poster.listener.fragment.childPanels[i].getButtonQuarter2().setText("");
    	 }
   }
}
