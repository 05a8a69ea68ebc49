/*
 * Base for series shown in SIGNED_VOLUME mode; it chooses which trade-type tables feed the series
 * according to the host's period.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;

abstract class SignedVolumeBase extends SeriesBase {
    final SubChart subChart;

    SignedVolumeBase(SubChart subChart) {
        super(subChart);
        this.subChart = subChart;
    }

    /**
     * Weekly and monthly periods each get their own three-table set, and every other period uses
     * the general trade types.
     */
    @Override
    DataTable[] getSeriesDefs() {
        return this.subChart.chartHost.getPeriod() == Period.WEEKLY ? SubChart.threeMainWeekTradeTypes : this.subChart.chartHost.getPeriod() == Period.MONTHLY ? SubChart.threeMainMonthTradeTypes : SubChart.tradeTypes;
    }

    @Override
    SeriesType getMode() {
        return SeriesType.SIGNED_VOLUME;
    }

    @Override
    boolean isSkipLast() {
        return true;
    }
}
