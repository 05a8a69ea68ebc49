/*
 * Posted by showSystemError once the countdown runs out: on the handler's thread it closes the
 * task's loading dialog if one exists and is showing, then shows the system-error toast from the
 * app's string resources.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DismissErrorRunnable implements Runnable
{
  final PortfolioSyncTask2 portfolio;
  
  DismissErrorRunnable(PortfolioSyncTask2 portfoliosynctask2)
  {
    super();
    portfolio = portfoliosynctask2;
  }
  
  @Override
  public void run()
  {
    if(portfolio.progressDialog != null)
    	if(portfolio.progressDialog.isShowing())
    		portfolio.progressDialog.dismiss();
    ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_system_erro));   
    Log.e("tobin", "diamiss");
  }
}
