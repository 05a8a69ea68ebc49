/*
 * Removes one entry from the chooser's chosenNames when a chosen-list button is tapped. It then
 * updates the "n/10" count label and refreshes the branch grid and the chosen list.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

class RemoveSelectedListener
  implements View.OnClickListener
{
  final SelectedBranchAdapter adapter;
  private final int position;

  RemoveSelectedListener(SelectedBranchAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    // The int argument removes by index, for example position 2 removes the third chosen code,
    // unlike the removal by code value in BranchItemClickListener2.
    adapter.chooser.chosenNames.remove(this.position);
    adapter.chooser.branchLimitView.setText(adapter.chooser.chosenNames.size() + "/10" + adapter.chooser.branchAddText);
    adapter.chooser.branchAdapter.notifyDataSetChanged();
    adapter.chooser.chosenAdapter.notifyDataSetChanged();
  }
}
