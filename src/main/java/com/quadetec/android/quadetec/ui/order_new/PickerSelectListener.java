package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;
import android.view.ViewGroup;

class PickerSelectListener implements DialogInterface.OnClickListener {
    final DepositTypeClickListener owner;

    PickerSelectListener(DepositTypeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FinancialManagementActivity.selectedCategory = which;
        this.owner.activity.categoryText.setText(this.owner.activity.categoryNames[which]);
        int count = this.owner.activity.gridScroller.getListView().getChildCount();
        for (int i = 0; i < count; i++) {
            ((ViewGroup) this.owner.activity.gridScroller.getListView().getChildAt(i)).getChildAt(1).scrollTo(0, 0);
        }
        this.owner.activity.gridScroller.scrollBy(-this.owner.activity.gridScroller.getScrollX(), 0);
        this.owner.activity.resetViews();
        dialog.dismiss();
    }
}
