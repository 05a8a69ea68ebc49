package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

/**
 * Click handler for the product menu button. Shows a single-choice
 * dialog listing the commodity names.
 */
class ProductMenuClickListener implements View.OnClickListener
{
    final FinancialManagementActivity activity;

    ProductMenuClickListener(FinancialManagementActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        DialogHelper helper = new DialogHelper(activity.activity);
        // The current commodityType is preselected. The listener gets this object so the choice
        // can be sent back to the activity.
        helper.showSingleChoiceStrings(
                activity.commodityTypes,
                FinancialManagementActivity.mainTab,
                "\u5546\u54c1\u9078\u55ae",
                new FunctionTypeSelectListener(this));
    }
}
