/*
 * Gives PeriodIndicator a ratio per bar. The numerator is record volume for weekly or monthly
 * periods and short balance for daily ones; the denominator is always the bar's volume. When
 * chart.drawEnabled is true or the bar volume is zero, the result is Double.MIN_VALUE, so no
 * division by zero occurs.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class RatioSeries4 extends PeriodIndicator {
  final SubChart chart;

  RatioSeries4(SubChart chart) {
    super(chart);
    this.chart = chart;
  }

  @Override
  SeriesType getMode() {
    return SeriesType.RATIO;
  }

  /**
   * Example: a daily short balance of 300 over a bar volume of 1200 gives 0.25.
   */
  @Override
  double getValue(RecordBase record, Candle bar) {
    return chart.drawEnabled == false && bar.getVolume() != 0.0F ? chart.chartHost.getCurrentPeriod() == Period.WEEKLY
        || chart.chartHost.getCurrentPeriod() == Period.MONTHLY ? ((PriceQuote) record).getVolume() / bar.getVolume()
        : ((DailyRecord) record).getShortBalance() / bar.getVolume() : Double.MIN_VALUE;
  }

  /**
   * Gives a value only for type 'D' with drawing disabled and a non-zero bar volume. Example:
   * balance 300, bar volume 1200 and quote volume 200 with the flag false give 300 / 1000 = 0.3.
   */
  @Override
  double getValueAt(RecordBase record, Candle bar, char periodType, boolean lastRecord) {
    // When the last-record flag is false, the current quote volume is taken off the bar volume
    // before dividing; a difference at or below zero yields Double.MIN_VALUE.
    return chart.drawEnabled == false && bar.getVolume() != 0.0F && periodType == 'D'
        ? lastRecord ? ((DailyRecord) record).getShortBalance() / bar.getVolume()
            : bar.getVolume() - chart.chartHost.getCurrentStock().quoteHolder.getVolume() > 0
                ? ((DailyRecord) record).getShortBalance()
                    / (bar.getVolume() - chart.chartHost.getCurrentStock().quoteHolder.getVolume())
                : Double.MIN_VALUE
        : Double.MIN_VALUE;
  }

  @Override
  boolean isSkipLast() {
    return false;
  }
}
