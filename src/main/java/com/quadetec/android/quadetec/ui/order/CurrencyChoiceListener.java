/*
 * Handles a pick in the dialog that ShowCurrencyChoiceTask builds. The picked index and its name
 * go to the summary builder for the configured broker, then the adapter is notified and the dialog
 * dismissed.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;

import java.util.List;

class CurrencyChoiceListener implements DialogInterface.OnClickListener {
  final ShowCurrencyChoiceTask owner;
  private final List items;

  CurrencyChoiceListener(ShowCurrencyChoiceTask owner, List items)
  {
    this.owner = owner;
    this.items = items;
  }

   public void onClick(DialogInterface dialogInterface, int which)
   {
     // Both items and the dialog rows come from the same list, so which picks the matching name.
     String currency = (String)items.get(which);
     if(BrokerConfig.brokerType == BrokerType.MEGA)
		 owner.owner.activity.buildMegaSummary(which, currency);
	else if(BrokerConfig.brokerType == BrokerType.JIHSUN)
         owner.owner.activity.buildJihsunSummary(which, currency);
    // Other broker types skip building a summary but still notify and dismiss.
    owner.owner.activity.listAdapter.notifyDataSetChanged();
    dialogInterface.dismiss();
   }
}
