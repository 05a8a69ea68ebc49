/*
 * Handles a tap on a tool in the chart's expandable analysis menu. It first works out which group
 * index holds each tool family, then resets the current analysis tools and puts the static chart
 * state into the mode for the tapped family: pattern, trend line, drawing, support, or
 * price-channel indicator. The child position picks the concrete line type, support mode or
 * indicator within the family. The menu dialog is closed afterwards.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;
import android.widget.ExpandableListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final TechnicalChartFragment chart;

    ChildClickListener(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // android.widget.ExpandableListView.OnChildClickListener
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        int drawingGroup;
        int priceChannelGroup = 3;
        int dataAdviserGroup = 2;
        int trendlineGroup = 0;
        int flatPosition = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
        parent.setItemChecked(flatPosition, true);
        int patternGroup = 5;
        // The group order depends on the edition and on the selected period
        if (Quadetec.isFuturesEdition()) {
            // On futures with 5, 15 or 30 minute periods, drawing is 4, price channel 2 and data
            // adviser 1, while trend lines stay 0 and pattern stays 5.
            if (TechnicalChartFragment.currentPeriod == Period.MINUTE_5 || TechnicalChartFragment.currentPeriod == Period.MINUTE_15 || TechnicalChartFragment.currentPeriod == Period.MINUTE_30) {
                drawingGroup = 4;
                priceChannelGroup = 2;
                dataAdviserGroup = 1;
            } else {
                drawingGroup = 1;
            }
        } else if ((Quadetec.isProEdition() || Quadetec.isPlusEdition() || Quadetec.isPremiumEdition()) && !TechnicalChartFragment.currentPeriod.isIntraday()) {
            dataAdviserGroup = 3;
            priceChannelGroup = 4;
            trendlineGroup = 1;
            drawingGroup = 2;
            patternGroup = 0;
        } else {
            drawingGroup = 1;
        }
        // For the pattern group the tapped child is kept in lastEntryIndex, and the line type is
        // forced to Square instead of being taken from the child index.
        if (groupPosition == patternGroup) {
            TechnicalChartFragment.lastEntryIndex = childPosition;
            this.chart.resetAnalysisTools();
            TechnicalChartFragment.updateChartWidths();
            TechnicalChartFragment.trendLineMode = LineType.fromIndex(LineType.Square.ordinal());
        }
        if (groupPosition == trendlineGroup) {
            this.chart.resetAnalysisTools();
            TechnicalChartFragment.trendLineMode = LineType.fromIndex(childPosition);
            TechnicalChartFragment.mainChart.setDrawingMode(true);
            TechnicalChartFragment.updateChartWidths();
            // Last_Record also shows the last record at once and sets lastRecordMode.
            if (TechnicalChartFragment.trendLineMode == LineType.Last_Record) {
                TechnicalChartFragment.trendLineChart.showLastRecord();
                trendlinechart.lastRecordMode = true;
            }
        } else if (groupPosition == drawingGroup) {
            this.chart.resetAnalysisTools();
            trendlinechart.drawEnabled = true;
            TechnicalChartFragment.trendLineChart.invalidateView();
        } else if (groupPosition == dataAdviserGroup) {
            this.chart.resetAnalysisTools();
            trendlinechart.trendMode = true;
            TechnicalChartFragment.trendLineChart.clearAll();
            // Support lines from the earlier mode are cleared before the child index picks the new
            // SupportMode.
            TechnicalChartFragment.trendLineChart.supportLines.clear();
            TechnicalChartFragment.supportMode = SupportMode.fromIndex(childPosition);
            TechnicalChartFragment.mainChart.setDrawingMode(true);
            TechnicalChartFragment.updateChartWidths();
            TechnicalChartFragment.mainChart.invalidate();
            TechnicalChartFragment.trendLineChart.invalidateView();
        } else if (groupPosition == priceChannelGroup) {
            this.chart.resetAnalysisTools();
            trendlinechart.channelMode = true;
            MainContentChart.channelEnabled = true;
            TechnicalChartFragment.mainChart.setDrawingMode(true);
            TechnicalChartFragment.updateChartWidths();
            TechnicalChartFragment.trendLineChart.clearAll();
            // The child index is used directly as an IndicatorType ordinal, so the menu's child
            // order must follow the enum; labels and values are refreshed only when applyIndicator
            // returns true.
            if (TechnicalChartFragment.mainChart.applyIndicator(IndicatorType.values()[childPosition])) {
                TechnicalChartFragment.mainChart.updateValueLabels(true);
                TechnicalChartFragment.mainChart.refreshValues();
                TechnicalChartFragment.mainChart.loadFakeLines();
            }
        }
        this.chart.analyzeDialog.dismiss();
        // Returning true marks the child click as handled.
        return true;
    }
}
