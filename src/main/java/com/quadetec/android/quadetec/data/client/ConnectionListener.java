package com.quadetec.android.quadetec.data.client;

/**
 * Interface for listener that receives informations about connection.
 */

public interface ConnectionListener
{
  /**
   * Receives notification that the connection status has changed.
   */
  public void onConnectionEvent(String status, int oldStatus, int statusLevel);
}
