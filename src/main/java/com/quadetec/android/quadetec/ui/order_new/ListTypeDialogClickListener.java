/*
 * Handles a pick in the function type dialog. It stores the index in the static subTab and labels
 * the function button. It then scrolls the visible rows and the header of the active list back to
 * the left. Finally it resets the views and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;
import android.view.ViewGroup;

class ListTypeDialogClickListener implements DialogInterface.OnClickListener {
    final FinancialManagementActivity activity;

    ListTypeDialogClickListener(final FinancialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FinancialManagementActivity.subTab = which;
        activity.functionButton.setText(activity.functionTypes[which]);

        // mainTab 1 with subTab 2 uses the deposit list; every other pair uses the order list, as
        // RefreshListRunnable does.
        if ((FinancialManagementActivity.mainTab == 1)
                && (FinancialManagementActivity.subTab == 2)) {
            // getChildCount covers only the rows currently attached to the ListView.
            int count = activity.depositListHead.getListView().getChildCount();

            for (int i = 0; i < count; ++i) {
                ViewGroup vg = (ViewGroup) activity.depositListHead.getListView().getChildAt(i);
                // Child 1 of each row is scrolled back to x 0, so the row layout must keep its
                // scrollable part at index 1.
                vg.getChildAt(1).scrollTo(0, 0);
            }

            // Scrolling by the negative of getScrollX returns the header to x 0, e.g. at 240 it
            // scrolls by -240.
            activity.depositListHead.scrollBy(-activity.depositListHead.getScrollX(), 0);
        } else {
            int count = activity.orderListHead.getListView().getChildCount();

            for (int i = 0; i < count; ++i) {
                ViewGroup vg = (ViewGroup) activity.orderListHead.getListView().getChildAt(i);
                vg.getChildAt(1).scrollTo(0, 0);
            }

            activity.orderListHead.scrollBy(-activity.orderListHead.getScrollX(), 0);
        }

        activity.resetViews();
        dialog.dismiss();
    }
}
