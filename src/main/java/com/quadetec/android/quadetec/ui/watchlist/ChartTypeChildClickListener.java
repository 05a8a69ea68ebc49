/*
 * Handles a pick in the chart tool list. It sets static drawing flags on the chart classes, opens
 * the chart for the selected stock, and closes the dialog. Group 1 picks a support mode, group 2 a
 * main indicator and group 3 a trend line type, and each of these turns the other modes off. Group
 * 0 only enables drawing and checks the row.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.ExpandableListView;

import com.quadetec.android.quadetec.ui.technicalanalysis.IndicatorType;
import com.quadetec.android.quadetec.ui.technicalanalysis.LineType;
import com.quadetec.android.quadetec.ui.technicalanalysis.MainContentChart;
import com.quadetec.android.quadetec.ui.technicalanalysis.SupportMode;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart;

final class ChartTypeChildClickListener implements ExpandableListView.OnChildClickListener
{
	final Q98_ActionPlan_T actionPlan;

	
	
	ChartTypeChildClickListener(final Q98_ActionPlan_T p_q98_ap)
	{
		actionPlan = p_q98_ap;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView aank, View v, int groupPosition, int childPosition, long id)
	{
		// Converts the group and child into the list's flat position, because setItemChecked works
		// on flat positions.
		final int item = aank.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
		aank.setItemChecked(item, true);

		trendlinechart.drawEnabled = true;

		if(groupPosition == 1)
		{
			trendlinechart.eraseMode = false;
			trendlinechart.trendMode = true;
			trendlinechart.extraFlag = false;
			MainContentChart.indicatorMode = false;
			trendlinechart.forceRecalc = false;
			// The support mode is chosen by child position, so the child order must match
			// SupportMode's index order.
			TechnicalChartFragment.supportMode = SupportMode.fromIndex(childPosition);
		}
		else if(groupPosition == 2)
		{
			trendlinechart.trendMode = false;
			trendlinechart.eraseMode = false;
			trendlinechart.extraFlag = false;
			MainContentChart.indicatorMode = true;
			// childPosition indexes IndicatorType.values(), so the child order must match the
			// enum's declaration order.
			actionPlan.saveMainIndicator(IndicatorType.values()[childPosition]);
		}
		else if(groupPosition == 3)
		{
			trendlinechart.eraseMode = false;
			trendlinechart.trendMode = false;
			trendlinechart.extraFlag = true;
			MainContentChart.indicatorMode = false;
			TechnicalChartFragment.trendLineMode = LineType.fromIndex(childPosition);
			trendlinechart.forceRecalc = false;
			trendlinechart.confirmDialogEnabled = true;
			// Only Last_Record turns forceRecalc on. Every other line type leaves it false.
			if(TechnicalChartFragment.trendLineMode == LineType.Last_Record)
			{
				trendlinechart.forceRecalc = true;
			}
		}
		
		// Flags the plan as changed before the chart is reopened with the new settings.
		actionPlan.hasChanges = true;
		actionPlan.openStockChart(Q98_ActionPlan_T.selectedStockId);
		actionPlan.selectDialog.dismiss();
		
		// Returning true reports the click as handled.
		return true;
	}
}
