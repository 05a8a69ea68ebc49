/*
 * Click handler that, for any clicked view, asks the calculator activity to show its broker menu.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

class CalcClickListener
  implements View.OnClickListener
{
  final WarrantCalcActivity activity;

  CalcClickListener(WarrantCalcActivity calcActivity)
  {
    this.activity = calcActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.showBrokerMenu();
  }
}
