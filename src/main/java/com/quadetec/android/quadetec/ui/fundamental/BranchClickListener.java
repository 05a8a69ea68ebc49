/*
 * Shows the branches of the broker in a clicked row: it rebuilds the owner's branch list from the
 * branch cache, sorts it, retitles the panel with that broker's name and swaps the header layout
 * for the branch grid. The row index is kept in the shared static selectedBranchIndex.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import java.util.Collection;
import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.resources.ResourceIds2;

class BranchClickListener implements View.OnClickListener {
	final FundamentalListAdapter4 adapter;
	private final int position;
	BranchClickListener(FundamentalListAdapter4 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		// Cleared first so repeated clicks do not pile up branches from earlier brokers.
		adapter.broker.branchItems.clear();
		FundamentalBroker.selectedBranchIndex = position;
		for (BrokerBranch data : (Collection<BrokerBranch>) BrokerBranchCache.getAll()){
			// A branch is kept only when its rank equals the id of this row's broker.
			if(data.getRank() - adapter.broker.brokerList.get(position).getBrokerId() == 0)
				adapter.broker.branchItems.add(data);
		}
	adapter.broker.sortByCode(adapter.broker.branchItems);
	adapter.broker.branchTitle.setText(adapter.broker.brokerList.get(position).getBrokerName());
	adapter.broker.companyTypeText.setText(adapter.broker.getResources().getString(ResourceIds2.branch_company));
	adapter.broker.branchGrid.setAdapter(adapter.broker.dataSource);
	adapter.broker.headerLayout.setVisibility(View.GONE);
	adapter.broker.branchLayout.setVisibility(View.VISIBLE);
	
	}

	
}
