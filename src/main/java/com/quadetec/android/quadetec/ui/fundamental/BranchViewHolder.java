package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

/**
 * Keeps the button of a recycled branch grid cell.
 */
class BranchViewHolder {
  final BranchGridAdapter adapter;
  GridViewButton button;

  BranchViewHolder(BranchGridAdapter paramBranchGridAdapter)
  {
    this.adapter = paramBranchGridAdapter;
  }
}
