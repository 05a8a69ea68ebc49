/*
 * Supplies the wheel's views: an item count, a view per index, an empty view, and observer
 * registration for data changes.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
  int getItemCount();

  View getEmptyItemView(View view, ViewGroup parent);

  View getItemView(int index, View view, ViewGroup parent);

  void registerObserver(DataSetObserver observer);

  void unregisterObserver(DataSetObserver observer);
}
