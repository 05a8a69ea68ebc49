/*
 * Empties the chooser's chosenNames when clicked. It then resets the count label to "0/10" plus
 * branchAddText and refreshes both the branch grid and the chosen list.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

class ClearSelectionListener
  implements View.OnClickListener
{
  final MultiBranchChoose chooser;

  ClearSelectionListener(MultiBranchChoose chooser)
  {
    this.chooser = chooser;
  }

  @Override
  public void onClick(View v)
  {
    chooser.chosenNames.clear();
    this.chooser.branchLimitView.setText(this.chooser.chosenNames.size() + "/10" + this.chooser.branchAddText);
    chooser.branchAdapter.notifyDataSetChanged();;
    chooser.chosenAdapter.notifyDataSetChanged();
  }
}
