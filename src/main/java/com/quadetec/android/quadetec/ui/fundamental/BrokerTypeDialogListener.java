/*
 * Applies a buy/sell choice to the BrokerInOut reached through fragment.owner: index 0 means buy,
 * 1 sell and anything else buy. When logged in and the broker, day range or side differs from the
 * last load, it requests new prices and records the new values; when logged out it only shows a
 * warning toast. In every case the list is then refreshed and the sort button and label follow the
 * chosen index.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.data.fundamentals.SeriesRegistry;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class BrokerTypeDialogListener implements DialogInterface.OnClickListener {

  final BranchRankListener fragment;

  BrokerTypeDialogListener(BranchRankListener fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
    case 0:
      this.fragment.owner.orderSide = BrokerSide.BUY;
      break;
    case 1:
      this.fragment.owner.orderSide = BrokerSide.SELL;
      break;
    default:
      this.fragment.owner.orderSide = BrokerSide.BUY;
    }

    if (!Client.isLoggedIn()) {
      ToastHelper.showToast(this.fragment.owner.activity,
          this.fragment.owner.getResources().getString(ResourceIds2.branch_warning2));
    } else if ((this.fragment.owner.lastBrokerId != this.fragment.owner.brokerCode)
        || (this.fragment.owner.lastDayRange != this.fragment.owner.dayRange)
        || (this.fragment.owner.lastOrderSide != this.fragment.owner.orderSide)) {
      // The last* fields change only after a load, so repeating the same choice skips the reload;
      // dateChanged makes the adapter report zero rows.
      SeriesRegistry.loadPrices(BrokerCache.getBroker(this.fragment.owner.brokerCode), this.fragment.owner.orderSide, this.fragment.owner.dayRange);

      this.fragment.owner.dateChanged = true;
      this.fragment.owner.lastDayRange = this.fragment.owner.dayRange;
      this.fragment.owner.lastOrderSide = this.fragment.owner.orderSide;
      this.fragment.owner.lastBrokerId = this.fragment.owner.brokerCode;
    }
    this.fragment.owner.adapter.notifyDataSetChanged();

    // The raw index also picks the button text and becomes sortMode, so an index above 1 sets a
    // buy side yet gets the non-zero sort label.
    this.fragment.owner.sortButton.setText(this.fragment.owner.getResources().getStringArray(ResourceIds.fundamental_broker_7)[which]);

    this.fragment.owner.sortMode = which;
    if (this.fragment.owner.sortMode == 0) {
      this.fragment.owner.sortLabel.setText(this.fragment.owner.getResources().getString(ResourceIds2.fa_2_78_02));
    } else {
      this.fragment.owner.sortLabel.setText(this.fragment.owner.getResources().getString(ResourceIds2.fa_2_78_09));
    }

    dialog.dismiss();
  }

}
