/*
 * Fills three daily lines for each bar from the futures fund, foreign and broker tables: the
 * summed long interest, the summed short interest, and long minus short. A single cursor walks all
 * three lists in step, and only the fund list's code is matched against the bar date. The lists
 * must therefore be aligned record by record and sorted by ascending code. getTables names the
 * three tables the series reads.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

import java.util.List;

public class InstitutionalNetSeries extends InstitutionalSeriesBase {
    final ConsultancySubChart chart;

    public InstitutionalNetSeries(ConsultancySubChart consultancySubChart) {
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
        // All three arrays are reset, so a bar with no matching record shows nothing on any line.
        this.chart.lineValues2 = this.chart.resetArray(this.chart.lineValues2);
        this.chart.lineValues3 = this.chart.resetArray(this.chart.lineValues3);
        if (this.chart.barCount != 0 && isDailyPeriod()) {
            DatabaseManager database = this.chart.chartFragment.getStockSource();
            if (database != null) {
                List fundRecords = database.getFuturesTradeFund().getItems();
                List foreignRecords = database.getFuturesTradeForeign().getItems();
                List brokerRecords = database.getFuturesTradeBroker().getItems();
                // Bounding by the shortest list keeps position valid for all three get calls;
                // sizes 40, 38 and 41 allow positions 0 to 37.
                int min = Math.min(Math.min(fundRecords.size(), foreignRecords.size()), brokerRecords.size());
                int position = 0;
                for (int index = 0; index < this.chart.barCount; index++) {
                    int date = this.chart.barList.get(index).getDate() & 0xFFFF;
                    while (position < min) {
                        BrokerRecord brokerRecord = (BrokerRecord) fundRecords.get(position);
                        BrokerRecord brokerRecord2 = (BrokerRecord) foreignRecords.get(position);
                        BrokerRecord brokerRecord3 = (BrokerRecord) brokerRecords.get(position);
                        // A fund code past the bar's date ends the search for this bar and keeps
                        // the record for later bars.
                        if (brokerRecord.getCode() > date) {
                            break;
                        }
                        if (brokerRecord.getCode() != date) {
                            position++;
                        } else {
                            // Long interest 10, 5 and 2 give 17; short interest 4, 3 and 1 give 8;
                            // the net is 9.
                            double buyTotal = brokerRecord.getLongInterest() + brokerRecord2.getLongInterest() + brokerRecord3.getLongInterest();
                            double sellTotal = brokerRecord.getShortInterest() + brokerRecord2.getShortInterest() + brokerRecord3.getShortInterest();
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
                            // Each line is written only when its own total is a number; otherwise
                            // its slot keeps its reset value.
                            if (buyTotal != Double.MIN_VALUE) {
                                this.chart.lineValues1[index] = buyTotal;
                            }
                            if (sellTotal != Double.MIN_VALUE) {
                                this.chart.lineValues2[index] = sellTotal;
                            }
                            if (netTotal != Double.MIN_VALUE) {
                                this.chart.lineValues3[index] = netTotal;
                            }
                            position++;
                            break;
                        }
                    }
                }
            }
        }
    }
}
