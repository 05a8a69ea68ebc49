/*
 * Per-row button listener that sends a delete tap to the activity's delete dialog and a decrease
 * tap to the reduce dialog, for the row stored in position.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

public class OrderItemButtonListener
  implements View.OnClickListener
{
  /**
   * Must hold the row's index before a click arrives. It starts at 0.
   */
  int position;

  final Q98OrderQueryActivity activity;
  
  public OrderItemButtonListener(Q98OrderQueryActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    int id = view.getId();
    if (id == ViewIds.delete) {
      this.activity.showDeleteDialog(this.position);
    } else if (id == ViewIds.decrease) {
      this.activity.showReduceDialog(this.position);
    }
  }
}
