/*
 * Rebuilds the order rows from RequestManager.detailRecords on the UI thread after a code 3 result
 * that has records. Each record adds its reason to pendingItems and, for MEGA or JIHSUN, one
 * OrderRecord to megaRows5. Records that meet that broker's rule also add their index as a string
 * to megaRows2. Afterwards otherRows is set to megaRows5 and the adapter is notified. MEGA and
 * JIHSUN order their columns differently, and any other broker type adds no rows.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderDetail2;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Iterator;

class RefreshFutureListTask implements Runnable {
  final QueryCallbackHandler owner;

  RefreshFutureListTask(QueryCallbackHandler owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    // All three lists are rebuilt from nothing, so entries from an earlier result do not remain.
    owner.activity.megaRows5.clear();
    owner.activity.megaRows2.clear();
    owner.activity.pendingItems.clear();
    try
    {
        Iterator iterator = RequestManager.detailRecords.iterator();
		 // k starts at -1 and is increased before use, so it equals the record's position in
		 // detailRecords: 0 for the first record, 1 for the second.
		 int k=-1;
        while(iterator.hasNext()){
            OrderDetail2 orderdetail2 = (OrderDetail2)iterator.next();
			k++;
            // Confirmed records are marked by index. A broker rule below can mark the same record
            // again, so an index may appear twice in megaRows2.
            if(orderdetail2.isConfirmed())
                owner.activity.megaRows2.add((new StringBuilder(String.valueOf(k))).toString());
            String s;
            // Price column: CURRENT channel orders get the marketprice text. Otherwise getSeq() is
            // divided by 1000, so 15250 is formatted from 15.25.
            if(orderdetail2.getChannel() == PriceMode.CURRENT)
                s = owner.activity.getResources().getString(ResourceIds2.marketprice);
            else{
                s = Formatter.formatPriceTrimmed((float)orderdetail2.getSeq() / 1000F);}

            String paddedPrice;
            // Used only in JIHSUN rows: 7 becomes "07" and 12 stays "12".
            if(orderdetail2.getPrice() <10)
                paddedPrice = (new StringBuilder("0")).append(orderdetail2.getPrice()).toString();
            else{
                paddedPrice = String.valueOf(orderdetail2.getPrice());}
            // this label is built but not shown in the rows below
            String label = (new StringBuilder(String.valueOf(Quadetec.isModeVisible() ? orderdetail2.getMode().name() : ""))).append(" ").toString();
            if(Quadetec.isModeVisible())
				if(orderdetail2.getRoute() == com.quadetec.android.quadetec.data.order.OrderCategory.DAY_TRADE)
					label = (new StringBuilder(String.valueOf(label))).append("\u6C96").toString();
            if(orderdetail2.getSide() == Side.BUY)
                label = (new StringBuilder(String.valueOf(label))).append(owner.activity.getResources().getString(ResourceIds2.buy)).toString();
            else{
                label = (new StringBuilder(String.valueOf(label))).append(owner.activity.getResources().getString(ResourceIds2.sell)).toString();}
			// The first else belongs to the batch test and the second to this MEGA test, so JIHSUN
			// is checked only when the broker is not MEGA.
			if(BrokerConfig.brokerType == BrokerType.MEGA) 
			if(orderdetail2.getBatch() == 0){
                // Batch 0 rows show deal text built from touchView_deal, the month, the minus text
                // and the day, with a 0 shown as "---". Month 3 and day 0 give the deal text, "3",
                // the minus text, then "---".
                owner.activity.megaRows5.add(new OrderRecord(Formatter.formatDateByStyle(orderdetail2.getRank(), DateFormat.M_D), orderdetail2.getBranch(), owner.activity.getBuySellText(orderdetail2.getSide()), (new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.touchView_deal)))).append(String.valueOf(orderdetail2.getMonth()).equals("0") ? "---" : String.valueOf(orderdetail2.getMonth())).append(owner.activity.getResources().getString(ResourceIds2.minus)).append(String.valueOf(orderdetail2.getDay()).equals("0") ? "---" : String.valueOf(orderdetail2.getDay())).toString(), Formatter.formatTime(orderdetail2.getSlot()), s, String.valueOf(orderdetail2.getYear()), orderdetail2.getClientCode()));
				
          }else{
              // Other MEGA rows show getStatusText instead, and ORDER_SUCCESS or SUBSCRIPT records
              // are marked in megaRows2.
              if(orderdetail2.getCategory() == com.quadetec.android.quadetec.data.order.OrderStatus.ORDER_SUCCESS || orderdetail2.getCategory() == com.quadetec.android.quadetec.data.order.OrderStatus.SUBSCRIPT)
                  owner.activity.megaRows2.add((new StringBuilder(String.valueOf(k))).toString());
              owner.activity.megaRows5.add(new OrderRecord(Formatter.formatDateByStyle(orderdetail2.getRank(), DateFormat.M_D), orderdetail2.getBranch(), owner.activity.getBuySellText(orderdetail2.getSide()), owner.activity.getStatusText(orderdetail2.getCategory()), Formatter.formatTime(orderdetail2.getSlot()), s, String.valueOf(orderdetail2.getYear()), orderdetail2.getClientCode()));
		  }else
			  if(BrokerConfig.brokerType == BrokerType.JIHSUN){
			       if(orderdetail2.getBatch() == 0){
                // Marked only when the month is 0 and the year differs from the day. Month 0, year
                // 5, day 2 is marked, but month 0, year 2, day 2 is not.
                if(orderdetail2.getMonth() == 0 && orderdetail2.getYear() != orderdetail2.getDay())
                    owner.activity.megaRows2.add((new StringBuilder(String.valueOf(k))).toString());
                // JIHSUN column order: date, then branch with the padded price appended and spaces
                // removed, year, deal text, time, buy/sell text, price text and client code.
                owner.activity.megaRows5.add(new OrderRecord(Formatter.formatDateByStyle(orderdetail2.getRank(), DateFormat.M_D), (new StringBuilder(String.valueOf(orderdetail2.getBranch()))).append(paddedPrice).toString().replace(" ", ""), String.valueOf(orderdetail2.getYear()), (new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.touchView_deal)))).append(String.valueOf(orderdetail2.getMonth()).equals("0") ? "---" : String.valueOf(orderdetail2.getMonth())).append(owner.activity.getResources().getString(ResourceIds2.minus)).append(String.valueOf(orderdetail2.getDay()).equals("0") ? "---" : String.valueOf(orderdetail2.getDay())).toString(), Formatter.formatTime(orderdetail2.getSlot()), owner.activity.getBuySellText(orderdetail2.getSide()), s, orderdetail2.getClientCode()));
            }else{
                // Non-batch JIHSUN rows put getStatusText where the deal text goes and never mark
                // megaRows2 beyond the confirmed check.
                owner.activity.megaRows5.add(new OrderRecord(Formatter.formatDateByStyle(orderdetail2.getRank(), DateFormat.M_D), (new StringBuilder(String.valueOf(orderdetail2.getBranch()))).append(paddedPrice).toString().replace(" ", ""), String.valueOf(orderdetail2.getYear()), owner.activity.getStatusText(orderdetail2.getCategory()), Formatter.formatTime(orderdetail2.getSlot()), owner.activity.getBuySellText(orderdetail2.getSide()), s, orderdetail2.getClientCode()));
			}
		  }
          // Added for every record whatever the broker, so pendingItems gets one entry per record
          // read.
          owner.activity.pendingItems.add(orderdetail2.getReason());
    }

    }catch(Exception e) { }
    // Reached even if a record throws: later records are skipped, and the lists keep only what was
    // built before it.
    owner.activity.otherRows = owner.activity.megaRows5;
    owner.activity.listAdapter.notifyDataSetChanged();
  }
}
