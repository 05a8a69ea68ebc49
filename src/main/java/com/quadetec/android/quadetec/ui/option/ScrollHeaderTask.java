/*
 * Runnable that scrolls OptionQuoteView's static headScrollLeft horizontally to
 * OptionInfoPanel.savedScrollX, with vertical offset 0.
 */
package com.quadetec.android.quadetec.ui.option;

class ScrollHeaderTask implements Runnable {
   final OptionQuoteView owner;

   ScrollHeaderTask(OptionQuoteView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      OptionQuoteView.headScrollLeft.scrollTo(OptionInfoPanel.savedScrollX, 0);
   }
}
