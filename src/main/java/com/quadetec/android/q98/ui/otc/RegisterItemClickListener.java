/*
 * Opens FragmentTabActivity for a tapped register row, after handing PortfolioManager the loader's
 * code list and the row's symbol.
 */
package com.quadetec.android.q98.ui.otc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.q98.calendar.RejectItem;

class RegisterItemClickListener implements AdapterView.OnItemClickListener {

	final RegisterFragment fragment;

	RegisterItemClickListener(RegisterFragment fragment) {
		super();

		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The loader's code list becomes the browse list; the tapped row's symbol the current one.
		PortfolioManager.setFilteredList(fragment.dataSource.getCodes());
		// Reads the fragment's copy by position, so it matches the row the adapter drew. The
		// symbol gets ":TW", so "5678" becomes "5678:TW".
		PortfolioManager.setCurrentSymbol(((RejectItem) fragment.items.get(position)).symbol + ":TW");
		fragment.startActivity(new Intent().setClass(fragment.getActivity(),
				FragmentTabActivity.class));
	}

}
