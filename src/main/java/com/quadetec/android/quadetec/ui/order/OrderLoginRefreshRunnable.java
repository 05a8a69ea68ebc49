/*
 * Runs on the UI thread after OrderLoginResultHandler gets a result. It closes the progress
 * dialog, selects the first entry of each non-empty LoginManager list, and redraws the list.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;

class OrderLoginRefreshRunnable implements Runnable
{
  final OrderLoginActivity activity;
  
  OrderLoginRefreshRunnable(OrderLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
      this.activity.progressDialog.dismiss();
    }
    // An empty list leaves its stored selection as it was.
    if (LoginManager.getInstance().getPrimaryEntries().size() > 0) {
      UserInfoStore.selectOrderAccount(0);
    }
    if (LoginManager.getInstance().getSecondaryEntries().size() > 0) {
      UserInfoStore.selectAccount(0);
    }
    if (LoginManager.getInstance().getTertiaryEntries().size() > 0) {
      UserInfoStore.selectExtraAccount(0);
    }
    this.activity.listAdapter.notifyDataSetChanged();
  }
}
