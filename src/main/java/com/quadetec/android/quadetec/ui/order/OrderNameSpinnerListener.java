/*
 * Copies the value of the chosen branch into the static OrderLoginActivity.selectedBranch each
 * time the spinner selection changes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BranchEntry;

class OrderNameSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  final OrderLoginActivity activity;
  
  OrderNameSpinnerListener(OrderLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    // The position indexes BrokerConfig's branch list, so the spinner must list branches in that
    // same order; when the selection is cleared, the old value stays.
    OrderLoginActivity.selectedBranch = ((BranchEntry) BrokerConfig.getInstance().getBranches().get(position)).getValue();
  }
  
  @Override
  public void onNothingSelected(AdapterView parent) {}
}
