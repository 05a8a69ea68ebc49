/*
 * Handles a tap in the currency list that ShowCategoryDialog builds. It maps the tapped row back
 * to a base entry or a detail entry. It then clears the activity's table, switches the table to
 * query type 6, sends a request by code and shows a cancelable wait dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResponseData;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.R;

class CategoryItemClickListener implements DialogInterface.OnClickListener {
    
    CategoryItemClickListener(final ShowCategoryDialog dialog) {
        this._dialog = dialog;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // If no record matches the current sub-account, the request still goes out, with side 0
        // and this empty code.
        String code = "";
        int side = 0; 
        for (final ResponseData data: RequestManager.fallbackRecords) {
            if(data.description.equals(UserInfoStore.getSubAccount())) {
                // items past the base entries belong to the detail list
                if(which + 1 > data.entries.size()) {
                    // Rows follow the dialog's order, base entries first; with 3 entries, which =
                    // 4 gives side 1 and children index 1.
                    side = 1;
                    code = data.children.get(which - data.entries.size()).toString();                      
                } else {
                    side = 0;
                    code = data.entries.get(which).toString();
                }                   
                break;
            }
         }
        _dialog._main.clearData();
        _dialog._main.queryType = 6;
        RequestManager.requestByCode(side, code);
        _dialog._main.progressDialog = LoadingDialog.showIndeterminateCancelable(_dialog._main.context, "", 
                _dialog._main.getResources().getString(R.string.Query_finance_wait),
                true, true);
    }
    
    final ShowCategoryDialog _dialog;
    
}
