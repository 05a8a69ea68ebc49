/*
 * Starts delete confirmation for a long-pressed row and sets longPressed first, so the click that
 * may follow is ignored.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.view.View;
import android.widget.AdapterView;

class MessageItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final VIP_MessageActivity activity;

  MessageItemLongClickListener(VIP_MessageActivity paramVIP_MessageActivity)
  {
    this.activity = paramVIP_MessageActivity;
  }

  @Override
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    this.activity.longPressed = true;
    this.activity.confirmDelete(position);
    // Returning false leaves the event unconsumed.
    return false;
  }
}
