/*
 * Runnable that, when run, replaces the Option screen's content with whatever view its info panel
 * currently reports as active.
 */
package com.quadetec.android.quadetec.ui.option;

class LayoutApplyTask implements Runnable {
   final Option option;

   LayoutApplyTask(Option option) {
      this.option = option;
   }

   @Override
   public void run() {
      this.option.setContentView(this.option.optionPanel.getActiveView());
   }
}
