/*
 * Spinner variant of the day-range handler. On selection it applies the same index mapping, redraw
 * and one-day-trades subscription as the dialog handler, but writes no preferences and sets no
 * button text. It acts only while one of the two volume flags is on. Every position from 0 to 5
 * sets exactly one flag, so after an in-range selection that condition still holds for the next
 * call.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.fundamentals.TradeDay;

class DayRangeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final RealtimeCountFragment chartFragment;

    DayRangeSpinnerListener(final RealtimeCountFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // With both flags off, a selection changes nothing, including spinner2Index.
        if (!Trade_distribute.showSideVolume && !Trade_distribute.showVolume) {
            return;
        }
        RealtimeCountFragment.spinner2Index = position;
        // Example: position 1 selects side volume with DAY_1. Position 0 switches to plain volume
        // and keeps the last dayPeriod for a later side-volume pick. Positions above 5 leave the
        // flags and the period unchanged.
        switch (position) {
            case 0:
                Trade_distribute.showVolume = true;
                Trade_distribute.showSideVolume = false;
                break;
            case 1:
                Trade_distribute.showVolume = false;
                Trade_distribute.showSideVolume = true;
                RealtimeCountFragment.dayPeriod = TradeDay.DAY_1;
                break;
            case 2:
                Trade_distribute.showVolume = false;
                Trade_distribute.showSideVolume = true;
                RealtimeCountFragment.dayPeriod = TradeDay.DAY_2;
                break;
            case 3:
                Trade_distribute.showVolume = false;
                Trade_distribute.showSideVolume = true;
                RealtimeCountFragment.dayPeriod = TradeDay.DAY_3;
                break;
            case 4:
                Trade_distribute.showVolume = false;
                Trade_distribute.showSideVolume = true;
                RealtimeCountFragment.dayPeriod = TradeDay.DAY_4;
                break;
            case 5:
                Trade_distribute.showVolume = false;
                Trade_distribute.showSideVolume = true;
                RealtimeCountFragment.dayPeriod = TradeDay.DAY_5;
                break;
        }
        chartFragment.refreshTradeView();
        chartFragment.touchView.hideCrosshair();
        // dayPeriod is the value just set, or the previous one when the position matched no case.
        if (Trade_distribute.showSideVolume) {
            com.quadetec.android.quadetec.data.fundamentals.DatabaseManager
                    .subscribe(chartFragment.symbolInfo, RealtimeCountFragment.dayPeriod, null,
                            com.quadetec.android.quadetec.data.fundamentals.DataTable.ONE_DAY_TRADES);
        }
    }

    /**
     * An empty selection keeps the current display and subscription.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
