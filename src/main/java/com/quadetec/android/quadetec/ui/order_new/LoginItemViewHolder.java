/*
 * Caches the checkbox and three text views of one login list row, so that recycled rows skip
 * findViewById.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.widget.CheckBox;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class LoginItemViewHolder
{
  CheckBox checkBox;
  FontFitTextView nameText;
  FontFitTextView priceText;
  FontFitTextView valueText;
  final LoginListAdapter adapter;
  
  LoginItemViewHolder(LoginListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
