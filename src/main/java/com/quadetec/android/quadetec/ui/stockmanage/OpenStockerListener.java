/*
 * Opens stockerActivity in mode 7 with the StockManage_HomePagev3 flag set. The activity's
 * startActivityForResult is used, so the result comes back to StockManageMainActivity.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.fundamental.stockerActivity;

class OpenStockerListener
  implements View.OnClickListener
{
  final StockManageMainActivity calculator;

  OpenStockerListener(StockManageMainActivity calculator)
  {
    this.calculator = calculator;
  }

  @Override
  public void onClick(View v)
  {
    Bundle extras = new Bundle();
    extras.putInt("mode", 7);
    extras.putBoolean("StockManage_HomePagev3", true);
    Intent intent = new Intent();
    intent.putExtras(extras);
    intent.setClass(StockManageMainActivity.context, stockerActivity.class);
    // Request code 2 identifies this launch when the result returns.
    this.calculator.startActivityForResult(intent, 2);
  }
}
