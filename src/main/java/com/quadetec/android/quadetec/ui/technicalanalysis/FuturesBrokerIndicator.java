/*
 * Fills three series for each daily candle from the futures broker trade table: long volume, short
 * volume and their difference. computeValues first resets all three series. It returns early when
 * there are no samples, the chart is not daily, or there is no database manager. Otherwise it
 * walks the candles and the date-ordered records together with one shared cursor, so each list is
 * read once. Afterwards it settles the chart's max and min bounds.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import java.util.List;

public class FuturesBrokerIndicator extends FutureThreeBase
{
    final SubChart chart;
    
    public FuturesBrokerIndicator(final SubChart subChart) {
        super(subChart);
        this.chart = subChart;
    }
    
    @Override
    public void computeValues() {
        this.chart.dataSeries1 = this.chart.resetValues(this.chart.dataSeries1);
        this.chart.dataSeries2 = this.chart.resetValues(this.chart.dataSeries2);
        this.chart.dataSeries3 = this.chart.resetValues(this.chart.dataSeries3);
        if (this.chart.sampleCount == 0 || !this.isDaily()) {
            return;
        }
        final DatabaseManager databaseManager = this.chart.chartHost.getDatabaseManager();
        if (databaseManager == null) {
            return;
        }
        final List records = databaseManager.getFuturesTradeBroker().getItems();
        final int size = records.size();
        int recordIndex = 0;
        for (int i = 0; i < this.chart.sampleCount; ++i) {
            // Only the low 16 bits of the candle date are compared with the record code.
            final int date = ((Candle) this.chart.chartValues.get(i)).getDate() & 0xFFFF;
            // advance through the date-ordered records to the one of this candle's date
            while (recordIndex < size) {
                final BrokerRecord brokerRecord = (BrokerRecord) records.get(recordIndex);
                // A record past this date means none exists for the candle, which keeps its reset
                // values, and the cursor stays put for the next candle. Example: candle dates 10,
                // 11, 12 against records 9, 11, 13 skip 9, leave candle 10 empty, fill candle 11
                // and leave 12 empty.
                if (brokerRecord.getCode() > date) {
                    break;
                }
                if (brokerRecord.getCode() != date) {
                    ++recordIndex;
                    continue;
                }
                double buyValue = brokerRecord.getLongVolume();
                double sellValue = brokerRecord.getShortVolume();
                // The difference is taken before the NaN replacement, so a NaN in either volume
                // makes it NaN too.
                double netValue = buyValue - sellValue;
                if (Double.isNaN(buyValue)) {
                    buyValue = Double.MIN_VALUE;
                }
                if (Double.isNaN(sellValue)) {
                    sellValue = Double.MIN_VALUE;
                }
                if (Double.isNaN(netValue)) {
                    netValue = Double.MIN_VALUE;
                }
                // Values turned into the Double.MIN_VALUE marker are not written, leaving the
                // reset entry in place.
                if (buyValue != Double.MIN_VALUE) {
                    this.chart.dataSeries1[i] = buyValue;
                }
                if (sellValue != Double.MIN_VALUE) {
                    this.chart.dataSeries2[i] = sellValue;
                }
                if (netValue != Double.MIN_VALUE) {
                    this.chart.dataSeries3[i] = netValue;
                }
                // The matched record is consumed, so it cannot fill a later candle.
                ++recordIndex;
                break;
            }
        }
        // A max still at Double.MIN_VALUE or a min still at Double.MAX_VALUE becomes 0; otherwise
        // each bound is halved, so 800 becomes 400.
        if (this.chart.maxValue == Double.MIN_VALUE) {
            this.chart.maxValue = 0.0;
        }
        else {
            this.chart.maxValue /= 2.0;
        }
        if (this.chart.minValue == Double.MAX_VALUE) {
            this.chart.minValue = 0.0;
        }
        else {
            this.chart.minValue /= 2.0;
        }
    }
    
    @Override
    DataTable[] getRequiredTypes() {
        return new DataTable[] { DataTable.FUTURES_TRADE_BROKER };
    }
}
