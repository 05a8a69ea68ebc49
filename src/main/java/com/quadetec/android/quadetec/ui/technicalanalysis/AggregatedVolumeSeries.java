/*
 * Builds one signed net series for the sub-chart from three trade sources. On daily bars,
 * computeValues merges the foreign, fund and broker lists against each candle date, with one
 * forward cursor per list. On weekly or monthly bars it reads that period's summary records and
 * adds open, low and high of each matched record. If those records run out before the last bar,
 * the last bar is filled from the daily lists instead. adjustRange reads the same
 * chart.dataSeries1, so computeValues must run first.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.ThreeMainRecord;
import java.util.Calendar;
import java.util.List;

/**
 * 加總成交量趨勢圖
 */
class AggregatedVolumeSeries extends BaseIndicatorPanel {
  AggregatedVolumeSeries(SubChart chart) {
    super(chart);
    this.chart = chart;
  }

  /**
   * Set in computeValues and read again by accumulateDaily when it falls back to the daily lists.
   */
  DatabaseManager data;
  /**
   * Scratch calendars shared by accumulateDaily and accumulateRemaining; accumulateRemaining
   * relies on endCalendar already holding the final bar's date.
   */
  Calendar startCalendar, endCalendar;
  final SubChart chart;

  /**
   * Weekly and monthly periods use the summary tables for that period; any other period uses the
   * daily trade tables.
   */
  @Override
  DataTable[] getSeriesDefs() {
    return chart.chartHost.getCurrentPeriod() == Period.WEEKLY ? SubChart.threeMainWeekTradeTypes
        : chart.chartHost.getCurrentPeriod() == Period.MONTHLY ? SubChart.threeMainMonthTradeTypes
            : SubChart.tradeTypes;
  }

  @Override
  SeriesType getMode() {
    return SeriesType.SIGNED_VOLUME;
  }

  @Override
  public void computeValues() {
    // Clears the series before any early exit, so inactive or missing data leaves no stale values;
    // a slot still at Double.MIN_VALUE means the bar has no value.
    chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
    if (chart.sampleCount != 0 && isActive()) {
      data = chart.chartHost.getStockBundle();
      if (data != null) {
        if (chart.chartHost.getCurrentPeriod() == Period.WEEKLY
            || chart.chartHost.getCurrentPeriod() == Period.MONTHLY) {
          // One cursor serves every bar, because records and bars are walked in ascending date
          // order and each bar resumes where the previous one stopped.
          int counter = 0;
          List tradeList = chart.chartHost.getCurrentPeriod() == Period.WEEKLY ? data
              .getThreeMainWeek().getRecords() : data.getThreeMainMonth().getRecords();
          for (int i = 0; i < chart.sampleCount; i++)
            counter = accumulateDaily(i, ((Candle) chart.chartValues.get(i)).getDate(), tradeList, counter);
        } else {
          int c1 = 0, c2 = 0, c3 = 0;
          final List list1 = data.getTradeForeign().getBrokers();
          final List list2 = data.getTradeFund().getBrokers();
          final List list3 = data.getTradeBroker().getBrokers();
          for (int i = 0; i < chart.sampleCount; i++) {
            // Only the low 16 bits of the candle date are compared with the record codes.
            int date = ((Candle) chart.chartValues.get(i)).getDate() & 0xFFFF;
            // Each source keeps its own cursor, so a date missing from one list does not hold back
            // the others; matches from all three add into the same slot.
            c1 = accumulate(i, date, list1, c1);
            c2 = accumulate(i, date, list2, c2);
            c3 = accumulate(i, date, list3, c3);
          }
        }
      }
    }
  }

  /**
   * Skips records dated before date and stops, without consuming, at a later one. A match adds
   * getNet into slot i and steps past it. Example: codes 10, 12, 15 with date 12 and counter 0
   * skips 10, matches 12 and returns 2. A next call with date 13 stops at 15 and returns 2
   * unchanged.
   */
  private int accumulate(int i, int date, List list, int counter) {
    for (int size = list.size(); counter < size; counter++) {
      BrokerTrade record = (BrokerTrade) list.get(counter);
      if (record.getCode() > date) break;
      if (record.getCode() == date) {
        // The first match replaces the empty marker instead of adding to it, so the marker never
        // becomes part of the sum.
        if (chart.dataSeries1[i] == Double.MIN_VALUE) chart.dataSeries1[i] = record.getNet();
        else chart.dataSeries1[i] += record.getNet();
        counter++;
        break;
      }
    }
    return counter;
  }

