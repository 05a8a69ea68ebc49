package com.quadetec.android.quadetec.ui.order;

import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

/**
 * View-holder for each row in the order query list.
 * Holds references to 8 data columns and 2 images.
 */
class OrderQueryHolder {

  FontFitTextView column1;
  FontFitTextView column2;
  FontFitTextView column3;
  FontFitTextView column4;
  FontFitTextView column5;
  FontFitTextView column6;
  FontFitTextView column7;
  FontFitTextView column8;
  ImageView image1;
  ImageView image2;

  final OrderQueryAdapter7 adapter;

  OrderQueryHolder(OrderQueryAdapter7 adapter) {
    this.adapter = adapter;
  }
}
