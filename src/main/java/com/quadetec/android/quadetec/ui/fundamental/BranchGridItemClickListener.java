/*
 * Handles a tap on a broker in the broker grid by filling the host's branchItems with every cached
 * branch whose rank equals that broker's id, then sorting them by code and switching the screen
 * from the header layout to the branch layout. The static selectedBrokerPosition is set before the
 * grid's buttons are re-marked, because the marking loop reads the chosen broker's name back
 * through it.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Collection;
import java.util.Iterator;

class BranchGridItemClickListener implements AdapterView.OnItemClickListener {
	final FundamentalBroker broker;

    BranchGridItemClickListener(FundamentalBroker broker) {
		this.broker = broker;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cleared first so that branches of a previously tapped broker do not accumulate in the
		// list.
		broker.branchItems.clear();
		FundamentalBroker.selectedBrokerPosition = position;
		Collection<BrokerBranch> branches = BrokerBranchCache.getAll();
		Iterator<BrokerBranch> iter = branches.iterator();
		while(iter.hasNext()) {
			BrokerBranch element = iter.next();
			// A difference of zero means rank and broker id are equal; rank 12 with id 12 matches,
			// rank 12 with id 13 does not.
			if(element.getRank() - broker.brokerList.get(position).getBrokerId() == 0)
				broker.branchItems.add(element);
		}

		broker.sortByCode(broker.branchItems);

		// Mark only the button of the chosen broker as selected
		for(int x=0;x < parent.getChildCount();x++) {
			// Each grid child is a ViewGroup whose first child is a GridViewButton, and buttons
			// are matched by their displayed name rather than by position, so any visible button
			// whose text equals the chosen broker's name gets selected.
			if(broker.brokerList.get(FundamentalBroker.selectedBrokerPosition).getBrokerName().equals(
                    ((GridViewButton) ((ViewGroup) parent.getChildAt(x)).getChildAt(0)).getText().toString()))
				((ViewGroup) parent.getChildAt(x)).getChildAt(0).setSelected(true);
			else
				((ViewGroup) parent.getChildAt(x)).getChildAt(0).setSelected(false);
		}

		broker.branchTitle.setText(broker.brokerList.get(position).getBrokerName());
		broker.companyTypeText.setText(broker.getResources().getString(ResourceIds2.branch_company));

		// The adapter is set only after branchItems has been filled and sorted, so the branch grid
		// rebuilds its views from the finished list.
		broker.branchGrid.setAdapter(broker.dataSource);
		broker.headerLayout.setVisibility(View.GONE);
		broker.branchLayout.setVisibility(View.VISIBLE);
	}
}
