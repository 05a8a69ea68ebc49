package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

import java.util.List;

/**
 * Same date matching as the volume totals, but summing buy and sell amounts.
 */
public class InstitutionalNetSeries extends InstitutionalSeriesBase {
    final ConsultancySubChart chart;

    public InstitutionalNetSeries(ConsultancySubChart consultancySubChart) {
        super(consultancySubChart);
        this.chart = consultancySubChart;
    }

    @Override
    DataTable[] getDataTables() {
        return new DataTable[]{DataTable.FUTURES_TRADE_FUND, DataTable.FUTURES_TRADE_FOREIGN, DataTable.FUTURES_TRADE_BROKER};
    }

    @Override
    public void updateValues() {
        this.chart.values = ConsultancySubChart.resetValues(this.chart, this.chart.values);
        this.chart.values2 = ConsultancySubChart.resetValues(this.chart, this.chart.values2);
        this.chart.values3 = ConsultancySubChart.resetValues(this.chart, this.chart.values3);
        if (this.chart.count != 0 && isDataReady()) {
            DatabaseManager database = this.chart.source.getDatabase();
            if (database != null) {
                List fundRecords = database.getFuturesFundTable().getRecords();
                List foreignRecords = database.getFuturesForeignTable().getRecords();
                List brokerRecords = database.getFuturesBrokerTable().getRecords();
                // Walking stops at the shortest table so every position exists in all three lists.
                int min = Math.min(Math.min(fundRecords.size(), foreignRecords.size()), brokerRecords.size());
                int position = 0;
                for (int index = 0; index < this.chart.count; index++) {
                    short date = ((Candle) this.chart.candles.get(index)).getDate();
                    while (position < min) {
                        BrokerRecord brokerRecord = (BrokerRecord) fundRecords.get(position);
                        BrokerRecord brokerRecord2 = (BrokerRecord) foreignRecords.get(position);
                        BrokerRecord brokerRecord3 = (BrokerRecord) brokerRecords.get(position);
                        // Only the fund record's date is checked; the three tables must be aligned
                        // row for row.
                        if (brokerRecord.getCode() > date) {
                            break;
                        }
                        if (brokerRecord.getCode() != date) {
                            position++;
                        } else {
                            // Example: buys 100, 40, 10 and sells 60, 30, 20 give 150, 110 and net
                            // 40.
                            double buyTotal = brokerRecord.getBuyAmount() + brokerRecord2.getBuyAmount() + brokerRecord3.getBuyAmount();
                            double sellTotal = brokerRecord.getSellAmount() + brokerRecord2.getSellAmount() + brokerRecord3.getSellAmount();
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
                                this.chart.values[index] = buyTotal;
                            }
                            if (sellTotal != Double.MIN_VALUE) {
                                this.chart.values2[index] = sellTotal;
                            }
                            if (netTotal != Double.MIN_VALUE) {
                                this.chart.values3[index] = netTotal;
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
