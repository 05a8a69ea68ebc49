/*
 * Callback handed a whole list once it has been received.
 */
package com.quadetec.android.quadetec.data.tick;

import java.util.List;

public abstract interface ListUpdateListener
{
  public abstract void onListReceived(List list);
}
