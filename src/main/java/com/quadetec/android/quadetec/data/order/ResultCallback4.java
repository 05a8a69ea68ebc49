/*
 * Callback for a reply status and message. The CA requests pass an empty message on success and
 * the Big5 server text otherwise.
 */
package com.quadetec.android.quadetec.data.order;

public abstract interface ResultCallback4
{
  public abstract void onResult(int status, String message);
}
