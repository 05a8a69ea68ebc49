/*
 * When clicked, starts SelectTradeActivity for the current stock. The stock code, action type BE,
 * active tab index and stored position travel in a Bundle, along with an empty deal price.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.quadetec.data.portfolio.ActionType;

class OpenDetailListener implements DialogInterface.OnClickListener {
   final StockManageMainActivity owner;
   private final int position;

   OpenDetailListener(StockManageMainActivity owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent transferIntent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString(SelectTradeActivity.commoIdKey, StockManageMainActivity.stockCode);
      bundle.putString(SelectTradeActivity.commoTypeKey, ActionType.BE.toString());
      bundle.putInt(SelectTradeActivity.accountKey, StockManageMainActivity.tabIndex);
      // The position captured at construction is sent under dealTradeDayKey.
      bundle.putInt(SelectTradeActivity.dealTradeDayKey, this.position);
      bundle.putString(SelectTradeActivity.dealPriceKey, "");
      transferIntent.putExtras(bundle);
      // Using the activity as context and naming the class makes this an explicit intent for
      // SelectTradeActivity.
      transferIntent.setClass(this.owner, SelectTradeActivity.class);
      // Request code 0; the result comes back to StockManageMainActivity's onActivityResult.
      this.owner.startActivityForResult(transferIntent, 0);
   }
}
