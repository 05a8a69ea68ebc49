/*
 * Runs on the UI thread to turn each StockOrderRecord into an OrderRecord row, then refreshes the
 * activity's account label. Price values are divided by 1000 before they are formatted. The outer
 * while(true) runs only once: the inner loop drains the iterator, and the block after it always
 * returns.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.StockOrderRecord;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Iterator;

/**
 * Rebuilds the shared selectedDates list from RequestManager.stockDetailRecords; the row layout
 * depends on Quadetec.adPending().
 */
class OrderStockLoader implements Runnable {
   final OrderQueryCallback holder;

   OrderStockLoader(OrderQueryCallback orderCB) {
      this.holder = orderCB;
   }

   @Override
   public void run() {
      OrderQueryActivity.selectedDates.clear();
      Iterator iterator = RequestManager.stockDetailRecords.iterator();

      while(true) {
         while(iterator.hasNext()) {
            StockOrderRecord record = (StockOrderRecord)iterator.next();
            if(!Quadetec.adPending()) {
               // This is the eight-column layout. The note is parsed as a float and divided by
               // 1000, so a note of "25000" is formatted from 25. A null or empty note is treated
               // as "0".
               OrderQueryActivity.selectedDates.add(new OrderRecord(this.holder.activity.sideText(record.getSide()), String.valueOf(record.getQuantity()), Formatter.formatPriceTrimmed((float)record.getPrice() / 1000.0F), String.valueOf(record.getCode()), String.valueOf(record.getSerial()) + record.getSerialSuffix(), String.valueOf(record.getCount()), Formatter.formatPriceTrimmed(Float.parseFloat(record.getNote() != null && record.getNote().length() > 0?record.getNote():"0") / 1000.0F), ""));
            } else {
               float price = (float)0;
               // When the quantity is zero or negative, the average price is shown in place of the
               // order price; for example, quantity 0 uses getAvgPrice.
               if(record.getQuantity() <= 0) {
                  price = (float)record.getAvgPrice();
               } else {
                  price = (float)record.getPrice();
               }

               float limitPrice = (float)record.getLimitPrice();
               // This is the nine-column layout. Here the note only has its trailing zeros trimmed
               // and is not divided by 1000, and a null note becomes "0".
               OrderQueryActivity.selectedDates.add(new OrderRecord(String.valueOf(record.getSerial()) + record.getSerialSuffix(), String.valueOf(record.getCode()), String.valueOf(record.getQuantity()), String.valueOf(record.getAmount()), Formatter.formatPriceTrimmed(price / 1000.0F), Formatter.formatPriceTrimmed(limitPrice / 1000.0F), Formatter.trimTrailingZeros(record.getNote() != null?record.getNote():"0"), "", ""));
            }
         }

         if(RequestManager.stockDetailRecords.size() == 0) {
            ToastHelper.showToast(this.holder.activity, Quadetec.getContext().getString(ResourceIds2.nodata));
            OrderQueryActivity.selectedDates.clear();
         }

         // The label is refreshed whether or not any rows were added.
         this.holder.activity.updateAccountLabel();
         return;
      }
   }
}
