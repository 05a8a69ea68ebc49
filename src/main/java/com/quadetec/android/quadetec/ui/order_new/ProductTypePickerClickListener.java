/*
 * Shows a single-choice dialog over the activity's commodityTypes, preselected at the current
 * commodity type. The pick goes to the activity's calculationDialogListener field.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class ProductTypePickerClickListener
implements View.OnClickListener {
    final Q98PerformanceManagementActivity activity;

    ProductTypePickerClickListener(Q98PerformanceManagementActivity q98PerformanceManagementActivity) {
        this.activity = q98PerformanceManagementActivity;
    }

    public void onClick(View view) {
        new DialogHelper(this.activity).showSingleChoiceStrings(this.activity.commodityTypes, this.activity.getCommodityType(), "\u5546\u54c1\u985e\u578b", this.activity.calculationDialogListener);
    }
}
