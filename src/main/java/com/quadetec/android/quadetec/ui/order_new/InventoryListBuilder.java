/*
 * Rebuilds the inventory rows on the UI thread from OrderRequests2.positions. Each quote that
 * passes the current function-index filter becomes an OrderRecord whose action and three amounts
 * depend on its open type, and it adds its name plus ":TW" to quoteSymbols. The symbols then go to
 * Sector.setPage, and inventoryRows is pointed at orderList. A zero-count toast shows when no rows
 * are left, and the adapter is notified.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.QuoteInfo2;
import com.quadetec.android.quadetec.ui.order.OrderRecord;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import java.util.List;

class InventoryListBuilder implements Runnable {
   final InventoryQueryCallback owner;

    InventoryListBuilder(InventoryQueryCallback callback) {
      owner = callback;
   }

   @Override
    public void run() {
      // Both lists are cleared first, so their entries stay index-aligned with the quotes kept in
      // this pass.
      owner.owner.orderList.clear();
      owner.owner.quoteSymbols.clear();

      for(QuoteInfo2 quote : OrderRequests2.positions) {
         // Function index 1, 2 and 3 keep only quotes whose getOpen() is 0, 1 and 2; index 0 or
         // any other value keeps every quote.
         switch(InventoryManagementActivity.functionIndex) {
            case 1:
               if(quote.getOpen() != 0) {
                  continue;
               }
               break;
            case 2:
               if(quote.getOpen() != 1) {
                  continue;
               }
               break;
            case 3:
               if(quote.getOpen() != 2) {
                  continue;
               }
               break;
            default:
               break;
         }

         // The action defaults to sell, and each amount reads as not provided unless its flag
         // below is set.
         String action = "賣出";
         String firstAmount = "未提供";
         String secondAmount = "未提供";
         String thirdAmount = "未提供";
         switch(quote.getOpen()) {
            case 0: {
               int high = quote.getHigh();
               int low = quote.getLow();
               int priceLimit = quote.getPriceLimit();
               // A negative value switches the action to buy, e.g. a priceLimit of -3 gives 買進
               // and, when hasWarrant is set, a third amount of "-3".
               if(priceLimit < 0) {
                  action = "買進";
               }

               if(quote.isSuspended) {
                  firstAmount = String.valueOf(high);
               }

               if(quote.isDelisted) {
                  secondAmount = String.valueOf(low);
               }

               if(quote.hasWarrant) {
                  thirdAmount = String.valueOf(priceLimit);
               }
               break;
            }
            case 1: {
               int close = quote.getClose();
               int warrantCount = quote.getWarrantCount();
               int tradeUnit = quote.getTradeUnit();
               if(tradeUnit < 0) {
                  action = "買進";
               }

               if(quote.isMargin) {
                  firstAmount = String.valueOf(close);
               }

               if(quote.isNew) {
                  secondAmount = String.valueOf(warrantCount);
               }

               if(quote.isIndex) {
                  thirdAmount = String.valueOf(tradeUnit);
               }
               break;
            }
            case 2: {
               // Open type 2 always shows the cover action, whatever the sign of its values.
               action = "回補";
               int volume = quote.getVolume();
               int lotSize = quote.getLotSize();
               int spread = quote.getSpread();
               if(quote.isShort) {
                  firstAmount = String.valueOf(volume);
               }

               if(quote.isEtf) {
                  secondAmount = String.valueOf(lotSize);
               }

               if(quote.isHalt) {
                  thirdAmount = String.valueOf(spread);
                  action = "回補";
               }
               break;
            }
            default:
               break;
         }

         owner.owner.orderList.add(new OrderRecord(action, quote.getName().trim(), owner.owner.accountTypeName(quote.getOpen()), firstAmount, "", quote.getCode(), secondAmount, thirdAmount, "" + quote.getOpen()));
         owner.owner.quoteSymbols.add(quote.getName() + ":TW");
      }

      Sector.setPage(0, owner.owner.quoteSymbols.size(), owner.owner.quoteSymbols);
      // inventoryRows becomes the same list object as orderList, not a copy, so later changes to
      // orderList show through it.
      owner.owner.inventoryRows = owner.owner.orderList;
      if(owner.owner.inventoryRows.size() == 0) {
         ToastHelper.showToast(owner.owner.activity, owner.owner.getResources().getString(ResourceIds2.returnZeroCount));
      }

      owner.owner.adapter.notifyDataSetChanged();
   }
}
