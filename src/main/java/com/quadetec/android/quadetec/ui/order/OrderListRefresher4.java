/*
 * Rebuilds the stock detail rows from RequestManager.stockDetailRecords into the activity's
 * megaRows7, then makes that list the adapter's data and refreshes the list. It calls
 * notifyDataSetChanged on the adapter, so it is meant to run on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.StockOrderRecord;
import com.quadetec.android.quadetec.data.format.Formatter;

class OrderListRefresher4 implements Runnable {

   final QueryCallbackHandler owner;

   OrderListRefresher4(QueryCallbackHandler owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      // Cleared first so each run replaces the rows instead of appending to those from the
      // previous run.
      this.owner.activity.megaRows7.clear();

      // A record is skipped entirely when the broker is neither MEGA nor JIHSUN, so such brokers
      // see an empty list.
      for(StockOrderRecord record : RequestManager.stockDetailRecords) {
         if(BrokerConfig.brokerType == BrokerType.MEGA) {
            // Same columns as the JIHSUN branch except the second, which joins code and name here.
            // Any sequence number whose text is shorter than two characters gets one leading zero, so
            // 5 becomes "05" and 123 stays "123". Prices are divided by 1000, e.g. 12500 shows as
            // 12.5.
            OrderRecord row = new OrderRecord(
               this.owner.activity.getBuySellText(record.getSide()).substring(0, 1),
               record.getCode() + record.getName(),
               String.valueOf(record.getSeqNo()).length() < 2 ? "0" + String.valueOf(record.getSeqNo()) : String.valueOf(record.getSeqNo()),
               Formatter.formatPriceTrimmed(record.getPrice() / 1000.0F),
               String.valueOf(record.getQuantity()),
               Formatter.formatPriceTrimmed(record.getLimitPrice() / 1000.0F),
               "",
               "NT:" + Formatter.trimTrailingZeros(record.getRemark() != null ? record.getRemark() : "0")
            );
            this.owner.activity.megaRows7.add(row);
         } else if(BrokerConfig.brokerType == BrokerType.JIHSUN) {
            // JIHSUN's second column is the name alone. The first column is the first character of
            // the buy/sell text, so getBuySellText must return a non-empty string. A null remark
            // is trimmed as "0" and shown after "NT:".
            OrderRecord row = new OrderRecord(
               this.owner.activity.getBuySellText(record.getSide()).substring(0, 1),
               record.getName(),
               String.valueOf(record.getSeqNo()).length() < 2 ? "0" + String.valueOf(record.getSeqNo()) : String.valueOf(record.getSeqNo()),
               Formatter.formatPriceTrimmed(record.getPrice() / 1000.0F),
               String.valueOf(record.getQuantity()),
               Formatter.formatPriceTrimmed(record.getLimitPrice() / 1000.0F),
               "",
               "NT:" + Formatter.trimTrailingZeros(record.getRemark() != null ? record.getRemark() : "0")
            );
            this.owner.activity.megaRows7.add(row);
         }
      }

      // otherRows now refers to the same list object as megaRows7, so a later clear of megaRows7
      // also empties the rows the adapter counts.
      this.owner.activity.otherRows = this.owner.activity.megaRows7;
      this.owner.activity.listAdapter.notifyDataSetChanged();
   }
}
