/*
 * Rebuilds the position rows on the UI thread from FutureOrders.cancelRecords. Each pair that
 * passes the function-index filter becomes a close-position OrderRecord, with fields for both legs
 * when a second leg exists and for the first leg only otherwise. Prices and leg quantities are
 * divided by 1000 before formatting. inventoryRows is then pointed at positionList, a zero-count
 * toast shows if it is empty, and the adapter is notified.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderPair;
import com.quadetec.android.quadetec.ui.order.OrderRecord;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import java.util.List;

class PositionListBuilder implements Runnable {
   final PositionQueryCallback owner;

    PositionListBuilder(PositionQueryCallback callback) {
      owner = callback;
   }

   @Override
    public void run() {
      owner.owner.positionList.clear();

      for(OrderPair pair : FutureOrders.cancelRecords) {
         try {
            // Function index 1 keeps only single-leg pairs, index 2 keeps only pairs with a second
            // leg, and any other index keeps all pairs.
            switch(InventoryManagementActivity.functionIndex) {
               case 1:
                  if(pair.secondLeg() != null) {
                     continue;
                  }
                  break;
               case 2:
                  if(pair.secondLeg() == null) {
                     continue;
                  }
                  break;
               default:
                  break;
            }

            if(pair.secondLeg() != null) {
               // contract multiplier of the product
               int multiplier = !pair.firstLeg().code.contains("GTO") && !pair.firstLeg().code.contains("TEO")
                     ? pair.firstLeg().code.contains("TFO") ? 250 : pair.firstLeg().code.contains("XIO") ? 25 : 50 : 1000;
               // contractSuffix is built for each leg from that leg's own month and strike.
               String firstSuffix = owner.owner.contractSuffix(pair.firstLeg().month, pair.firstLeg().strike);
               String secondSuffix = owner.owner.contractSuffix(pair.secondLeg().month, pair.secondLeg().strike);
               // The total column is multiplier × price/1000 × quantity, e.g. multiplier 50, price
               // 12500 and quantity 2 give 50 × 12.5 × 2 = 1250 before thousands formatting; a
               // null profit or loss shows as 0.
               owner.owner.positionList.add(new OrderRecord("平倉", pair.firstLeg().displayName.trim(), Formatter.formatPriceTrimmed(pair.getPrice() / 1000.0F), Formatter.formatThousands(multiplier * (pair.getPrice() / 1000.0F) * pair.getQuantity()), String.valueOf(pair.getQuantity()), Formatter.trimTrailingZeros(pair.getProfitLoss() != null?pair.getProfitLoss():"0"), firstSuffix, pair.firstLeg().optionType.toString(), Formatter.formatPriceTrimmed(pair.firstLeg().price / 1000.0F), owner.owner.sideLabel(pair.firstLeg().side), Formatter.formatPriceTrimmed(pair.firstLeg().quantity / 1000.0F), secondSuffix, pair.secondLeg().optionType.toString(), Formatter.formatPriceTrimmed(pair.secondLeg().price / 1000.0F), owner.owner.sideLabel(pair.secondLeg().side), Formatter.formatPriceTrimmed(pair.secondLeg().quantity / 1000.0F), pair.firstLeg().displayName.trim() + "(" + pair.firstLeg().getRootCode() + ")" + pair.firstLeg().getExpiryCode(), pair.firstLeg().displayName.trim() + "(" + pair.secondLeg().getRootCode() + ")" + pair.secondLeg().getExpiryCode()));
               continue;
            }

            // The GTO and TEO checks come first, so such a code gets 1000 even if it also contains
            // TFO or XIO; otherwise TFO gives 250, XIO gives 25 and any other code gives 50.
            int multiplier = !pair.firstLeg().code.contains("GTO") && !pair.firstLeg().code.contains("TEO")
                  ? pair.firstLeg().code.contains("TFO") ? 250 : pair.firstLeg().code.contains("XIO") ? 25 : 50 : 1000;
            String firstSuffix = owner.owner.contractSuffix(pair.firstLeg().month, pair.firstLeg().strike);
            owner.owner.positionList.add(new OrderRecord("平倉", pair.firstLeg().displayName.trim(), Formatter.formatPriceTrimmed(pair.getPrice() / 1000.0F), Formatter.formatThousands(multiplier * (pair.getPrice() / 1000.0F) * pair.getQuantity()), String.valueOf(pair.getQuantity()), Formatter.trimTrailingZeros(pair.getProfitLoss() != null?pair.getProfitLoss():"0"), firstSuffix, pair.firstLeg().optionType.toString(), Formatter.formatPriceTrimmed(pair.firstLeg().price / 1000.0F), owner.owner.sideLabel(pair.firstLeg().side), Formatter.formatPriceTrimmed(pair.firstLeg().quantity / 1000.0F), pair.firstLeg().displayName.trim() + "(" + pair.firstLeg().getRootCode() + ")" + pair.firstLeg().getExpiryCode()));
         } catch (Exception ignored) {
            // records that cannot be formatted are skipped
         }
      }

      // inventoryRows shares the positionList object, so the adapter sees exactly the rows built
      // here, and records skipped by the catch leave no gap.
      owner.owner.inventoryRows = owner.owner.positionList;
      if(owner.owner.inventoryRows.size() == 0) {
         ToastHelper.showToast(owner.owner.activity, owner.owner.getResources().getString(ResourceIds2.returnZeroCount));
      }

      owner.owner.adapter.notifyDataSetChanged();
   }
}
