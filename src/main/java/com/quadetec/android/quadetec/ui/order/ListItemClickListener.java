/*
 * Responds to a tap on a row of the query list. In queryMode 1 it shows a toast with the remark,
 * message or note of the tapped entry, taken from the static list chosen by tabType 0, 1 or 2, and
 * skips empty text. In queryMode 2 it opens the activity's detail dialog for that position. Any
 * other mode or tab does nothing.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.order.ConditionOrder;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.OrderManager2;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.StockInfo2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final Q98OrderQueryActivity activity;

  ListItemClickListener(Q98OrderQueryActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if (this.activity.queryMode == 1)
    {
      switch (this.activity.tabType)
      {
      case 0: 
        // The list position indexes the static source list directly, so the adapter's rows must
        // line up with that list one to one.
        if (OrderRequests2.stockInfos.get(position).getRemark().length() > 0) {
          ToastHelper.showToast(this.activity.context, OrderRequests2.stockInfos.get(position).getRemark());
        }
        break;
      case 1: 
        if (FutureOrders.orderRecords.get(position).getMessage().length() > 0) {
          ToastHelper.showToast(this.activity.context, FutureOrders.orderRecords.get(position).getMessage());
        }
        break;
      case 2: 
        if (OrderManager2.orderBook.get(position).getNote().length() > 0) {
          ToastHelper.showToast(this.activity.context, OrderManager2.orderBook.get(position).getNote());
        }
        break;
      default: 
        break;
      }
    }
    else if (this.activity.queryMode == 2)
    {
      this.activity.showDetailDialog(position);
    }
  }
}
