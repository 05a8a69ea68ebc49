/*
 * Asks for confirmation before a cash entry is removed. The row position given by CashListAdapter
 * is passed on to a CashRemoveConfirmListener, which does the removal only if the dialog is
 * confirmed.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.resources.ResourceIds2;

class CashRemoveClickListener implements OnClickListener {
    final CashListAdapter adapter;
    private final int position;

    CashRemoveClickListener(CashListAdapter cashListAdapter, int i) {
        this.adapter = cashListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Nothing is removed here. The position captured at bind time goes to the confirm
        // listener, which deletes only after confirmation.
        Formats.showConfirmDialog(this.adapter.activity, this.adapter.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message9), new CashRemoveConfirmListener(this, this.position));
    }
}
