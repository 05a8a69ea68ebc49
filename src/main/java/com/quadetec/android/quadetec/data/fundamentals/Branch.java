/*
 * Holds one decimal value, which readValue fills from a DecimalReader as a single variable-length
 * double.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

class Branch {
  private double value;

  public double getValue() {
    return this.value;
  }

  void readValue(DecimalReader reader) {
    this.value = reader.readDoubleVariant();
  }
}
