/*
 * Runs when an account is chosen from a list dialog: it takes the Commodity at the clicked index,
 * writes its category code and name, commodity code and name into the account label, repeats the
 * same text in a toast, and records the index through UserInfoStore. queryByMode is then called on
 * the activity. The text is category code, space, category name, hyphen, commodity code, space,
 * then the name with every space removed.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

/**
 * Dialog item handler that applies the chosen account to the query screen. Which list the index
 * refers to depends on Order.resumeCount: 4 uses the tertiary entries, 0 the primary, and 1, 2
 * or 3 the secondary.
 */
class SelectItemListener implements DialogInterface.OnClickListener {

    final OrderQueryActivity activity;

    SelectItemListener(OrderQueryActivity orderQueryActivity) {
        activity = orderQueryActivity;
    }

    public void onClick(DialogInterface dialog, int which) {

        // A resumeCount outside 0 to 4 changes no label or selection but still triggers the
        // query below.
        if (Order.resumeCount == 4) {
            // Only this branch checks for a null entry or category before building the text; the
            // other branches call getCategory() directly and need it to be present.
            Commodity tmpCommodity = (Commodity) LoginManager.getInstance()
                    .getTertiaryEntries().get(which);
            // The label and the toast are shown only for an entry with a category.
            if (tmpCommodity != null && tmpCommodity.getCategory() != null) {
                // Category code A1, category name Stocks, code 123 and name "Big Co" give "A1
                // Stocks-123 BigCo".
                activity.accountLabel.setText(tmpCommodity.getCategory().getCode()
                        + " "
                        + tmpCommodity.getCategory().getName()
                        + "-"
                        + tmpCommodity.getCode()
                        + " "
                        + tmpCommodity.getName().toString().replace(" ", ""));
                ToastHelper.showToast(activity, tmpCommodity.getCategory().getCode()
                        + " "
                        + tmpCommodity.getCategory().getName()
                        + "-"
                        + tmpCommodity.getCode()
                        + " "
                        + tmpCommodity.getName().toString().replace(" ", ""));
            }
            // The index is recorded even when the entry had no category and the label was left
            // unchanged.
            UserInfoStore.selectExtraAccount(which);

         } else if (Order.resumeCount == 0) {

            // The index refers to the primary list, so it must be within that list's size.
            Commodity tmpCommodity = (Commodity) LoginManager.getInstance().getPrimaryEntries().get(which);


            activity.accountLabel.setText(tmpCommodity.getCategory()
                    .getCode()
                    + " "
                    + tmpCommodity.getCategory().getName()
                    + "-"
                    + tmpCommodity.getCode()
                    + " "
                    + tmpCommodity.getName().toString().replace(" ", ""));

            ToastHelper.showToast(activity,
                    tmpCommodity.getCategory().getCode()
                            + " "
                            + tmpCommodity.getCategory().getName()
                            + "-"
                            + tmpCommodity.getCode()
                            + " "
                            + tmpCommodity.getName().toString().replace(" ", ""));

            // Each branch records the index with its own UserInfoStore selector: extra, order or
            // plain account.
            UserInfoStore.selectOrderAccount(which);

        } else if (Order.resumeCount == 1
                || Order.resumeCount == 2 || Order.resumeCount == 3) {

            // Values 1, 2 and 3 all read the secondary list and share one selector.
            Commodity tmpCommodity = (Commodity) LoginManager
                    .getInstance()
                    .getSecondaryEntries()
                    .get(which);

            activity.accountLabel.setText(tmpCommodity.getCategory()
                    .getCode()
                    + " "
                    + tmpCommodity.getCategory().getName()
                    + "-"
                    + tmpCommodity.getCode()
                    + " "
                    + tmpCommodity.getName().toString().replace(" ", ""));

            ToastHelper.showToast(activity,
                    tmpCommodity.getCategory().getCode()
                            + " "
                            + tmpCommodity.getCategory().getName()
                            + "-"
                            + tmpCommodity.getCode()
                            + " "
                            + tmpCommodity.getName().toString().replace(" ", ""));

            UserInfoStore.selectAccount(which);
        }
        // The query runs after the selection has been recorded, whatever the resumeCount.
        activity.queryByMode();
    }

}
