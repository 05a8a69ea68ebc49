/*
 * Rebuilds the activity's orderRows from OrderRequests2.stockInfos, then points queryRows at
 * orderRows and notifies orderAdapter. It also fills selectableIndexes with the string index of
 * every entry whose flags mask is not 2. Each row combines a formatted time, a one-letter side
 * label, price text and account-type text from the activity's helper methods.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.Iterator;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.StockInfo2;
import com.quadetec.android.resources.ResourceIds2;

class OrderListRefreshTask
  implements Runnable
{
  final Q98OrderQueryActivity activity;

  OrderListRefreshTask(Q98OrderQueryActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.orderRows.clear();
    this.activity.selectableIndexes.clear();
    // The index starts at -1 and is incremented before use, so the first entry gets 0, matching
    // its list position.
    int index = -1;
    Iterator iterator = OrderRequests2.stockInfos.iterator();
    // The loop leaves only through the return once the iterator is exhausted, so an empty source
    // still publishes an empty orderRows.
    for (;;)
    {
      if (!iterator.hasNext())
      {
        this.activity.queryRows = this.activity.orderRows;
        this.activity.orderAdapter.notifyDataSetChanged();
        return;
      }
      StockInfo2 info = (StockInfo2)iterator.next();
      index++;
      if (info.getFlagsMask() != 2) {
        this.activity.selectableIndexes.add(String.valueOf(index));
      }
      // The time is formatTime of flagC plus a two-digit flagD, so 5 gives :05. The dashes remain
      // when flagC is not positive.
      String time = "--:--:--";
      if (info.getFlagC() > 0) {
        time = Formatter.formatTime(info.getFlagC()) + ":" + String.format("%02d", new Object[] { Integer.valueOf(info.getFlagD()) });
      }
      String side = this.activity.getSideLabel(info.getCategoryInfo());
      // Only the first character of the side label is kept, and an empty label stays empty.
      if (side.length() > 0) {
        side = side.substring(0, 1);
      }
      // When getDecimals is 0, the status column is built from two resource strings around the
      // precision and volume unit, with --- in place of 0. Otherwise the column comes from
      // getOrderStatusLabel.
      if (info.getDecimals() == 0) {
        this.activity.orderRows.add(new OrderRecord(time, info.getSector(), new Integer(info.getTickSize()).toString(), this.activity.context.getResources().getString(ResourceIds2.touchView_deal) + (info.getPricePrecision() == 0 ? "---" : String.valueOf(info.getPricePrecision())) + this.activity.context.getResources().getString(ResourceIds2.minus) + (info.getVolumeUnit() == 0 ? "---" : String.valueOf(info.getVolumeUnit())), this.activity.formatPriceOrMarket(info.getExchangeInfo().ordinal(), info.getLotSize()), this.activity.getAccountTypeLabel(info.getMarketInfo(), info.getMarker() == '3') + side, String.valueOf(info.getPricePrecision()), info.getCode().trim()));
      } else {
        this.activity.orderRows.add(new OrderRecord(time, info.getSector(), new Integer(info.getTickSize()).toString(), this.activity.getOrderStatusLabel(info.getDetailInfo()), this.activity.formatPriceOrMarket(info.getExchangeInfo().ordinal(), info.getLotSize()), this.activity.getAccountTypeLabel(info.getMarketInfo(), info.getMarker() == '3') + side, String.valueOf(info.getPricePrecision()), info.getCode().trim()));
      }
    }
  }
}
