/*
 * Opens a single-choice dialog over the title_axis strings with WarrantView.typeFilter
 * pre-checked. WarrantTypeSelectListener then stores the chosen index, relabels typeFilterButton,
 * refreshes the warrants and the list, and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class WarrantTypeClickListener
  implements View.OnClickListener
{
  WarrantTypeClickListener(WarrantView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    new DialogHelper(this.owner.activity).showSingleChoiceStrings(this.owner.getResources().getStringArray(ResourceIds.title_axis), WarrantView.typeFilter, "類型", new WarrantTypeSelectListener(this));
  }

  final WarrantView owner;
}
