/*
 * A one-method callback taking a status and a message; CaLookupRequest uses it for every lookup
 * reply.
 */
package com.quadetec.android.quadetec.data.order;

public abstract interface FailureCallback
{
  public abstract void onFailure(int status, String message);
}
