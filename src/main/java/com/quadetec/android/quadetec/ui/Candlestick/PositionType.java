/*
 * The two sides that ModeToggleListener switches between.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

enum PositionType {
  Long, Short
}
