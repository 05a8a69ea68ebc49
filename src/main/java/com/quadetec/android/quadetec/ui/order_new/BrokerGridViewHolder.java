/*
 * Holds the name button and check image of one broker grid cell, along with the adapter that built
 * it.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

class BrokerGridViewHolder
{
  GridViewButton nameButton;
  ImageView checkImage;
  final BrokerGridAdapter2 adapter;
  
  BrokerGridViewHolder(BrokerGridAdapter2 adapter)
  {
    this.adapter = adapter;
  }
}