  /**
   * Matches summary records to bar i by same year and week (weekly) or same year and month
   * (monthly), else by an exact code match. A match adds open + low + high into slot i and
   * consumes the record.
   */
  private int accumulateDaily(int i, int date, List list, int counter) {
    int size = list.size();
    startCalendar = Calendar.getInstance();
    endCalendar = Calendar.getInstance();
    for (; counter < size; counter++) {
      ThreeMainRecord record = (ThreeMainRecord) list.get(counter);
      // The code is unpacked into a year offset from 1960, a zero-based month as Calendar expects,
      // and a day.
      startCalendar.set((record.getCode() >> 9) + 1960, ((record.getCode() >> 5) & 0xf) - 1,
          record.getCode() & 0x1f);
      endCalendar.set((date >> 9) + 1960, ((date >> 5) & 0xf) - 1, date & 0x1f);
      if ((chart.chartHost.getCurrentPeriod() == Period.WEEKLY
          && startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
          && startCalendar.get(Calendar.WEEK_OF_YEAR) == endCalendar.get(Calendar.WEEK_OF_YEAR))
          || (chart.chartHost.getCurrentPeriod() == Period.MONTHLY
              && startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) && startCalendar
              .get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH))) {
        if (chart.dataSeries1[i] == Double.MIN_VALUE) chart.dataSeries1[i] = record.getOpen() + record.getLow()
            + record.getHigh();
        else chart.dataSeries1[i] += record.getOpen() + record.getLow() + record.getHigh();
        // Consuming the last summary record while later bars remain sends the final bar to the
        // daily lists; bars in between keep the empty marker.
        if (++counter == size && i != chart.sampleCount - 1) {
          // 週/月統計資料已用完 以日資料累加至最後一根K棒
          final List list1 = data.getTradeForeign().getBrokers();
          final List list2 = data.getTradeFund().getBrokers();
          final List list3 = data.getTradeBroker().getBrokers();
          // The final bar's date goes into endCalendar, which accumulateRemaining uses to group
          // the daily records by week or month.
          int foreignDate = ((Candle) chart.chartValues.get(chart.sampleCount - 1)).getDate() & 0xFFFF;
          endCalendar.set((foreignDate >> 9) + 1960, ((foreignDate >> 5) & 0xf) - 1,
              foreignDate & 0x1f);
          accumulateRemaining(list1);
          accumulateRemaining(list2);
          accumulateRemaining(list3);
        }
        // Stops after one period match, so the next bar starts at the following record.
        break;
      } else {
        // A later record ends the scan for this bar unconsumed; earlier records outside the period
        // are skipped.
        if (record.getCode() > date) break;
        if (record.getCode() == date) {
          if (chart.dataSeries1[i] == Double.MIN_VALUE) chart.dataSeries1[i] = record.getOpen() + record.getLow()
              + record.getHigh();
          else chart.dataSeries1[i] += record.getOpen() + record.getLow() + record.getHigh();
          counter++;
          break;
        }
      }
    }
    return counter;
  }

  /**
   * Adds getNet of each record in the same week or month as endCalendar into the final bar.
   * Records outside that period add nothing.
   */
  private void accumulateRemaining(List list) {
    // Walks backward through every record, down to index 0. Every record in
    // the same week or month as the final bar is summed.
    for (int i = list.size() - 1; i >= 0; i--) {
      startCalendar.set((((BrokerTrade) list.get(i)).getCode() >> 9) + 1960,
          ((((BrokerTrade) list.get(i)).getCode() >> 5) & 0xf) - 1,
          ((BrokerTrade) list.get(i)).getCode() & 0x1f);
      if (chart.chartHost.getCurrentPeriod() == Period.WEEKLY
          && startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
          && startCalendar.get(Calendar.WEEK_OF_YEAR) == endCalendar.get(Calendar.WEEK_OF_YEAR)) {
        if (chart.dataSeries1[chart.sampleCount - 1] == Double.MIN_VALUE)
          chart.dataSeries1[chart.sampleCount - 1] = ((BrokerTrade) list.get(i)).getNet();
        else chart.dataSeries1[chart.sampleCount - 1] += ((BrokerTrade) list.get(i)).getNet();
      } else if (chart.chartHost.getCurrentPeriod() == Period.MONTHLY
          && startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
          && startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
        if (chart.dataSeries1[chart.sampleCount - 1] == Double.MIN_VALUE)
          chart.dataSeries1[chart.sampleCount - 1] = ((BrokerTrade) list.get(i)).getNet();
        else chart.dataSeries1[chart.sampleCount - 1] += ((BrokerTrade) list.get(i)).getNet();
      }
    }
  }

  /**
   * Sets maxValue to the largest absolute value in the visible window and keeps minValue at 0;
   * slots holding the empty marker are ignored.
   */
  @Override
  public void adjustRange(final int firstIndex, final int lastIndex) {
    int first = firstIndex, last = lastIndex;
    chart.maxValue = 0;
    chart.minValue = 0;
    // Clamps the requested window to the sample bounds, so callers may pass indexes beyond the
    // data.
    if (first < 0) first = 0;
    if (last >= chart.sampleCount) last = chart.sampleCount - 1;
    for (int i = first; i <= last; i++) {
      if (chart.dataSeries1[i] != Double.MIN_VALUE && chart.maxValue < Math.abs(chart.dataSeries1[i]))
        chart.maxValue = Math.abs(chart.dataSeries1[i]);
    }
    // When nothing visible has a value, or every value is zero, max stays 0; widening the range to
    // 0..1 keeps it non-empty.
    if (chart.minValue == chart.maxValue) {
      chart.minValue = chart.minValue > 1 ? chart.minValue - 1 : 0;
      chart.maxValue = chart.maxValue + 1;
    }
  }
}
