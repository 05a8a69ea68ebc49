/*
 * Turns a child tap in the sub-chart indicator list into an indicator choice for the owning
 * SubValueView. The tapped group index is first remapped by build flavour, market code and whether
 * the stock is a future. The first Branch1 child then opens a stock picker, and every other choice
 * goes to onIndicatorSelected. Expanding a group marks it checked, and collapsing does nothing.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBroker;
import com.quadetec.android.quadetec.ui.fundamental.stockerActivity;
import com.quadetec.android.quadetec.ui.util.ExpandableChoiceListener;
import com.quadetec.android.resources.ResourceIds2;

class ChartListListener implements ExpandableChoiceListener {
	final SubValueView view;

	public void onChildChecked(ExpandableListView expandablelistview, int group,
			int child) {
		// Any child tap leaves multi-chart mode first, whichever branch follows.
		TechnicalChartFragment.setMultiChartMode(false);
		
		// The group is matched by its localized performance-indicator label, not its index, and
		// routed to REWARDS with the same child.
		if (Quadetec.isRewardsBuild() && TechnicalChartFragment.restoringFromPause
				&& this.view.groupNames[group]
						.equals(this.view.chartHost
								.getResources().getString(ResourceIds2.Performance_indicator))) {
			int reward_group = IndicatorType2.REWARDS.getGroup();
			this.view.onIndicatorSelected(reward_group, child);
		} else {
			if (!Quadetec.isOverseasBuild()
					&& !Quadetec.isLiteBuild()
					&& !Quadetec.isRewardsBuild()
					&& !Quadetec.isTrendBuild()) {
				// Future stocks map group 1 to Future_FOREIGN and group 2 to Format1, and leave
				// other groups unchanged.
				if (!this.view.chartHost.isFutureStock()) {

					// For "TW", groups past AMOUNT_VALUE's group move up by one slot; in
					// gain-chart mode, group 5 goes to GAIN instead.
					if (this.view.chartHost.getMarketCode().equals("TW")) {

						if (group > IndicatorType2.AMOUNT_VALUE
								.getGroup()) {
							if (!TabFragment.gainChartMode || group != 5) {
								group++;
							} else
								group = IndicatorType2.GAIN
										.getGroup();
						}

					} else if (group > IndicatorType2.VOL.getGroup()) {
						// Outside "TW", every group past VOL's group collapses onto Format1.
						group = IndicatorType2.Format1
								.getGroup();
					}
				} else if (group == 1)
					group = IndicatorType2.Future_FOREIGN
							.getGroup();
				else if (group == 2)
					group = IndicatorType2.Format1
							.getGroup();

			} else if (TabFragment.gainChartMode
					&& this.view.groupNames[group]
							.equals(this.view.chartHost
									.getResources().getString(ResourceIds2.g_chart_gain)))
				group = IndicatorType2.GAIN.getGroup();

			// The first Branch1 child opens the stock picker in mode 8 for a result, flags
			// FundamentalBroker to return it, and sets the sub-chart type right away.
			if (group == IndicatorType2.Branch1.getGroup()
					&& child == 0) {
				FundamentalBroker.returnResult = true;
				Intent intent = new Intent(Quadetec.getAppContext(),
						stockerActivity.class)
						.putExtra("mode", 8);
				this.view.chartHost.startActivityForResult(intent, 0);
				this.view.subChart.setIndicatorType(IndicatorType2
						.fromGroupOffset(group, child));
			}

			else {
				// The change is marked as coming from a click before the indicator is applied.
				view.subChart.setChangeByClick(true);
				this.view.onIndicatorSelected(group, child);
			}
		}
	}

	public void onGroupExpanded(ExpandableListView expandablelistview, int group) {
		this.view.setExpandableChecked(group);
	}

	public void onGroupCollapsed(ExpandableListView expandablelistview, int group) {
	}

	ChartListListener(SubValueView subvalueview) {
		super();
		view = subvalueview;
	}
}
