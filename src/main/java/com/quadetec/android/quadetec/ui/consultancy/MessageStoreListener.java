/*
 * Reacts to message store changes by running the activity's refresh task on the UI thread, since
 * the change may be reported from another thread.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.quadetec.data.message.MessageChangeListener;

class MessageStoreListener implements MessageChangeListener {
  final VIP_MessageActivity activity;

  MessageStoreListener(VIP_MessageActivity paramVIP_MessageActivity) {
    this.activity = paramVIP_MessageActivity;
  }

  @Override
  public void onChanged() {
    this.activity.runOnUiThread(this.activity.refreshTask);
  }
}
