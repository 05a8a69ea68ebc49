/*
 * Puts foreign futures long volume, short volume and their difference into the chart's three
 * lines, one slot per bar. Bars and records from the foreign trade table are merged by a shared
 * 16-bit code in one forward pass. It returns early without a daily period, bars or stock source.
 * It ends by halving any real chart max and min.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

import java.util.List;

// Foreign futures trade series: buy, sell and their difference per bar.
public class ForeignTradeSeries extends InstitutionalSeriesBase
{
    // ///////////////////////////////////////////////////////////////

    final ConsultancySubChart chart;

    // ///////////////////////////////////////////////////////////////

    public ForeignTradeSeries(ConsultancySubChart chart)
    {
        super(chart);
        this.chart = chart;
    }

    ///////////////////////////////////////////////////////////////////

    @Override
    public void computeValues()
    {
        // The three lines are reset before any early return, so a non-daily period still shows no
        // old data.
        chart.lineValues1 = chart.resetArray(chart.lineValues1);
        chart.lineValues2 = chart.resetArray(chart.lineValues2);
        chart.lineValues3 = chart.resetArray(chart.lineValues3);

        if ((chart.barCount == 0) || !isDailyPeriod()) {
            return;
        }

        DatabaseManager stockSource = chart.chartFragment.getStockSource();
        if (stockSource == null) {
            return;
        }

        int count = chart.barCount;

        List<BrokerRecord> records = stockSource.getFuturesTradeForeign().getItems();
        int highCode = records.size();
        // A single forward-only cursor shared by every bar. Records must be sorted by ascending
        // code for each bar to find its row.
        int currentCode = 0;
        for (int i = 0; i < count; ++i) {
            // The bar date masked to its low 16 bits is the key matched against record codes.
            int requiredCode = chart.barList.get(i).getDate() & 0xFFFF;

            while (currentCode < highCode) {
                BrokerRecord record = records.get(currentCode);
                // No row for this bar; the loop breaks without advancing so the same record is
                // tested against the next bar.
                if (record.getCode() > requiredCode) {
                    break;
                } else if (record.getCode() == requiredCode) {
                    // A matching record is consumed, so a second record with the same code would
                    // be paired with the next bar instead.
                    ++currentCode;

                    double buy = record.getLongVolume();
                    double sell = record.getShortVolume();
                    double gap = buy - sell;

                    // NaN values are turned into Double.MIN_VALUE and are not stored.
                    if (Double.isNaN(buy)) { buy = Double.MIN_VALUE; }
                    if (Double.isNaN(sell)) { sell = Double.MIN_VALUE; }
                    if (Double.isNaN(gap)) { gap = Double.MIN_VALUE; }

                    if (buy != Double.MIN_VALUE) {
                        chart.lineValues1[i] = buy;
                    }

                    if (sell != Double.MIN_VALUE) {
                        chart.lineValues2[i] = sell;
                    }

                    if (gap != Double.MIN_VALUE) {
                        chart.lineValues3[i] = gap;
                    }
                    break;
                } else {
                    ++currentCode;
                }
            }
        }

        // An unset maxValue (Double.MIN_VALUE) becomes 0. A set one is halved, e.g. 1200 to 600.
        if (chart.maxValue == Double.MIN_VALUE) {
            chart.maxValue = 0.0;
        } else {
            chart.maxValue = chart.maxValue / 2;
        }

        if (chart.minValue == Double.MAX_VALUE) {
            chart.minValue = 0.0;
        } else {
            chart.minValue = chart.minValue / 2;
        }
    }

    @Override
    DataTable[] getTables()
    {
        // The table this series depends on, matching getFuturesTradeForeign above.
        return new DataTable[] { DataTable.FUTURES_TRADE_FOREIGN };
    }
}
