/*
 * List item click handler on Q98_ActionPlan_T that shows a fixed toast. It then records the
 * clicked row's item2_2 EditText in the static focusedEditText and gives that field focus.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class ItemFocusListener implements AdapterView.OnItemClickListener {

    final Q98_ActionPlan_T activity;

    ItemFocusListener(Q98_ActionPlan_T activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ToastHelper.showToast(activity.activity, "mOnitemSelected");
        // The reference is shared statically, so each row click replaces it.
        Q98_ActionPlan_T.focusedEditText = (EditText) view.findViewById(R.id.item2_2);
        Q98_ActionPlan_T.focusedEditText.requestFocus();
    }
}
