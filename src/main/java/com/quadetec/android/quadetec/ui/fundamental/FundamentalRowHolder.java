package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MarqueeTextView;

/**
 * Holds the views of one fundamental row for reuse. Fields left unused by a given layout stay
 * null.
 */
class FundamentalRowHolder {

  MarqueeTextView nameText;
  FontFitTextView valueFirst;
  FontFitTextView valueSecond;
  FontFitTextView valueThird;
  FontFitTextView valueFourth;
  FontFitTextView valueFifth;
  FontFitTextView valueSixth;
  FontFitTextView valueSeventh;
  FontFitTextView valueEighth;
  TextView yearView;
  TextView lastYearView;
  TextView titleView;
  TextView dateView;
  FontFitTextView valueNinth;
  FontFitTextView valueTenth;
  FontFitTextView valueEleventh;
  FontFitTextView valueTwelfth;
  FontFitTextView valueThirteenth;
  FontFitTextView valueFourteenth;
  FrameLayout frame;
  MarqueeTextView fullNameText;
  LinearLayout rootLayout;
  TextView unitView;
  fa_item_2r primaryItem;
  fa_item_2r_2 secondaryItem;
  TextView changeView;
  TextView lastQuarterView;

  /**
   * Fixed to the view that created this holder.
   */
  final FundamentalView owner;

  FundamentalRowHolder(FundamentalView fundamentalView) {
    this.owner = fundamentalView;
  }
}
