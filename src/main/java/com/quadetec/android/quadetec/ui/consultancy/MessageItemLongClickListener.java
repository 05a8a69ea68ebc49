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
  public boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.longPressed = true;
    this.activity.confirmDelete(paramInt);
    return false;
  }
}
