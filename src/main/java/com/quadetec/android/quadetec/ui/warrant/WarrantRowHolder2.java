/*
 * Caches the thirteen text cells, the row LinearLayout and the FrameLayout of one inflated warrant
 * row. WarrantRowAdapter stores it as the row's tag and writes cells through it, so recycled rows
 * need no fresh findViewById calls.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class WarrantRowHolder2
{
  WarrantRowHolder2(WarrantRowAdapter owner)
  {
    this.owner = owner;
  }

  FontFitTextView changeRateText;
  FontFitTextView changeText;
  FontFitTextView callPutText;
  FontFitTextView deltaText;
  FontFitTextView expiryText;
  FontFitTextView impliedVolText;
  FontFitTextView latestText;
  LinearLayout rowLayout;
  FrameLayout cellFrame;
  FontFitTextView nameText;
  FontFitTextView premiumText;
  FontFitTextView statusDot;
  FontFitTextView strikeTypeText;
  FontFitTextView turnoverText;
  FontFitTextView volumeText;
  final WarrantRowAdapter owner;
}
