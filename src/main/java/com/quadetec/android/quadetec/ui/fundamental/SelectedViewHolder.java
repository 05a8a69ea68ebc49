/*
 * Holds the button of a recycled chosen-list cell so SelectedBranchAdapter can rebind it without a
 * view lookup.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

class SelectedViewHolder {
  final SelectedBranchAdapter adapter;
  GridViewButton button;

  SelectedViewHolder(SelectedBranchAdapter adapter)
  {
    this.adapter = adapter;
  }
}
