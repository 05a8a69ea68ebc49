/*
 * Chooses the record source for series panels by the host chart's period: three-main week records
 * for WEEKLY, three-main month records for MONTHLY, and getInstituteForeign items otherwise.
 * getSeriesDefs returns the matching SubChart table definitions, so subclasses only add a mode and
 * a per-record value.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import java.util.List;

abstract class PeriodSeriesBase extends SeriesBase {
    final SubChart chart;

    PeriodSeriesBase(SubChart subChart) {
        super(subChart);
        this.chart = subChart;
    }

    @Override
    DataTable[] getSeriesDefs() {
        return this.chart.chartHost.getPeriod() == Period.WEEKLY ? SubChart.threeMainWeekTypes : this.chart.chartHost.getPeriod() == Period.MONTHLY ? SubChart.threeMainMonthTypes : SubChart.instituteForeignTypes;
    }

    @Override
    List getSeries(DatabaseManager databaseManager) {
        return this.chart.chartHost.getPeriod() == Period.WEEKLY ? databaseManager.getThreeMainWeek().getRecords() : this.chart.chartHost.getPeriod() == Period.MONTHLY ? databaseManager.getThreeMainMonth().getRecords() : databaseManager.getInstituteForeign().getItems();
    }

    @Override
    List getSeriesFor(DatabaseManager databaseManager, char c) {
        // The daily list is returned for 'D' whatever the period, and SeriesBase uses it to fill
        // the last candle of a weekly or monthly chart. Other selectors get null.
        if (c == 'D') {
            return databaseManager.getInstituteForeign().getItems();
        }
        return null;
    }
}
