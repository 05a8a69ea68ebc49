package com.quadetec.android.quadetec.ui.fundamental;

/**
 * Holds four per-column counts and four float weights, all starting at zero.
 */
public class ColumnMetrics {
  int[] counts = new int[4];
  float[] weights = { 0.0f, 0.0f, 0.0f, 0.0f };

  public ColumnMetrics() {
  }
}
