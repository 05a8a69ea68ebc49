/*
 * Handles a broker pick in the grid. It stores the clicked position as the activity's brokerIndex
 * and shows that broker's name on brokerListButton. It then removes dialog 500, so the next
 * showDialog call builds that dialog again.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener2
  implements AdapterView.OnItemClickListener
{
  final Q98MulitpleLoginActivity activity;

  ItemSelectListener2(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.activity.brokerIndex = position;
    this.activity.brokerListButton.setText(this.activity.brokerNames[this.activity.brokerIndex]);
    Q98MulitpleLoginActivity.currentActivity5.removeDialog(500);
  }
}
