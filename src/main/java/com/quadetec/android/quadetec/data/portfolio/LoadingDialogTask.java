/*
 * Runnable that replaces the owner's loading dialog with a fresh one and shows it, storing the new
 * dialog back in owner.progressDialog.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.view.WindowManager;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class LoadingDialogTask
  implements Runnable
{
	final PortfolioSyncTask owner ;
	LoadingDialogTask(PortfolioSyncTask owner){
		this.owner = owner;
	}
  @Override
  public void run()
  {
    // A dialog that is still showing is dismissed first, so at most one loading dialog from this
    // owner stays on screen.
    if ((owner.progressDialog != null) && (owner.progressDialog.isShowing())) {
    	owner.progressDialog.dismiss();
    }
    owner.progressDialog = new LoadingDialog(owner.context);
    // A system-alert window type lets the dialog sit above application windows, not only inside an
    // activity. Back can cancel it, but touching outside cannot.
    owner.progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    owner.progressDialog.setTitle(ResourceIds2.loading);
    owner.progressDialog.setMessage(owner.context.getResources().getString(ResourceIds2.waitting));
    owner.progressDialog.setCancelable(true);
    owner.progressDialog.setCanceledOnTouchOutside(false);
    owner.progressDialog.show();
  }
}
