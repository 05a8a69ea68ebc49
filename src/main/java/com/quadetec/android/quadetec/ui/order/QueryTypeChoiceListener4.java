/*
 * Applies a choice from the query type picker. It records the page, clears three row lists and
 * shows the page. It then sends the matching RequestManager request, opens a cancelable loading
 * dialog and closes the picker. Choices 0 to 3 set queryMode to 3 to 6, which
 * FutureQueryItemClickListener and FutureQueryButtonListener use to decide what a row tap and the
 * order button do.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class QueryTypeChoiceListener4 implements DialogInterface.OnClickListener {

    final FutureQueryButtonListener outer;

    QueryTypeChoiceListener4(FutureQueryButtonListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The delete and reduce buttons are made visible first; only choice 0 leaves them shown,
        // and choices 1 to 3 hide them again.
        outer.activity.deleteOrderButton.setVisibility(View.VISIBLE);
        outer.activity.decreaseOrderButton.setVisibility(View.VISIBLE);
        outer.activity.selectButton.setText(outer.activity.megaCurrencyNames[i]);
        outer.activity.currentPage = i;
        outer.activity.megaRows5.clear();
        outer.activity.megaRows6.clear();
        outer.activity.megaRows7.clear();
        // showPage is called before queryMode is updated below.
        outer.activity.showPage(outer.activity.currentPage);
        // An index outside 0 to 3 keeps this empty message, sends no request and leaves queryMode
        // as it was, but the loading dialog still opens.
        String s = "";
        switch (i) {
            default:
                break;

            case 0:
                s = outer.activity.getResources().getString(ResourceIds2.Query_data_wait_pro);
                outer.activity.queryMode = 3;
                RequestManager.requestList();
                break;

            case 1:
                s = outer.activity.getResources().getString(ResourceIds2.Query_deal_wait);
                outer.activity.queryMode = 4;
                RequestManager.requestLedger();
                outer.activity.deleteOrderButton.setVisibility(View.INVISIBLE);
                outer.activity.decreaseOrderButton.setVisibility(View.INVISIBLE);
                break;

            case 2:
                s = outer.activity.getResources().getString(ResourceIds2.Query_inventory_wait_yuanta);
                outer.activity.queryMode = 5;
                RequestManager.requestStockDetail();
                outer.activity.deleteOrderButton.setVisibility(View.INVISIBLE);
                outer.activity.decreaseOrderButton.setVisibility(View.INVISIBLE);
                break;

            case 3:
                s = outer.activity.getResources().getString(ResourceIds2.Query_burchace_wait);
                outer.activity.queryMode = 6;
                RequestManager.requestLatest();
                outer.activity.deleteOrderButton.setVisibility(View.INVISIBLE);
                outer.activity.decreaseOrderButton.setVisibility(View.INVISIBLE);
                break;
        }
        outer.activity.progressDialogHelper = LoadingDialog.showIndeterminateCancelable(outer.activity.activity, "", s, true, true);
        dialogInterface.dismiss();
    }
}
