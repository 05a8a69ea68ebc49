package com.quadetec.android.quadetec.ui.option;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

/**
 * View holder for an option chain row: the call/put buy-sell buttons, call/put price cells and
 * header labels, kept to skip repeated lookups.
 */
class OptionRowHolder {
   LinearLayout rowLayout;
   FontFitTextView quoteTextView;
   Button buyCallButton;
   Button sellCallButton;
   Button buyPutButton;
   Button sellPutButton;
   Button switchButton;
   TextView callPriceLabel;
   TextView callPriceValue;
   TextView callBidValue;
   TextView callAskValue;
   TextView callVolumeValue;
   TextView strikeLabel;
   TextView strikeValue;
   TextView putVolumeValue;
   TextView putAskValue;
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
