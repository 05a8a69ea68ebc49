/*
 * Shows the stored message as a toast on Quadetec.currentActivity2; while that field is null, run
 * does nothing.
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowNoticeTask implements Runnable
{
  private final String message;

  ShowNoticeTask(String message)
  {
    this.message = message;
  }

  public void run()
  {
	  if (Quadetec.currentActivity2 == null)
		  return;
	  
	  ToastHelper.showToast(Quadetec.currentActivity2, this.message);
  }
}
