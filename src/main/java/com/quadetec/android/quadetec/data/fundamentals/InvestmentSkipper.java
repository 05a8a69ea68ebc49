package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

// Consumes the given number of investment entries without keeping them
class InvestmentSkipper
    implements EventListener {
  /**
   * Number of investment entries to consume.
   */
  private final int count;

  public InvestmentSkipper(int count) {
    this.count = count;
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
