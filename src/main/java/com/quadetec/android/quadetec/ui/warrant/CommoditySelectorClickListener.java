/*
 * Starts the commodity selector in mode 6 when clicked and readies the activity for the new
 * choice. The broker is reset, and autoSelect makes LoadDoneRunnable jump to the first row.
 * Clearing goalSet and showing placeholder text lets the next load refill the goal fields from the
 * first warrant.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class CommoditySelectorClickListener implements View.OnClickListener
{
    final WarrantCalcActivity activity;

    CommoditySelectorClickListener(WarrantCalcActivity warrantcalcactivity)
    {
        activity = warrantcalcactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 6);
        intent.putExtras(bundle);
        intent.setClass(activity.activity, Commodityselector_q98.class);
        activity.resetBroker();
        activity.autoSelect = true;
        activity.activity.startActivity(intent);
        activity.goalSet = false;
        activity.goalIvButton.setText("----");
        activity.goalPriceButton.setText("----");
    }
}
