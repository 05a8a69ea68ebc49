/*
 * Selects one row in the single-choice trade list by storing its position as the owner's
 * selectedIndex and asking the owner's adapter to redraw with the new selection.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;
import android.view.View.OnClickListener;

class TradeRadioListener implements OnClickListener {
	private final int position;
	final TradeListAdapter adapter;
	
	TradeRadioListener(TradeListAdapter tradeListAdapter, int position){
		adapter = tradeListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.owner.selectedIndex = position;
		adapter.owner.adapter.notifyDataSetChanged(); 
	}
}
