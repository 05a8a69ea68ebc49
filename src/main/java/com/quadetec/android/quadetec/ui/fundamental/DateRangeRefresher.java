/*
 * Redraws the analysis chart and bars for a PanelDataListener and relabels the period button.
 * Nothing happens unless the broker's current query exchange equals the symbol of the analysis
 * series now held by FundamentalsFacade, so results for a different instrument are ignored. The
 * label shows one date when the range covers a single day and "start - end" otherwise.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.AnalysisSeries;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;

class DateRangeRefresher implements Runnable {
    final PanelDataListener holder;

    DateRangeRefresher(PanelDataListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.broker.currentQuery.getExchange().equals(FundamentalsFacade.getAnalysisSeries().getSymbol())) {
            MainAnalysisFragment.updateChart();

            // Each bar view is null-checked before invalidate is called, and invalidate only asks
            // that view to redraw.
            if (holder.broker.analysisBarOne != null) holder.broker.analysisBarOne.invalidate();
            if (holder.broker.analysisBarTwo != null) holder.broker.analysisBarTwo.invalidate();
            if (holder.broker.analysisBarThree != null) holder.broker.analysisBarThree.invalidate();
            if (holder.broker.analysisBarFour != null) holder.broker.analysisBarFour.invalidate();
            if (holder.broker.analysisBarFive != null) holder.broker.analysisBarFive.invalidate();
            if (holder.broker.analysisBarSix != null) holder.broker.analysisBarSix.invalidate();
            if (holder.broker.analysisBarSeven != null) holder.broker.analysisBarSeven.invalidate();
            if (holder.broker.analysisBarEight != null) holder.broker.analysisBarEight.invalidate();
            if (holder.broker.analysisBarNine != null) holder.broker.analysisBarNine.invalidate();

            // A zero-minute period takes the range from MainAnalysisFragment's firstIndex and
            // secondIndex, and any other period takes it from AnalysisSeries' start and end dates.
            if (MainAnalysisFragment.period.getMinutes() == 0) {
                // Equal ends are printed once in the YYYY_MM_DD2 style; otherwise both ends are
                // printed in YYYY_MM_DD, joined by " - ".
                if (MainAnalysisFragment.firstIndex == MainAnalysisFragment.secondIndex) {
                    MainAnalysisFragment.getPeriodButton().setText(
                            Formatter.formatDateByStyle(MainAnalysisFragment.firstIndex, DateFormat.YYYY_MM_DD2));
                } else {
                    MainAnalysisFragment.getPeriodButton().setText(
                            Formatter.formatDateByStyle(MainAnalysisFragment.firstIndex, DateFormat.YYYY_MM_DD)
                                    + " - " + Formatter.formatDateByStyle(MainAnalysisFragment.secondIndex, DateFormat.YYYY_MM_DD));
                }
            } else {

                // The same rule applies with the branches swapped: differing ends give a range,
                // and equal ends give a single date.
                if (AnalysisSeries.getStartDate() != AnalysisSeries.getEndDate()) {
                    MainAnalysisFragment.getPeriodButton().setText(
                            Formatter.formatDateByStyle(AnalysisSeries.getStartDate(), DateFormat.YYYY_MM_DD)
                                    + " - " + Formatter.formatDateByStyle(AnalysisSeries.getEndDate(), DateFormat.YYYY_MM_DD));
                } else {
                    MainAnalysisFragment.getPeriodButton().setText(
                            Formatter.formatDateByStyle(AnalysisSeries.getStartDate(), DateFormat.YYYY_MM_DD2));
                }
            }
        }
    }
}
