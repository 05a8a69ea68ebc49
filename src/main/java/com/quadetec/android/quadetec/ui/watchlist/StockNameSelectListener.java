/*
 * Highlights the tapped cell, loads third-level items for the stored position, and reveals
 * level3Grid with level4GridAdapter.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.TextView;

class StockNameSelectListener implements View.OnClickListener{

	StockNameSelectListener(StockNameAdapter adapter, TextView textView, int position) {
		this.adapter = adapter;
		this.textView = textView;
		this.position = position;
	}

	public void onClick(View view) {
		this.textView.setTextColor(-25289);
		// Unlike the disabled-entry listener, this leaves gridPadding unchanged, so a later sp2
		// carries whatever value gridPadding already held.
		this.adapter.activity.loadLevel3Items(this.position);
		this.adapter.activity.level3Grid.setVisibility(View.VISIBLE);
		this.adapter.activity.level3Grid.setAdapter(this.adapter.activity.level4GridAdapter);
	}

	final StockNameAdapter adapter;
	private final TextView textView;
	private final int position;
}
