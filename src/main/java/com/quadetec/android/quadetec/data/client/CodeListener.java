package com.quadetec.android.quadetec.data.client;

/**
 * Interface for listener that receives a code value.
 */

public interface CodeListener
{
  /**
   * Receives the largest code value.
   */
  public void onCode(int maximumCode);
}
