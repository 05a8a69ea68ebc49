/*
 * Deletes the long-pressed message when the dialog is confirmed. It drops the message's id from
 * the read set, the store and the shown list, then refreshes the count and saves.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.DialogInterface;

import java.util.Map;

class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final VIP_MessageActivity activity;

  DeleteConfirmListener(VIP_MessageActivity paramVIP_MessageActivity)
  {
    this.activity = paramVIP_MessageActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    ConsultancyPanel.markUnread((String) ((Map) VIP_MessageActivity.messages.get(activity.selectedIndex)).get("unique"));
    this.activity.messageStore.deleteMessage((String) ((Map) VIP_MessageActivity.messages.get(this.activity.selectedIndex)).get("unique"));
    // Removal comes after both id lookups, since it shifts later entries into selectedIndex.
    VIP_MessageActivity.messages.remove(this.activity.selectedIndex);
    this.activity.adapter.notifyDataSetChanged();
    this.activity.countView.setText(VIP_MessageActivity.messages.size() + "/100");
    ConsultancyPanel.save();
    this.activity.longPressed = false;
  }
}
