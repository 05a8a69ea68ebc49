/*
 * Finishes the chooser's host activity when its button is clicked, which closes the chooser
 * screen.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

class CloseChooserListener
  implements View.OnClickListener
{
  final MultiBranchChoose chooser;

  CloseChooserListener(MultiBranchChoose chooser)
  {
    this.chooser = chooser;
  }

  @Override
  public void onClick(View v)
  {
    chooser.activity.finish();
  }
}
