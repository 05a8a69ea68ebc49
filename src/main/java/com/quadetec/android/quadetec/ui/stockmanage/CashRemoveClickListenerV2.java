/*
 * Shows a confirmation dialog when a cash row's remove button in CashListAdapterV2 is tapped. The
 * row position is handed to a CashRemoveConfirmListenerV2, which performs the balance check and
 * the deletion.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.resources.ResourceIds2;

class CashRemoveClickListenerV2 implements OnClickListener {
    final CashListAdapterV2 adapter;
    private final int position;

    CashRemoveClickListenerV2(CashListAdapterV2 cashListAdapterV2, int i) {
        this.adapter = cashListAdapterV2;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The position captured when the row was bound is passed on; the actual check and removal
        // happen in the confirm listener only.
        Formats.showConfirmDialog(this.adapter.activity, this.adapter.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message9), new CashRemoveConfirmListenerV2(this, this.position));
    }
}
