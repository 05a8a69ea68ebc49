/*
 * Receives per-bar results from the indicator calculator and writes them into the subchart's three
 * data series. An update is applied only when its request id, stock and period still match the
 * owning calculation and the bar at that index still has the same date and index. When the bar is
 * visible, the update then schedules a CallbackRefresher on the UI thread. refresh() runs the
 * reload that was deferred while a calculation was busy.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.util.DataUpdateListener;

import java.util.List;

public class CalculationCallback implements DataUpdateListener {

    final IndicatorCalculation owner;

    public CalculationCallback(IndicatorCalculation parent) {
        owner = parent;
    }

    @Override
    public boolean onDataUpdate(int id, int seriesToUpdate, CommodityData stock,
            Period period, int index, int date, int time, double value) {
        // Updates for another request, stock or period, or arriving when the chart's line is no
        // longer an IndicatorValueSource, are rejected with false.
        if (owner.requestId != id ||
                !stock.equals(owner.target.getStockInfo()) ||
                !period.equals(owner.target.getCurrentPeriod()) ||
                !(owner.owner.chart.indicatorType.getLine(owner.owner.chart) instanceof IndicatorValueSource)) {
            return false;
        }
        List list = owner.owner.chart.chartValues;
        // A missing, shorter or changed candle list means the value belongs to a stale bar, so it
        // is dropped but still answered with true.
        if (list == null || index >= list.size()
                || ((Candle) list.get(index)).getDate() != date
                || ((Candle) list.get(index)).getIndex() != time) {
            return true;
        }

        // Series numbers other than 1, 2 or 3 are ignored, as are indexes past the end of the
        // target array.
        if (seriesToUpdate == 1) {
            if (index < owner.owner.chart.dataSeries1.length) {
                owner.owner.chart.dataSeries1[index] = value;
            }
        } else if (seriesToUpdate == 2) {
            if (index < owner.owner.chart.dataSeries2.length) {
                owner.owner.chart.dataSeries2[index] = value;
            }
        } else if (seriesToUpdate == 3) {
            if (index < owner.owner.chart.dataSeries3.length) {
                owner.owner.chart.dataSeries3[index] = value;
            }
        }
        // Only bars inside the main chart's visible window trigger a UI refresh.
        if (TechnicalChartFragment.mainChart.getStartIndex() <= index &&
                TechnicalChartFragment.mainChart.getEndIndex() >= index) {
            owner.target.runOnUi(new CallbackRefresher(this));
        }
        return true;
    }

    @Override
    public void refresh() {
        // Clearing the flag before reloading means one deferred request causes one reload.
        if (owner.owner.pending) {
            owner.owner.pending = false;
            if (owner.owner.chart.indicatorType.getLine(owner.owner.chart) instanceof IndicatorValueSource) {
                owner.owner.chart.loadValues();
            }
        }
    }
}
