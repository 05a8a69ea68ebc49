/*
 * Holder with no logic, keeping one option row's layout, its call and put price, bid, ask, volume
 * and change fields, the strike, month, header and label texts, and its buy, sell and switch
 * buttons. The constructor sets only the owning OptionQuoteView; every other field stays null
 * until code elsewhere assigns it.
 */
package com.quadetec.android.quadetec.ui.option;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class OptionRowHolder {
   LinearLayout rowLayout;
   FontFitTextView quoteTextView;
   Button buyCallButton;
   Button sellCallButton;
   Button buyPutButton;
   Button sellPutButton;
   Button switchButton;
   FontFitTextView callPriceLabel;
   FontFitTextView callPriceValue;
   FontFitTextView callBidValue;
   FontFitTextView callAskValue;
   FontFitTextView callVolumeValue;
   FontFitTextView strikeLabel;
   FontFitTextView strikeValue;
   FontFitTextView putVolumeValue;
   FontFitTextView putAskValue;
   FontFitTextView putBidValue;
   FontFitTextView putPriceValue;
   FontFitTextView putPriceLabel;
   FontFitTextView callChangeValue;
   FontFitTextView putChangeValue;
   FontFitTextView headerTitle;
   FontFitTextView headerSubtitle;
   FontFitTextView monthValue;
   FontFitTextView monthLabel;
   FontFitTextView volumeLabel;
   FontFitTextView openInterestLabel;
   FontFitTextView changeLabel;
   final OptionQuoteView owner;

   OptionRowHolder(OptionQuoteView owner) {
      this.owner = owner;
   }
}
