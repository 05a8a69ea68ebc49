/*
 * Receives a single notice that loaded data has changed.
 */
package com.quadetec.android.quadetec.data.chain;

public abstract interface DataRefreshListener
{
  public abstract void onDataChanged();
}
