/*
 * Holds the button of a recycled category cell so CategoryAdapter can reuse it without a view
 * lookup.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

class CategoryViewHolder {
  final CategoryAdapter adapter;
  GridViewButton button;

  CategoryViewHolder(CategoryAdapter adapter)
  {
    this.adapter = adapter;
  }
}
