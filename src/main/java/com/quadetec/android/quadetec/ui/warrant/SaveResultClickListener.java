/*
 * Returns the setting screen's goal price, goal IV and date to the caller under result code 2,
 * then finishes.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SaveResultClickListener implements View.OnClickListener {
    final WarrantSettingActivity activity;

    SaveResultClickListener(WarrantSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // focusedEdit is set by PriceFocusListener; clearing its focus runs that listener's
        // normalizing before the text is read below.
        if (activity.focusedEdit != null) {
            activity.focusedEdit.clearFocus();
        }
        Bundle bundle = new Bundle();
        bundle.putString("goalprice", activity.priceEdit.getText()
                .toString());
        bundle.putString("goalIV", activity.ivEdit.getText().toString());
        bundle.putInt("year", activity.year);
        bundle.putInt("month", activity.month);
        bundle.putInt("day", activity.day);

        Intent myintent = new Intent();
        myintent.putExtras(bundle);
        // The caller must check for result code 2 to pick up these extras.
        activity.setResult(2, myintent);
        activity.finish();
    }
}
