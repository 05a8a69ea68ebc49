/*
 * Formats one price range record into the three display strings of a row.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;

class InventoryRecord {
  final FundamentalBroker broker;
  String date;
  String brokerName;
  String rate;

  public InventoryRecord(FundamentalBroker broker, PriceRangeRecord item) {
    this.broker = broker;
    // The code becomes a year-month date, the first value a volume formatted for
    // broker.currentStock, and the second value a fraction, so 0.125 is passed as 12.5 to
    // formatPercent.
    this.date = Formatter.formatDateByStyle(item.getCode(),
                                            DateFormat.YYYY_MM);
    this.brokerName = Formatter.formatVolume(broker.currentStock,
    item.getFirstValue());
    this.rate = Formatter.formatPercent(item.getSecondValue() * 100.0f, true,
                                        false);
  }
}
