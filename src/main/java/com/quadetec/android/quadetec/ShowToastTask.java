/*
 * Runnable that toasts its fixed message on Quadetec.currentActivity2 and returns silently while
 * that field is null.
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowToastTask implements Runnable
{
  private final String message;

  ShowToastTask(String message)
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
