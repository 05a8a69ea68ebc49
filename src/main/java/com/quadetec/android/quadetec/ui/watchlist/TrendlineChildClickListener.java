/*
 * Handles a child tap in the chart-tool chooser. It checks the tapped row, enables drawing and
 * sets the trendline chart's static mode flags by group. It then marks the plan dirty, opens the
 * pending stock's detail and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.ExpandableListView;
import android.view.View;

import com.quadetec.android.quadetec.ui.technicalanalysis.IndicatorType;
import com.quadetec.android.quadetec.ui.technicalanalysis.LineType;
import com.quadetec.android.quadetec.ui.technicalanalysis.MainContentChart;
import com.quadetec.android.quadetec.ui.technicalanalysis.SupportMode;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;

class TrendlineChildClickListener implements ExpandableListView.OnChildClickListener {
	final Q98_ActionPlan plan;

	TrendlineChildClickListener(final Q98_ActionPlan plan) {
		this.plan = plan;
	}

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		parent.setItemChecked(
				parent.getFlatListPosition(ExpandableListView
						.getPackedPositionForChild(groupPosition, childPosition)),
				true);
		// Drawing is enabled for every group, including group 0 and any group not handled below;
		// those groups leave the other flags as they were.
		com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.drawEnabled = true;
		// Group 1 sets the support mode from the child index, with trend mode on and indicator
		// mode off.
		if (groupPosition == 1) {
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.eraseMode = false;
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.trendMode = true;
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.extraFlag = false;
			MainContentChart.indicatorMode = false;
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.forceRecalc = false;
			TechnicalChartFragment.supportMode = SupportMode.fromIndex(childPosition);
		} else if (groupPosition == 2) {
			// Group 2 turns indicator mode on and saves the IndicatorType whose ordinal equals the
			// child position, so the child order must follow the enum order.
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.trendMode = false;
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.eraseMode = false;
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.extraFlag = false;
			MainContentChart.indicatorMode = true;
			plan.saveMainChartIndicator(IndicatorType.values()[childPosition]);
		} else if (groupPosition == 3) {
			// Group 3 sets the line type from the child index with the extra flag and the
			// confirmation dialog on; only Last_Record also forces recalculation.
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.eraseMode = false;
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.trendMode = false;
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.extraFlag = true;
			MainContentChart.indicatorMode = false;
			TechnicalChartFragment.trendLineMode = LineType.fromIndex(childPosition);
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.forceRecalc = false;
			com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.confirmDialogEnabled = true;
			if (TechnicalChartFragment.trendLineMode == LineType.Last_Record)
				com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart.forceRecalc = true;
		}
		plan.dirty = true;
		plan.openStockDetail(Q98_ActionPlan.pendingKey);
		plan.choiceDialog.dismiss();
		// Returning true consumes the click, so the list does no default handling after the dialog
		// closes.
		return true;
	}
}
