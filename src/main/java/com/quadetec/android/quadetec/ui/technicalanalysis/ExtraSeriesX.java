/*
 * Supplies the data hooks for a signed-volume panel. Its values come from the getTradeForeign
 * broker list on daily charts and from the three-main week or month records on weekly and monthly
 * charts. The overrides match the hooks SeriesBase.computeValues calls: getSeries picks the list
 * for the chart's current period, getValue reads one record, and the 'D' variants give the daily
 * list and value used to fill the trailing candle.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;
import com.quadetec.android.quadetec.data.fundamentals.ThreeMainRecord;
import java.util.List;

class ExtraSeriesX extends SignedVolumeBase {
    final SubChart chart;

    ExtraSeriesX(SubChart subChart) {
        super(subChart);
        this.chart = subChart;
    }

    @Override
    List getSeries(DatabaseManager databaseManager) {
        return this.chart.chartHost.getPeriod() == Period.WEEKLY ? databaseManager.getThreeMainWeek().getRecords() : this.chart.chartHost.getPeriod() == Period.MONTHLY ? databaseManager.getThreeMainMonth().getRecords() : databaseManager.getTradeForeign().getBrokers();
    }

    @Override
    List getSeriesFor(DatabaseManager databaseManager, char c) {
        if (c == 'D') {
            return databaseManager.getTradeForeign().getBrokers();
        }
        return null;
    }

    @Override
    double getValue(RecordBase recordBase, Candle candle) {
        if (this.chart.chartHost.getPeriod() == Period.WEEKLY || this.chart.chartHost.getPeriod() == Period.MONTHLY) {
            // Weekly and monthly records are cast to ThreeMainRecord and give their getLow column;
            // daily records are cast to BrokerTrade and give their net value.
            return ((ThreeMainRecord) recordBase).getLow();
        }
        return (double) ((BrokerTrade) recordBase).getNet();
    }

    @Override
    double getValueAt(RecordBase recordBase, Candle candle, char c, boolean z) {
        if (c == 'D') {
            return (double) ((BrokerTrade) recordBase).getNet();
        }
        // Any selector other than 'D' returns Double.MIN_VALUE, the marker SeriesBase treats as no
        // value.
        return Double.MIN_VALUE;
    }
}
