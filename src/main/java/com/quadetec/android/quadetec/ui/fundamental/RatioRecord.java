/*
 * Turns one range value into ratio-row strings: its code in two date styles, and its minimum and
 * maximum as percentages.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.RangeValue;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;

class RatioRecord {
  final FundamentalBroker broker;
  String yearMonth;
  String monthDay;
  String ratio;
  String ratioSecond;

  public RatioRecord(FundamentalBroker broker, RangeValue item) {
    this.broker = broker;
    this.yearMonth = Formatter.formatDateByStyle(item.getCode(),
                                                 DateFormat.YYYY_MM);
    this.monthDay = Formatter.formatDateByStyle(item.getCode(), DateFormat.M_D);
    // Min and max are fractions scaled by 100 before formatting; for example, 0.034 is passed as
    // 3.4.
    this.ratio = Formatter.formatPercent(item.getMin() * 100.0f, true, false);
    this.ratioSecond = Formatter.formatPercent(item.getMax() * 100.0f, true, false);
  }
}
