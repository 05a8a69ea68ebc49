/*
 * Answers a click, whatever view it came from, by asking the owning WarrantView to show its broker
 * chooser.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

class WarrantRefreshClickListener implements View.OnClickListener
{
  WarrantRefreshClickListener(WarrantView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    this.owner.showBrokerChooser();
  }

  final WarrantView owner;
}
