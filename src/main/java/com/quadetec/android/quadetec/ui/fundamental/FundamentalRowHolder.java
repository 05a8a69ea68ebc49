/*
 * Groups the widgets of one fundamental data row: two marquee name labels, fourteen font-fitting
 * cells, seven plain text labels, a header layout, a company item layout and two item views. It
 * also keeps a reference to the owning FundamentalView.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MarqueeTextView;

class FundamentalRowHolder {

  MarqueeTextView nameText;
  FontFitTextView fitText01;
  FontFitTextView fitText02;
  FontFitTextView fitText03;
  FontFitTextView fitText04;
  FontFitTextView fitText05;
  FontFitTextView fitText06;
  FontFitTextView fitText07;
  FontFitTextView fitText08;
  TextView text01;
  TextView text02;
  TextView text03;
  TextView text04;
  FontFitTextView fitText09;
  FontFitTextView fitText10;
  FontFitTextView fitText11;
  FontFitTextView fitText12;
  FontFitTextView fitText13;
  FontFitTextView fitText14;
  FrameLayout headLayout;
  MarqueeTextView fullNameText;
  LinearLayout companyItem;
  TextView text05;
  fa_item_2r primaryItem;
  fa_item_2r_2 secondaryItem;
  TextView text06;
  TextView text07;

  final FundamentalView owner;

  /**
   * Only the owner is set here; every widget field stays null until the code building the row
   * assigns it.
   */
  FundamentalRowHolder(FundamentalView fundamentalView) {
    this.owner = fundamentalView;
  }
}
