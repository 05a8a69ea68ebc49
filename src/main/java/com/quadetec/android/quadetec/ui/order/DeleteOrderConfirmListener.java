/*
 * Runs when the user confirms deleting an order. QueryButtonClickListener has already staged the
 * order's fields through SessionTextParams before showing this dialog. The handler sends a summary
 * request, stores a cancellable wait dialog on the activity, then clears the row selection and
 * redraws the list.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class DeleteOrderConfirmListener implements DialogInterface.OnClickListener {

    final QueryButtonClickListener parent;

    DeleteOrderConfirmListener(final QueryButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // When adPending is set, a reservation query (type 7) uses the alternate request; every
        // other case uses requestSummary.
        if (Quadetec.adPending()) {
            // 預約單查詢(7)
            if (parent.activity.queryType == 7) {
                RequestManager.requestSummaryAlt();
            } else {
                RequestManager.requestSummary();
            }
        } else {
            RequestManager.requestSummary();
        }

        String oper1 = parent.activity.getResources().getString(ResourceIds2.deleting_wait);
        parent.activity.progressDialog = LoadingDialog.showIndeterminateCancelable(parent.activity.context, "",
                oper1, true, true);

        // The three selection lists are cleared together because the other listeners treat them as
        // a single entry.
        parent.activity.selectedPositions.clear();
        parent.activity.selectedTitles.clear();
        parent.activity.selectedDetails.clear();

        // Redraws the list so it shows the cleared selection.
        parent.activity.adapter.notifyDataSetChanged();
    }

}
