/*
 * Copies the value of the chosen product into the static OrderLoginActivity.selectedProduct each
 * time the spinner selection changes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BranchEntry;

class OrderOptionSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  final OrderLoginActivity activity;
  
  OrderOptionSpinnerListener(OrderLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    // The position indexes BrokerConfig's product list, so the spinner must list products in that
    // same order; when the selection is cleared, the old value stays.
    OrderLoginActivity.selectedProduct = ((BranchEntry) BrokerConfig.getInstance().getProducts().get(position)).getValue();
  }
  
  @Override
  public void onNothingSelected(AdapterView parent) {}
}
