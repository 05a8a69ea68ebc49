/*
 * Rebuilds megaRows6 from RequestManager.ledgerRecords on the UI thread after a code 4 result that
 * has records, then sets otherRows to megaRows6 and notifies the adapter. Each item gives one
 * OrderRecord whose columns depend on the broker. MEGA rows hold date, name with quantity, side
 * letter, price, time, two empty columns and deal text. JIHSUN rows hold date, name with quantity
 * and no spaces, start date or "----", deal text, time, side letter, "----", and the price behind
 * a fixed character. Any other broker type leaves the list empty.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderItem2;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Iterator;

class RefreshStockListTask implements Runnable {
  final QueryCallbackHandler owner;

  RefreshStockListTask(QueryCallbackHandler owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    // Emptied first so rows from an earlier result do not remain.
    owner.activity.megaRows6.clear();
    // The do/while with an early break reads every ledger record once, in order.
    Iterator iterator = RequestManager.ledgerRecords.iterator();
    do
    {
      if(!iterator.hasNext())
        break;

      OrderItem2 orderitem2 = (OrderItem2)iterator.next();
      // Quantities below 10 get a leading zero, so 5 becomes "05" and 12 stays "12". The result is
      // appended to the item name.
      String s = orderitem2.getQuantity() < 10 ? (new StringBuilder("0")).append(orderitem2.getQuantity()).toString() : String.valueOf(orderitem2.getQuantity());
      // substring(0, 1) needs getBuySellText to return at least one character. The unit is divided by
      // 1000, so 2500 is shown as 2.5.
      if(BrokerConfig.brokerType == BrokerType.MEGA)
        owner.activity.megaRows6.add(new OrderRecord(Formatter.formatDateByStyle(orderitem2.getPeriod(), DateFormat.M_D), (new StringBuilder(String.valueOf(orderitem2.getName()))).append(s).toString(), owner.activity.getBuySellText(orderitem2.getType()).substring(0, 1), Formatter.formatPriceTrimmed((float)orderitem2.getUnit() / 1000F), Formatter.formatTime(orderitem2.getStage()), "", "", (new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.touchView_deal)))).append(String.valueOf(orderitem2.getAmount())).append(owner.activity.getResources().getString(ResourceIds2.minus)).append("---").toString()));
      else if(BrokerConfig.brokerType == BrokerType.JIHSUN)
        owner.activity.megaRows6.add(new OrderRecord(Formatter.formatDateByStyle(orderitem2.getPeriod(), DateFormat.M_D), (new StringBuilder(String.valueOf(orderitem2.getName()))).append(s).toString().replace(" ", ""), orderitem2.getStartDate() != null ? String.valueOf(orderitem2.getStartDate()) : "----", (new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.touchView_deal)))).append(String.valueOf(orderitem2.getAmount())).append(owner.activity.getResources().getString(ResourceIds2.minus)).append("---").toString(), Formatter.formatTime(orderitem2.getStage()), owner.activity.getBuySellText(orderitem2.getType()).substring(0, 1), "----", (new StringBuilder("\u5747")).append(Formatter.formatPriceTrimmed((float)orderitem2.getUnit() / 1000F)).toString()));
    } while(true);
    // Runs after the loop, so the adapter is notified once for the whole list.
    owner.activity.otherRows = owner.activity.megaRows6;
    owner.activity.listAdapter.notifyDataSetChanged();
  }
}
