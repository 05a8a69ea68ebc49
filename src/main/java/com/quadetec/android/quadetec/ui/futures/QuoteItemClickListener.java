/*
 * Opens the detail screen for a clicked row. The code at that position in selectedCodes becomes
 * PortfolioManager's current symbol and is loaded, and the whole code list is set as the filtered
 * list. FragmentTabActivity is then started for a result, and when it returns the fragment
 * reselects its contract.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class QuoteItemClickListener implements AdapterView.OnItemClickListener {

	final FuturesQuoteFragment fragment;

	QuoteItemClickListener(FuturesQuoteFragment f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String currentSymbol = fragment.selectedCodes.get(position);
		PortfolioManager.setCurrentSymbol(currentSymbol);
		PortfolioManager.loadSymbol(PortfolioManager.getCurrentSymbol());
		PortfolioManager.setFilteredList(fragment.selectedCodes);
		Bundle bundle = new Bundle();
		// The fragment's single Intent is reused for every click and gets an empty bundle each
		// time.
		fragment.intent.putExtras(bundle);
		fragment.intent.setClass(fragment.getActivity(),
				FragmentTabActivity.class);
		fragment.startActivityForResult(fragment.intent, 0);
	}

}
