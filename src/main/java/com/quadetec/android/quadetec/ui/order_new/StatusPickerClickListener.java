/*
 * Shows a single-choice dialog over the activity's calculationTypes, preselected at the current
 * calculation type. The pick goes to the activity's commodityTypeDialogListener field.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class StatusPickerClickListener
implements View.OnClickListener {
    final Q98PerformanceManagementActivity activity;

    StatusPickerClickListener(Q98PerformanceManagementActivity q98PerformanceManagementActivity) {
        this.activity = q98PerformanceManagementActivity;
    }

    public void onClick(View view) {
        new DialogHelper(this.activity).showSingleChoiceStrings(this.activity.calculationTypes, this.activity.getCalculationType(), "\u72c0\u614b", this.activity.commodityTypeDialogListener);
    }
}
