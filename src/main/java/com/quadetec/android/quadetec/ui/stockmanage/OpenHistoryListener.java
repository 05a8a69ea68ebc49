/*
 * Dialog click handler that opens SelectTradeActivity for the current stock, passing type CC, the
 * tab index as account, the given row as trade day and an empty price. It starts the activity with
 * request code 0, so the result comes back to the activity's result handler, and clears the input
 * right after.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.quadetec.data.portfolio.ActionType;

class OpenHistoryListener implements DialogInterface.OnClickListener
{
  OpenHistoryListener(StockManageMainActivity activity, int row)
  {
    this.activity = activity;
    this.row = row;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString(SelectTradeActivity.commoIdKey, StockManageMainActivity.stockCode);
    bundle.putString(SelectTradeActivity.commoTypeKey,
        ActionType.CC.toString());
    bundle.putInt(SelectTradeActivity.accountKey, StockManageMainActivity.tabIndex);
    bundle.putInt(SelectTradeActivity.dealTradeDayKey, row);
    bundle.putString(SelectTradeActivity.dealPriceKey, "");
    intent.putExtras(bundle);
    intent.setClass(activity, SelectTradeActivity.class);
    activity.startActivityForResult(intent, 0);
    activity.clearInput();
  }

  final StockManageMainActivity activity;
  /**
   * Passed on unchanged as the dealTradeDayKey extra.
   */
  private final int row;

}
