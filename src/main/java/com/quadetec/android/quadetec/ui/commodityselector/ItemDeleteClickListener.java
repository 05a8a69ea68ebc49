/*
 * Opens the selector's remove-item dialog for the position captured when the row was bound,
 * reaching the selector through the adapter.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

class ItemDeleteClickListener implements View.OnClickListener {
	final CommoditySelectorAdapter adapter;
	private final int position;

	ItemDeleteClickListener(CommoditySelectorAdapter parent, int position) {
		adapter = parent;
		this.position = position;
	}

	@Override
	public void onClick (View v) {
		adapter.selector.showRemoveItemDialog(position);

	}
}
