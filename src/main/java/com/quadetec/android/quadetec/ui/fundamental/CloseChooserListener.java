package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

/**
 * Closes the chooser by finishing its host activity.
 */
class CloseChooserListener
  implements View.OnClickListener
{
  final MultiBranchChoose chooser;

  CloseChooserListener(MultiBranchChoose paramMultiBranchChoose)
  {
    this.chooser = paramMultiBranchChoose;
  }

  @Override
  public void onClick(View paramView)
  {
    chooser.activity.finish();
  }
}
