/*
 * Applies the query type chosen in the picker. It first makes both action buttons visible, records
 * the choice and clears the old results. It then maps the list index to a queryType code and sends
 * that query's request. Finally it refreshes the views and shows a cancellable wait dialog while
 * the answer loads. Deals, inventory and index 4 hide both buttons; reservations hide only the
 * reduce button.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class QueryTypeChoiceListener implements DialogInterface.OnClickListener {

    final QueryButtonClickListener parent;

    QueryTypeChoiceListener(final QueryButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String content = "";
        // Both buttons are shown first so that each case only has to hide the ones it does not
        // use.
        parent.activity.deleteButton.setVisibility(View.VISIBLE);
        parent.activity.decreaseButton.setVisibility(View.VISIBLE);
        parent.activity.queryTypeText.setText(parent.activity.queryTypeNames[which]);
        parent.activity.queryTypeIndex = which;

        parent.activity.resultTitles.clear();
        parent.activity.resultValues.clear();
        parent.activity.resultDetails.clear();

        // Index-to-code mapping: 0→3, 1→4, 2→5, 3→7, 4→6. QueryItemClickListener and the order
        // button branch on the resulting code.
        switch (which) {
            case 0:
                content = parent.activity.getResources().getString(ResourceIds2.Query_data_wait);
                parent.activity.queryType = 3;
                RequestManager.requestList();
                break;
            case 1:
                content = parent.activity.getResources().getString(ResourceIds2.Query_deal_wait);
                parent.activity.queryType = 4;
                RequestManager.requestLedger();
                parent.activity.deleteButton.setVisibility(View.INVISIBLE);
                parent.activity.decreaseButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                content = parent.activity.getResources().getString(ResourceIds2.Query_inventory_wait_yuanta);
                parent.activity.queryType = 5;
                RequestManager.requestStockDetail();
                parent.activity.deleteButton.setVisibility(View.INVISIBLE);
                parent.activity.decreaseButton.setVisibility(View.INVISIBLE);
                break;
            case 3:
                content = parent.activity.getResources().getString(ResourceIds2.Query_reservation_wait);
                parent.activity.queryType = 7;
                RequestManager.requestListAlt();
                parent.activity.decreaseButton.setVisibility(View.INVISIBLE);
                break;
            case 4:
                content = parent.activity.getResources().getString(ResourceIds2.Query_burchace_wait);
                parent.activity.queryType = 6;
                RequestManager.requestLatest();
                parent.activity.deleteButton.setVisibility(View.INVISIBLE);
                parent.activity.decreaseButton.setVisibility(View.INVISIBLE);
                break;
            // An unknown index leaves queryType unchanged and the wait text empty, yet the results
            // have already been cleared.
            default:

                break;
        }

        parent.activity.refreshViews();

        parent.activity.progressDialog = LoadingDialog.showIndeterminateCancelable(parent.activity.context, "", content,
                true, true);
        // A single-choice list does not close when an item is picked, so the dialog is dismissed
        // here.
        dialog.dismiss();


    }

}
