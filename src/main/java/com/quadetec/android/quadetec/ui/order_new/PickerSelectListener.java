/*
 * Applies the deposit type picked in the chooser dialog, where which is the chosen index. It
 * stores the index statically and shows that type on the button. It then scrolls every visible
 * row's side part and the header back to the left before resetting the views.
 */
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
        FinancialManagementActivity.depositTypeIndex = which;
        this.owner.activity.depositTypeButton.setText(this.owner.activity.depositTypes[which]);
        int count = this.owner.activity.orderListHead.getListView().getChildCount();
        // getChildCount counts only rows currently attached to the ListView; child 1 of each row
        // is the part moved back to x 0.
        for (int i = 0; i < count; i++) {
            ((ViewGroup) this.owner.activity.orderListHead.getListView().getChildAt(i)).getChildAt(1).scrollTo(0, 0);
        }
        // Scrolling by the negated offset returns the header to x 0; with getScrollX at 120 it
        // scrolls by -120.
        this.owner.activity.orderListHead.scrollBy(-this.owner.activity.orderListHead.getScrollX(), 0);
        this.owner.activity.resetViews();
        dialog.dismiss();
    }
}
