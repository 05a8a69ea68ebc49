package com.quadetec.android.q98.ui.otc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

/**
 * Opens the tab screen for the tapped approve row.
 */
class ApproveItemClickListener implements AdapterView.OnItemClickListener {
	final ApproveFragment fragment;

	ApproveItemClickListener(ApproveFragment fragment) {
		super();

		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The loader's code list becomes the browse list; the tapped row's symbol the current one.
		PortfolioManager.setFilteredList(fragment.dataSource.getCodes());
		// The row's symbol gets a ":TW" suffix, so "1234" becomes "1234:TW".
		PortfolioManager.setCurrentSymbol(fragment.items.get(position).symbol + ":TW");
		fragment.startActivity(new Intent().setClass(fragment.getActivity(), FragmentTabActivity.class));
	}

}
