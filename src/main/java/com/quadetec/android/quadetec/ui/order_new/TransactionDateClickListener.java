/*
 * Starts DaySelectionActivity for a result with request code 0, passing "from" as
 * "TransactionDate" and "needCalendar" as true. The result comes back to that activity's
 * onActivityResult.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TransactionDateClickListener implements View.OnClickListener {
    final FinancialManagementActivity activity;

    TransactionDateClickListener(final FinancialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "TransactionDate");
        bundle.putBoolean("needCalendar", true);
        // activity.activity is both the Intent's context and the starter, so the result returns to
        // that object.
        Intent intent = new Intent(activity.activity, DaySelectionActivity.class).putExtras(bundle);
        activity.activity.startActivityForResult(intent, 0);
    }
}
