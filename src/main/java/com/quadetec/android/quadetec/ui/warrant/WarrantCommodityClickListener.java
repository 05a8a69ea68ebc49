/*
 * Opens the commodity selector activity in mode 6 after resetting the owner's broker filter, then
 * sets owner.isFirstShow, which makes WarrantRowAdapter report no rows.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class WarrantCommodityClickListener implements View.OnClickListener
{
  WarrantCommodityClickListener(WarrantView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(this.owner.activity, Commodityselector_q98.class);
    Bundle bundle = new Bundle();
    bundle.putInt("mode", 6);
    intent.putExtras(bundle);
    this.owner.resetBrokerFilter();
    // The selector's result returns to the owner activity with request code 1.
    this.owner.activity.startActivityForResult(intent, 1);
    this.owner.isFirstShow = true;
  }

  final WarrantView owner;
}
