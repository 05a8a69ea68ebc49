/*
 * Shows an alert with the ca_download_failed text followed by the activity's savedText and an OK
 * button. When SafetyStore.isTaiwanCa is true, it also opens a waiting dialog and calls
 * queryOrdersFiltered with the login id and OrderCAMgtActivity.pendingPassword. The answer goes to
 * the activity's updateCallback.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class DownloadFailedTask implements Runnable {
  final CertificateResultCallback owner;

  DownloadFailedTask(CertificateResultCallback owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    (new AlertDialog.Builder(owner.activity)).setIcon(null).setTitle("").setMessage((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.ca_download_failed)))).append(owner.activity.savedText).toString()).setPositiveButton(ResourceIds2.ok_btn, new NoOpListener(this)).show();
    // show() does not block, so this branch runs at once without waiting for OK.
    if(SafetyStore.isTaiwanCa())
    {
      // The dialog is kept in progressDialog so later code can dismiss it.
      owner.activity.progressDialog = LoadingDialog.showIndeterminateCancelable(owner.activity, "", Quadetec.getAppContext().getString(ResourceIds2.ca_info_updating_wait), true, true);
      SafetyStore.getInstance().queryOrdersFiltered(UserInfoStore.getLoginId(), OrderCAMgtActivity.pendingPassword, false, owner.activity.updateCallback);
    }
  }

}
