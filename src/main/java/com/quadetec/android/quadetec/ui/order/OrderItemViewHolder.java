/*
 * Holds the views of one order list row, namely four layout rows, eighteen text fields and two
 * buttons, plus that row's button listener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class OrderItemViewHolder
{
  FrameLayout rootFrame;
  LinearLayout row1, row2, row3, row4;
  FontFitTextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18;
  Button button1, button2;

  OrderItemButtonListener itemListener;

  OrderItemViewHolder(OrderQueryAdapter4 adapter) {}
}
