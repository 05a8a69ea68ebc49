/*
 * Reads eight variable-length doubles, the same count and encoding that MarginTradeBase.readRecord
 * uses for one PriceQuote. The reader ends just past one record.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

// Consumes one margin trade record without keeping it
class MarginTradeSkipper
    implements EventListener {
  @Override
  public void onEvent(DecimalReader reader) {
    reader.readDoubleVariant();
    reader.readDoubleVariant();
    reader.readDoubleVariant();
    reader.readDoubleVariant();
    reader.readDoubleVariant();
    reader.readDoubleVariant();
    reader.readDoubleVariant();
    reader.readDoubleVariant();
  }
}
