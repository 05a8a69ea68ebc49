/*
 * When a group of the strategy chooser expands, checks the row of the saved strategy again if that
 * row lies in the group. The saved index is split into 12 per group; for example, 15 becomes group
 * 1, child 3. With -1, no strategy is saved and nothing is checked.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.ExpandableListView;

final class StrategyGroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
	final Q98_ActionPlan_T actionPlan;
    private final int strategyIndex;
	private final ExpandableListView aank;
	
	StrategyGroupExpandListener(final Q98_ActionPlan_T p_q98_ap, final int p_strategyIndex, final ExpandableListView p_aank)
	{
		actionPlan = p_q98_ap;
		strategyIndex = p_strategyIndex;
		aank = p_aank;
	}
	
	@Override
	public void onGroupExpand(int groupPosition)
	{
		if(strategyIndex != -1)
		{
			int group_index, child_index;
			if(strategyIndex < 12)
			{
				group_index = 0;
				child_index = strategyIndex;
			}
			else if(strategyIndex < 24)
			{
				group_index = 1;
				child_index = strategyIndex - 12;
			}
			else if(strategyIndex < 36)
			{
				group_index = 2;
				child_index = strategyIndex - 24;
			}
			else
			{
				group_index = 3;
				child_index = strategyIndex - 36;
			}
			// Only the saved strategy's own group is touched. Expanding any other group leaves its
			// rows unchecked.
			if(group_index == groupPosition)
			{
				final int itemPosition = aank.getFlatListPosition(
						ExpandableListView.getPackedPositionForChild(group_index, child_index));
				aank.setItemChecked(itemPosition, true);
			}
		}
	}
}
