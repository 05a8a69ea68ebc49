/*
 * Asks the user to confirm clearing the account before anything is cleared. A click builds a
 * two-button dialog on the activity's static context. One button has a null listener and only
 * closes the dialog. The other passes this listener to ConfirmClearListener, which reaches the
 * activity through the calculator field.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class ClearAccountListener
  implements View.OnClickListener
{
  final StockManageMainActivity calculator;

  ClearAccountListener(StockManageMainActivity calculator)
  {
    this.calculator = calculator;
  }

  @Override
  public void onClick(View v)
  {
    AlertDialogBuilder dialog = new AlertDialogBuilder(StockManageMainActivity.context);
    dialog.setMessage("是否清除帳戶所有資料(含交易資料)?");
    dialog.setNeutralButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
    // Only this button carries a listener, so the clear happens only here. The neutral/negative
    // resource names are crossed, so go by which button gets the listener.
    dialog.setNegativeButton(StockManageMainActivity.context.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new ConfirmClearListener(this));
    dialog.show();
  }
}
