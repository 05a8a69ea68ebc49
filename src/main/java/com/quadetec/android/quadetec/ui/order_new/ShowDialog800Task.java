/*
 * UI-thread step that drops any cached dialog 800 and shows it afresh once the wait for a host
 * runs out.
 */
package com.quadetec.android.quadetec.ui.order_new;

class ShowDialog800Task
  implements Runnable
{
  final CheckStatusTask task;

  ShowDialog800Task(CheckStatusTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    this.task.activity.removeDialog(800);
    this.task.activity.showDialog(800);
  }
}
