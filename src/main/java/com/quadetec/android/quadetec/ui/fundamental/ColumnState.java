package com.quadetec.android.quadetec.ui.fundamental;

/**
 * Holds a column index and a float offset, both starting at zero.
 */
public class ColumnState {
  int index = 0;
  float offset = 0.0f;

  public ColumnState() {
  }
}
