/*
 * Gives PeriodIndicator turnover for weekly or monthly records and daily short change otherwise.
 * getMode chooses the value kind from the stock type. The latest value is produced only for
 * indicator type 'D'.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.ProductType;

class ShareOffsetSeries extends PeriodIndicator {
  final SubChart chart;

  ShareOffsetSeries(SubChart chart) {
    super(chart);
    this.chart = chart;
  }

  @Override
  SeriesType getMode() {
    // 若主圖為大盤指數 則以股份價差顯示 否則以買賣超量顯示
    return chart.chartHost.getStockKind() == ProductType.MarketIndex ? SeriesType.SHARE_OFFSET_VALUE
        : SeriesType.SIGNED_VOLUME;
  }

  /**
   * The record's type must match the period, or the cast throws ClassCastException.
   */
  @Override
  double getValue(RecordBase record, Candle bar) {
    return chart.chartHost.getCurrentPeriod() == Period.WEEKLY || chart.chartHost.getCurrentPeriod() == Period.MONTHLY ? ((PriceQuote) record)
        .getTurnover() : ((DailyRecord) record).getShortChange();
  }

  /**
   * Any type other than 'D' returns the empty marker.
   */
  @Override
  double getValueAt(RecordBase lastRecord, Candle lastBar, char indicatorType, boolean ratio) {
    return indicatorType == 'D' ? ((DailyRecord) lastRecord).getShortChange() : Double.MIN_VALUE;
  }

  /**
   * Returns true, unlike the other PeriodIndicator series in this package, which return false.
   */
  @Override
  boolean isSkipLast() {
    return true;
  }
}
