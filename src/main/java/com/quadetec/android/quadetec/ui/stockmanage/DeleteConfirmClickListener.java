/*
 * Shows a confirmation dialog for one adapter row and hands the row position to
 * SellCoverConfirmListener, which deletes that row's trades when the dialog calls it back.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.resources.ResourceIds2;

class DeleteConfirmClickListener implements OnClickListener{
	
	final PortfolioAdapter3 parent;
	/**
	 * Row index fixed at construction and passed unchanged to the dialog listener.
	 */
	private final int position;
	
	DeleteConfirmClickListener(final PortfolioAdapter3 parent, int position){
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Formats.showConfirmDialog(parent.context,
				parent.context.getResources().getString(
						ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message9), 
				new SellCoverConfirmListener(this,position));
		
	}
	
}
