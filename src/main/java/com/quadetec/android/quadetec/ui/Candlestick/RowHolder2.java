/*
 * Views of one chart cell filled by createRow; whether typedLayout or customLayout is visible
 * depends on the filter name's prefix.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class RowHolder2 {

  final CandlestickAdapter adapter;

  View rootView;
  TextView label;
  ImageView image;
  CandlestickIconPanel chartView;
  TableRow row;
  RelativeLayout customLayout;
  RelativeLayout typedLayout;

  public RowHolder2(CandlestickAdapter adapter) {
    this.adapter = adapter;
  }
}
