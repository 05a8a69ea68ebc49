/*
 * Turns a tap in the combined primary and secondary list into a stored selection, then redraws the
 * list so the "V" mark follows the tap.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;

class OrderListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OrderLoginActivity activity;
  
  OrderListItemClickListener(OrderLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Uses the same split as OrderGroupAdapter: a primary position goes to selectOrderAccount
    // unchanged, and a secondary position goes to selectAccount minus the primary count.
    if (position < LoginManager.getInstance().getPrimaryEntries().size()) {
      UserInfoStore.selectOrderAccount(position); } else {
      UserInfoStore.selectAccount(position - LoginManager.getInstance().getPrimaryEntries().size());
    }
    this.activity.listAdapter.notifyDataSetChanged();
  }
}
