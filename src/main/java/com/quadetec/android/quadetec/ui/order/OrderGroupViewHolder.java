/*
 * Caches the name and mark TextViews of one OrderGroupAdapter row in the view's tag, so reused
 * rows skip findViewById.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.TextView;

class OrderGroupViewHolder
{
  TextView nameView;
  TextView valueView;
  final OrderGroupAdapter adapter;
  
  OrderGroupViewHolder(OrderGroupAdapter adapter)
  {
    this.adapter = adapter;
  }
}
