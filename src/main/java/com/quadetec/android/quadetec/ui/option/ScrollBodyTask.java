/*
 * Runnable that scrolls OptionQuoteView's static headScrollRight horizontally to
 * OptionInfoPanel.savedScrollX, with vertical offset 0.
 */
package com.quadetec.android.quadetec.ui.option;

class ScrollBodyTask implements Runnable {
   final OptionQuoteView owner;

   ScrollBodyTask(OptionQuoteView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      OptionQuoteView.headScrollRight.scrollTo(OptionInfoPanel.savedScrollX, 0);
   }
}
