/*
 * UI-thread step that runs after a host is found, calling ensureBrokerList on the polling task's
 * activity.
 */
package com.quadetec.android.quadetec.ui.order_new;

class RefreshListTask
  implements Runnable
{
  final CheckStatusTask task;

  RefreshListTask(CheckStatusTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    this.task.activity.ensureBrokerList();
  }
}
