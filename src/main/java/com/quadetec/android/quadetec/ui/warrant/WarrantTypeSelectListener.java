package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

/**
 * Applies the type chosen in the dialog. which indexes the same title_axis array the dialog was
 * built from, so it is always in range for that array.
 */
class WarrantTypeSelectListener
  implements DialogInterface.OnClickListener
{
  WarrantTypeSelectListener(WarrantTypeClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    String[] arrayOfString = this.owner.owner.getResources().getStringArray(ResourceIds.title_axis);
    // The filter is stored statically before filtering, because filterWarrants reads the stored
    // value.
    WarrantView.typeFilter = which;
    this.owner.owner.typeFilterButton.setText(arrayOfString[which]);
    // The list is filtered before it is refreshed, so the adapter counts and binds the new
    // filtered list.
    this.owner.owner.refreshWarrants();
    this.owner.owner.refreshList();
    dialog.dismiss();
  }

  final WarrantTypeClickListener owner;
}
