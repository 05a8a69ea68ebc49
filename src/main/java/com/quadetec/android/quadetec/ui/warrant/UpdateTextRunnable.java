/*
 * Posted by the refresh task to redraw the task's fragment views on the UI thread.
 */
package com.quadetec.android.quadetec.ui.warrant;

class UpdateTextRunnable
  implements Runnable
{
  final RefreshTask task;

  UpdateTextRunnable(RefreshTask refreshTask)
  {
    this.task = refreshTask;
  }

  @Override
  public void run()
  {
    this.task.owner.updateViews();
  }
}
