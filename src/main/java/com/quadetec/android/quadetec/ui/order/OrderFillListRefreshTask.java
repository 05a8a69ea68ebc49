/*
 * Rebuilds the activity's tradeRows from OrderRequests2.conditionOrders and refreshes
 * orderAdapter. An empty source list gets a zero-count toast. For each entry it formats a time and
 * looks up the symbol's unit code, sending a securities query if the code is 0. The quantity is
 * shown in whole units when it divides evenly and as a raw count otherwise. The activity's unit
 * type is set before the quantity suffix is read. Finally queryRows points at tradeRows.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.Iterator;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.SecuritiesQueryCommand;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.NewsInfo;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderFillListRefreshTask
  implements Runnable
{
  final Q98OrderQueryActivity activity;

  OrderFillListRefreshTask(Q98OrderQueryActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.tradeRows.clear();
    Iterator iterator = OrderRequests2.conditionOrders.iterator();
    while (iterator.hasNext())
    {
      NewsInfo info = (NewsInfo)iterator.next();
      // The dashes remain when neither day nor month is positive, and day takes precedence over
      // month.
      String time = "--------";
      if (info.getDay() > 0) {
        time = Formatter.formatTime(info.getDay()) + ":" + String.format("%02d", new Object[] { Integer.valueOf(info.getCount()) });
      } else if (info.getMonth() > 0) {
        time = Formatter.formatMonthDay(info.getMonth());
      }
      // The symbol is the source value with :TW appended, so 2330 becomes 2330:TW.
      String symbol = new StringBuilder(String.valueOf(info.getSource())).append(":TW").toString();
      int unit = Client.getSymbolCode(symbol);
      if (unit == 0)
      {
        // The lookup is retried right after the send. If it still gives 0, the raw quantity is
        // used with unit type 2.
        PacketSender.send(new SecuritiesQueryCommand(), new Object[] { symbol });
        unit = Client.getSymbolCode(symbol);
      }
      int quantity;
      if (unit != 0) {
        // With unit 1000, a value of 3000 gives quantity 3 and unit type 1, while 2500 stays 2500
        // with unit type 2.
        if (info.getMinute() % unit == 0)
        {
          quantity = info.getMinute() / unit;
          this.activity.applyUnitType(1);
        }
        else
        {
          quantity = info.getMinute();
          this.activity.applyUnitType(2);
        }
      } else {
        quantity = info.getMinute();
        this.activity.applyUnitType(2);
      }
      try
      {
        // The price arrives scaled by 100, so 12345 becomes 123.45 before formatting. A row whose
        // construction throws is dropped and the loop goes on. The suffix depends on the unit type
        // just applied.
        OrderRecord record = new OrderRecord(time, info.getUrl(), Formatter.formatPriceDouble(info.getHour() / 100.0D, false), "", "", info.getAuthor(), String.valueOf(quantity) + this.activity.getUnitSuffix(), "");
        this.activity.tradeRows.add(record);
      }
      catch (Exception e) {}
    }
    if (OrderRequests2.conditionOrders.size() == 0) {
      ToastHelper.showToast(this.activity.context, this.activity.context.getResources().getString(ResourceIds2.returnZeroCount));
    }
    // queryRows becomes the same list object as tradeRows, not a copy.
    this.activity.queryRows = this.activity.tradeRows;
    this.activity.orderAdapter.notifyDataSetChanged();
  }
}
