/*
 * Asks for confirmation before a cash record is removed. The position is passed to
 * CashRecordRemoveConfirmListener, which removes the record if the user confirms in the dialog.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.resources.ResourceIds2;

class CashRecordRemoveClickListener implements View.OnClickListener {

	/**
	 * The index into the activity's rows at the time the row was bound.
	 */
	private final int position;

    final CashRecordAdapter adapter;

    CashRecordRemoveClickListener(CashRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        
    	String removemsg = this.adapter.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message9);
        Formats.showConfirmDialog(this.adapter.activity, removemsg, new CashRecordRemoveConfirmListener(this, position));
    }
}
