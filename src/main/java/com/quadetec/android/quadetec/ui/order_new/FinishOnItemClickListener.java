/*
 * Closes the FinancialManagementActivity when any item in the attached list is tapped; the
 * position, id and view are not used.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import android.widget.AdapterView;

class FinishOnItemClickListener implements AdapterView.OnItemClickListener {
    final FinancialManagementActivity activity;

    FinishOnItemClickListener(FinancialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.finish();
    }
}
