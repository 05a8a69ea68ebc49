/*
 * For each daily bar, adds the net values of the fund, foreign and broker trade records whose code
 * equals the bar's date, and stores the sum in the chart's lineValues1. computeRange then sets a
 * range from zero up to the largest absolute value. Each trade list is merged against the bars
 * with its own forward-only cursor, so each list needs ascending codes and the bars need ascending
 * dates. getColumns and getSeriesType tell BaseSeries which tables feed the series and that its
 * values are signed volumes.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

import java.util.List;

class FuturesSignedVolumeSeries extends BaseSeries {
    final ConsultancySubChart chart;

    FuturesSignedVolumeSeries(ConsultancySubChart consultancySubChart) {
        super(consultancySubChart);
        this.chart = consultancySubChart;
    }

    @Override
    DataTable[] getColumns() {
        return ConsultancySubChart.tradeTypes;
    }

    @Override
    SeriesValueType getSeriesType() {
        return SeriesValueType.SIGNED_VOLUME;
    }

    @Override
    public void computeValues() {
        this.chart.lineValues1 = this.chart.resetArray(this.chart.lineValues1);
        // isDaily gates the walk; otherwise every slot stays empty.
        if (this.chart.barCount != 0 && isDaily()) {
            DatabaseManager database = this.chart.chartFragment.getStockSource();
            // Without a database every slot stays empty.
            if (database != null) {
                List fundTrades = database.getTradeFund().getBrokers();
                List foreignTrades = database.getTradeForeign().getBrokers();
                List brokerTrades = database.getTradeBroker().getBrokers();
                // The three cursors start at zero and are never reset, so a record skipped for one
                // bar is not looked at again for later bars.
                int brokerPosition = 0;
                int foreignPosition = 0;
                int fundPosition = 0;
                for (int index = 0; index < this.chart.barCount; index++) {
                    // Masking reads the short date as unsigned, the same scale used for the record
                    // codes.
                    int date = this.chart.barList.get(index).getDate() & 0xFFFF;
                    int size = fundTrades.size();
                    while (fundPosition < size) {
                        BrokerTrade brokerTrade = (BrokerTrade) fundTrades.get(fundPosition);
                        // A code past the bar's date ends this list's search for the bar and
                        // leaves the record for later bars.
                        if (brokerTrade.getCode() > date) {
                            break;
                        } else if (brokerTrade.getCode() != date) {
                            fundPosition++;
                        } else {
                            // The first matching record replaces the empty marker, and later
                            // sources add to it: fund 120, foreign -50 and broker 10 give 80.
                            if (this.chart.lineValues1[index] == Double.MIN_VALUE) {
                                this.chart.lineValues1[index] = brokerTrade.getNet();
                            } else {
                                double[] dArr = this.chart.lineValues1;
                                dArr[index] = dArr[index] + brokerTrade.getNet();
                            }
                            // Advancing past a match means each record counts toward at most one
                            // bar. A second record with the same code is used only by a later bar
                            // with that same date and is otherwise skipped.
                            fundPosition++;
                            break;
                        }
                    }
                    int size2 = foreignTrades.size();
                    while (foreignPosition < size2) {
                        BrokerTrade brokerTrade2 = (BrokerTrade) foreignTrades.get(foreignPosition);
                        if (brokerTrade2.getCode() > date) {
                            break;
                        } else if (brokerTrade2.getCode() != date) {
                            foreignPosition++;
                        } else {
                            if (this.chart.lineValues1[index] == Double.MIN_VALUE) {
                                this.chart.lineValues1[index] = brokerTrade2.getNet();
                            } else {
                                double[] dArr2 = this.chart.lineValues1;
                                dArr2[index] = dArr2[index] + brokerTrade2.getNet();
                            }
                            foreignPosition++;
                            break;
                        }
                    }
                    int size3 = brokerTrades.size();
                    while (brokerPosition < size3) {
                        BrokerTrade brokerTrade3 = (BrokerTrade) brokerTrades.get(brokerPosition);
                        if (brokerTrade3.getCode() > date) {
                            break;
                        } else if (brokerTrade3.getCode() != date) {
                            brokerPosition++;
                        } else {
                            if (this.chart.lineValues1[index] == Double.MIN_VALUE) {
                                this.chart.lineValues1[index] = brokerTrade3.getNet();
                            } else {
                                double[] dArr3 = this.chart.lineValues1;
                                dArr3[index] = dArr3[index] + brokerTrade3.getNet();
                            }
                            brokerPosition++;
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void computeRange(int start, int end) {
        if (start < 0) {
            start = 0;
        }
        if (end >= this.chart.barCount) {
            end = this.chart.barCount - 1;
        }
        // The minimum is pinned at zero and the maximum tracks the largest magnitude, so values -7
        // and 3 give a range of 0 to 7.
        this.chart.maxValue = 0.0d;
        this.chart.minValue = 0.0d;
        for (int index = start; index <= end; index++) {
            if (this.chart.lineValues1[index] != Double.MIN_VALUE && this.chart.maxValue < Math.abs(this.chart.lineValues1[index])) {
                this.chart.maxValue = Math.abs(this.chart.lineValues1[index]);
            }
        }
        // When every slot in the window is empty or zero the maximum stays 0, and the range
        // becomes 0 to 1 so it has a height to draw on.
        if (this.chart.minValue == this.chart.maxValue) {
            this.chart.minValue = this.chart.minValue > 1.0d ? this.chart.minValue - 1.0d : 0.0d;
            this.chart.maxValue += 1.0d;
        }
    }
}
