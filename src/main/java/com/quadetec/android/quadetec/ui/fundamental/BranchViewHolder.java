package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

import com.quadetec.android.quadetec.ui.util.GridViewButton;

/**
 * Keeps the button of a recycled branch grid cell, or the views of a BranchAdapter2 row.
 */
class BranchViewHolder {
  final BranchGridAdapter adapter;
  GridViewButton button;
  /**
   * Row views of a BranchAdapter2 row; grid cells leave them null.
   */
  FontFitTextView labelView;
  FontFitTextView valueView;
  FontFitTextView secondValueView;
  FontFitTextView thirdValueView;
  FontFitTextView fourthValueView;
  FontFitTextView fifthValueView;
  FontFitTextView sixthValueView;
  ListViewHeadScroll headScroll;
  int position;

  BranchViewHolder(BranchGridAdapter adapter)
  {
    this.adapter = adapter;
  }

  BranchViewHolder(BranchAdapter2 rowAdapter)
  {
    this.adapter = null;
  }
}
