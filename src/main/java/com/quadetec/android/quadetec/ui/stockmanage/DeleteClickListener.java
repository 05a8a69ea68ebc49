/*
 * Handles a tap on a row's remove button by showing a confirmation dialog; the trade is removed
 * only when DeleteConfirmListener runs after the user confirms.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.resources.ResourceIds2;

class DeleteClickListener implements View.OnClickListener {

	final PerformanceAdapter adapter;
	/**
	 * Row index captured when the row was bound, passed unchanged to the confirm listener.
	 */
	private final int position;

	DeleteClickListener(PerformanceAdapter adapter, final int position){
		this.adapter=adapter;
		this.position=position;
	}		

	public void onClick(final View v) {

		final String message = adapter.owner.getResources().getString(
				ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message9);
		
		Formats.showConfirmDialog(adapter.owner.context, message, new DeleteConfirmListener(this,this.position));
	}
}
