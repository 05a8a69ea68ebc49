package com.quadetec.android.quadetec.data.client;

/**
 * Interface for listener notified when a task is done.
 */

public interface DoneListener
{
  /**
   * Called once the task has finished.
   */
  public void onDone();
}
