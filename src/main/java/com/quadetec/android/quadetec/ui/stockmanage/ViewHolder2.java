/*
 * Caches one row's cell views and its adapter so TransactionListAdapter2.getView looks the cells
 * up only when the row is first inflated.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.ImageButton;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ViewHolder2
{
  FontFitTextView enterDateView;
  FontFitTextView tradeTypeView;
  FontFitTextView nameView;
  FontFitTextView volumeView;
  FontFitTextView priceView;
  ImageButton removeButton;
  final TransactionListAdapter2 adapter;
  
  ViewHolder2(TransactionListAdapter2 adapter) {
    this.adapter = adapter;
  }
}
