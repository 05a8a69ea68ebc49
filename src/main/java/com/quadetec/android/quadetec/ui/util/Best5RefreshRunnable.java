/*
 * Posted to the UI thread by DelayedHideTask; calls setTextSizeValue with upX only while a single
 * tap is pending, the view shows Best5 and lockValue is 28.
 */
package com.quadetec.android.quadetec.ui.util;

class Best5RefreshRunnable
  implements Runnable
{
  final DelayedHideTask task;

  Best5RefreshRunnable(DelayedHideTask task)
  {
    this.task = task;
  }

  public void run()
  {
    if ((this.task.infoMsg.singleTapPending) && (this.task.infoMsg.infoType == ChartType.Best5) && (this.task.infoMsg.lockValue.intValue() == 28))
      this.task.infoMsg.setTextSizeValue(this.task.infoMsg.upX);
  }
}
