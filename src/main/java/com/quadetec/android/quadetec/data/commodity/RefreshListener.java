/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.quadetec.android.quadetec.data.commodity;

public interface RefreshListener {
  void onRefresh();
}
