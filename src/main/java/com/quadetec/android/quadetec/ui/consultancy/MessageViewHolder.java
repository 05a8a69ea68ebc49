/*
 * Caches the title, date and time TextViews of one inflated message row.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.widget.TextView;

class MessageViewHolder {
  TextView dateView;
  final MessageAdapter adapter;
  TextView timeView;
  TextView titleView;

  MessageViewHolder(MessageAdapter adapter) {
    this.adapter = adapter;
  }
}
