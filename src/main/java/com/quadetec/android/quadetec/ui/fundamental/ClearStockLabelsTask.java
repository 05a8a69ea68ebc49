/*
 * Clears the static default report and blanks the first stock and quarter labels on every child
 * panel reached through owner.clickListener.panel, refreshing each panel's adapter.
 */
package com.quadetec.android.quadetec.ui.fundamental;

class ClearStockLabelsTask implements Runnable {

   final DelayedPostRunnable owner;
   ClearStockLabelsTask(DelayedPostRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
    	// defaultReport is static, so this reset is seen by every FundamentalPanel, not only the
    	// one reached here.
    	FundamentalPanel.defaultReport = null;   	
         for (int i = 0; i < owner.clickListener.panel.childPanels.length; i++) {
     	       owner.clickListener.panel.childPanels[i].getButtonStock1().setText("");
     	       owner.clickListener.panel.childPanels[i].getAdapter().notifyDataSetChanged();
     	       owner.clickListener.panel.childPanels[i].getButtonQuarter1().setText("");
     	 }
   }
}
