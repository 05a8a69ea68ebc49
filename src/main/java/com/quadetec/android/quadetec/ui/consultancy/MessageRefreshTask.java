/*
 * Rebuilds the activity's static messages list from MessageManager.messages, then asks the
 * activity to update the list view. Each message becomes a map keyed unique, date, time, title and
 * body, with date and time formatted by Formatter. This is the shape that MessageAdapter and the
 * click listeners read.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.message.MessageItem;
import com.quadetec.android.quadetec.data.message.MessageManager;

import java.util.HashMap;
import java.util.List;

class MessageRefreshTask implements Runnable {
  final VIP_MessageActivity activity;

  MessageRefreshTask(VIP_MessageActivity paramVIP_MessageActivity) {
    this.activity = paramVIP_MessageActivity;
  }

  @Override
  public void run() {
    VIP_MessageActivity.messages.clear();
    // The source list is locked while it is copied, so it cannot change mid-iteration.
    synchronized (MessageManager.messages) {
      for (MessageItem msg : (List<MessageItem>) MessageManager.messages) {
        this.activity.extraMap = new HashMap();
        this.activity.extraMap.put("unique", msg.getUnique());
        this.activity.extraMap.put("date", Formatter.formatDate(msg.getDate()));
        this.activity.extraMap.put("time", Formatter.formatHms(msg.getTime()));
        this.activity.extraMap.put("title", msg.getTitle());
        this.activity.extraMap.put("body", msg.getBody());
        VIP_MessageActivity.messages.add(this.activity.extraMap);
      }
      this.activity.updateList(false);
      return;
    }
  }
}
