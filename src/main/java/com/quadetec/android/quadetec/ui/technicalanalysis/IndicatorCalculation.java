/*
 * Holds one indicator run's parameters and the IndicatorCalculator that performs it. start()
 * records the stock, period, enabled lines and bar range, then builds a fresh calculator wired to
 * a CalculationCallback. feed() launches the scan, so start must come first, or feed does nothing.
 * The stored stock code, period and last bars let IndicatorValueSource decide what changed since
 * the previous run.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.util.IndicatorCalculator;

import java.util.List;

public class IndicatorCalculation {

    final IndicatorValueSource owner;
    Period config;
    /**
     * Sent with every scan; CalculationCallback drops updates whose id differs from this one.
     */
    int requestId;
    int startIndex, endIndex;
    public TechnicalChartFragment target;
    boolean showList1, showList2, showList3;
    IndicatorCalculator calculator;
    IndicatorValueSource indicator;
    String stockCode;

    public IndicatorCalculation(IndicatorValueSource creator, int id,
            final IndicatorValueSource indicator, TechnicalChartFragment host) {
        this.owner = creator;
        this.stockCode = null;
        this.requestId = id;
        this.target = host;
        this.indicator = indicator;
    }

    public void start(List list, Period period, CommodityData code, boolean show1,
            boolean show2, boolean show3, int startIndex, int endIndex) {
        stockCode = code.getFullCode();
        this.showList1 = show1;
        this.showList2 = show2;
        this.showList3 = show3;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.config = period;

        // Each start replaces the calculator, so getResult, isBusy and cancel then refer only to
        // the new run.
        calculator = new IndicatorCalculator(target.hostActivity, list, period, code, false);
        calculator.setListener(new CalculationCallback(this));
    }

    public Period getConfig() {
        return config;
    }

    public String getStockCode() {
        return stockCode;
    }

    public List getResult() {
        return calculator != null ? calculator.getBars() : null;
    }

    public void feed(List list1, List list2, List list3) {
        if (calculator != null) {
            // Disabled lines get null in place of their format list, and the chart's sampleCount
            // is passed along with the bar range.
            calculator.runScan(showList1 ? list1 : null, showList2 ? list2 : null,
                showList3 ? list3 : null,owner.chart.sampleCount, startIndex, endIndex,requestId);
        }
    }

    public void cancel() {
        if(calculator != null){
            calculator.cancel();}
    }

    public boolean isBusy() {
        return calculator != null ? calculator.isBusy() : false;
    }
}
