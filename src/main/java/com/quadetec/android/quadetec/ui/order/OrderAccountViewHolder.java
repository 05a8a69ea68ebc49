/*
 * Caches the row TextView for OrderAccountAdapter; it is stored in the row view's tag, so recycled
 * rows skip findViewById.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.TextView;

class OrderAccountViewHolder
{
  TextView textView;
  final OrderAccountAdapter adapter;
  
  OrderAccountViewHolder(OrderAccountAdapter adapter)
  {
    this.adapter = adapter;
  }
}
