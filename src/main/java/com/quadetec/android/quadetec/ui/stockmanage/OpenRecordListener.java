/*
 * Dialog click handler that opens SelectTradeActivity for the current stock with type CA and a
 * caller-supplied price. It bundles stock code, type, tab index and row into extras, starts the
 * activity with request code 0 and then clears the activity's input.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.quadetec.data.portfolio.ActionType;

class OpenRecordListener implements DialogInterface.OnClickListener
{
  OpenRecordListener(StockManageMainActivity activity, int row, String price)
  {
    this.activity = activity;
    this.row = row;
    this.price = price;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString(SelectTradeActivity.commoIdKey, StockManageMainActivity.stockCode);
    bundle.putString(SelectTradeActivity.commoTypeKey,
        ActionType.CA.toString());
    bundle.putInt(SelectTradeActivity.accountKey, StockManageMainActivity.tabIndex);
    bundle.putInt(SelectTradeActivity.dealTradeDayKey, row);
    // price is sent as given; no check for null or empty is made here.
    bundle.putString(SelectTradeActivity.dealPriceKey, price);
    intent.putExtras(bundle);
    intent.setClass(activity, SelectTradeActivity.class);
    activity.startActivityForResult(intent, 0);
    activity.clearInput();
  }

  final StockManageMainActivity activity;
  private final int row;
  /**
   * Deal price passed in by the caller.
   */
  private final String price;

}
