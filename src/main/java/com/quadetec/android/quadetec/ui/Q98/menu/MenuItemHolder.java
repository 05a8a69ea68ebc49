/*
 * Keeps a grid cell's icon and label views together, tied to the AppGridAdapter that created it.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class MenuItemHolder
{
  public ImageView icon;
  public FontFitTextView label;
  final AppGridAdapter owner;
  
  MenuItemHolder(AppGridAdapter adapter)
  {
    this.owner = adapter;
  }
}
