package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

// Consumes the given number of investment entries without keeping them
class InvestmentSkipper
    implements EventListener {
  /**
   * Stored as a byte, so a count above 127 becomes negative and the loop then reads nothing.
   */
  private final byte count;

  public InvestmentSkipper(int count) {
    this.count = (byte) count;
  }

  @Override
  public void onEvent(DecimalReader reader) {
    // The field order here must match InvestmentBase.parse exactly: name, two doubles, note, three
    // doubles.
    for (int i = 0; i < this.count; ++i) {
      reader.skipPrefixedBytes();
      reader.readDoubleVariant();
      reader.readDoubleVariant();
      reader.skipPrefixedBytes();
      reader.readDoubleVariant();
      reader.readDoubleVariant();
      reader.readDoubleVariant();
    }
  }
}
