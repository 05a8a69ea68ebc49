/*
 * Fills three daily lines for each bar from the futures fund, foreign and broker tables: summed
 * long volume, summed short volume, and long minus short. It walks the lists with one shared
 * cursor, matching on the fund list's code, so the lists must be aligned by position and sorted by
 * ascending code. After the walk it rescales the chart's existing maxValue and minValue. A field
 * that still holds its Double.MIN_VALUE or Double.MAX_VALUE seed is set to zero; any other value
 * is halved.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

import java.util.List;

public class InstitutionalTotalSeries extends InstitutionalSeriesBase {
    final ConsultancySubChart chart;

    public InstitutionalTotalSeries(ConsultancySubChart consultancySubChart) {
        super(consultancySubChart);
        this.chart = consultancySubChart;
    }

    @Override
    DataTable[] getTables() {
        return new DataTable[]{DataTable.FUTURES_TRADE_FUND, DataTable.FUTURES_TRADE_FOREIGN, DataTable.FUTURES_TRADE_BROKER};
    }

    @Override
    public void computeValues() {
        this.chart.lineValues1 = this.chart.resetArray(this.chart.lineValues1);
        this.chart.lineValues2 = this.chart.resetArray(this.chart.lineValues2);
        this.chart.lineValues3 = this.chart.resetArray(this.chart.lineValues3);
        if (this.chart.barCount != 0 && isDailyPeriod()) {
            DatabaseManager database = this.chart.chartFragment.getStockSource();
            if (database != null) {
                List fundRecords = database.getFuturesTradeFund().getItems();
                List foreignRecords = database.getFuturesTradeForeign().getItems();
                List brokerRecords = database.getFuturesTradeBroker().getItems();
                // The fund size is chosen if it is strictly smallest, then the foreign size if it
                // is strictly smaller than both others, otherwise the broker size. With sizes 5, 5
                // and 9 neither strict test holds, so 9 is chosen, and the size checks in the loop
                // condition keep position inside all three lists.
                int size = fundRecords.size() < foreignRecords.size() && fundRecords.size() < brokerRecords.size() ? fundRecords.size() : foreignRecords.size() < fundRecords.size() && foreignRecords.size() < brokerRecords.size() ? foreignRecords.size() : brokerRecords.size();
                int position = 0;
                for (int index = 0; index < this.chart.barCount; index++) {
                    int date = this.chart.barList.get(index).getDate() & 0xFFFF;
                    while (position < size && position < fundRecords.size() && position < foreignRecords.size() && position < brokerRecords.size()) {
                        BrokerRecord brokerRecord = (BrokerRecord) fundRecords.get(position);
                        BrokerRecord brokerRecord2 = (BrokerRecord) foreignRecords.get(position);
                        BrokerRecord brokerRecord3 = (BrokerRecord) brokerRecords.get(position);
                        // A fund code past the bar's date ends the search for this bar; the record
                        // waits for later bars.
                        if (brokerRecord.getCode() > date) {
                            break;
                        }
                        if (brokerRecord.getCode() != date) {
                            position++;
                        } else {
                            // Long volumes 300, 200 and 100 give 600; short volumes 250, 150 and
                            // 50 give 450; the net is 150.
                            double buyTotal = brokerRecord.getLongVolume() + brokerRecord2.getLongVolume() + brokerRecord3.getLongVolume();
                            double sellTotal = brokerRecord.getShortVolume() + brokerRecord2.getShortVolume() + brokerRecord3.getShortVolume();
                            // The net is taken before the NaN checks, so a NaN in either total
                            // also leaves the net slot empty.
                            double netTotal = buyTotal - sellTotal;
                            if (Double.isNaN(buyTotal)) {
                                buyTotal = Double.MIN_VALUE;
                            }
                            if (Double.isNaN(sellTotal)) {
                                sellTotal = Double.MIN_VALUE;
                            }
                            if (Double.isNaN(netTotal)) {
                                netTotal = Double.MIN_VALUE;
                            }
                            if (buyTotal != Double.MIN_VALUE) {
                                this.chart.lineValues1[index] = buyTotal;
                            }
                            if (sellTotal != Double.MIN_VALUE) {
                                this.chart.lineValues2[index] = sellTotal;
                            }
                            if (netTotal != Double.MIN_VALUE) {
                                this.chart.lineValues3[index] = netTotal;
                            }
                            // Stepping past the match ties each aligned record to at most one bar.
                            position++;
                            break;
                        }
                    }
                }
                // These are the chart's range fields as they stand when values are computed. A max
                // still at Double.MIN_VALUE becomes 0; any other max is halved, so 800 becomes
                // 400.
                if (this.chart.maxValue == Double.MIN_VALUE) {
                    this.chart.maxValue = 0.0d;
                } else {
                    ConsultancySubChart consultancySubChart = this.chart;
                    consultancySubChart.maxValue /= 2.0d;
                }
                // A min at Double.MAX_VALUE becomes 0 and the method returns; any other min is
                // halved, so -300 becomes -150.
                if (this.chart.minValue == Double.MAX_VALUE) {
                    this.chart.minValue = 0.0d;
                    return;
                }
                ConsultancySubChart consultancySubChart2 = this.chart;
                consultancySubChart2.minValue /= 2.0d;
            }
        }
    }
}
