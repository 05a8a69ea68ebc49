/*
 * Runs on the handler's thread to replace the sync task's loading dialog. Any dialog still showing
 * is dismissed first. A new LoadingDialog is then built on the task's static context, given the
 * loading title and waiting message, made cancelable by back but not by outside touches, and
 * shown. It is stored back into the task so that onPostExecute and DismissErrorRunnable can close
 * it.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.view.WindowManager;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class ShowProgressRunnable implements Runnable
{
  final PortfolioSyncTask2 task;
  
  ShowProgressRunnable(PortfolioSyncTask2 portfoliosynctask2)
  {
    super();
    task = portfoliosynctask2;
  }
  
  @Override
  public void run()
  {
    if(task.progressDialog != null){
    	if(task.progressDialog.isShowing()){
    		task.progressDialog.dismiss();
    	}
    }
   task.progressDialog = new LoadingDialog( PortfolioSyncTask2.context);
    // TYPE_SYSTEM_ALERT is an overlay type, so the dialog can be shown from a non-activity context.
    task.progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    task.progressDialog.setTitle(ResourceIds2.loading);
    task.progressDialog.setMessage(PortfolioSyncTask2.context.getResources().getString(ResourceIds2.waitting));
    task.progressDialog.setCancelable(true);
   task.progressDialog.setCanceledOnTouchOutside(false);
    task.progressDialog.show();
  }
}
