/*
 * Handles a pick in the broker chooser list. The tapped index becomes the activity's loginStep and
 * its brokerList label is shown on the spinner. Indexes 0, 1 and 2 set the global broker type and
 * Quadetec.adState. The activity's data download then starts, server settings are applied, and the
 * chooser closes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;

class BrokerChoiceListener2 implements DialogInterface.OnClickListener {

    final OrderSetupSelectListener outer;

    BrokerChoiceListener2(OrderSetupSelectListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        outer.activity.loginStep = i;
        outer.activity.brokerSpinner.setText(outer.activity.brokerList[i]);
        // Any other index leaves brokerType and adState as they were.
        switch (i) {
            default:
                break;

            case 0:
                BrokerConfig.brokerType = BrokerType.YUANTA;
                Quadetec.adState = 2;
                break;

            case 1:
                BrokerConfig.brokerType = BrokerType.MEGA;
                Quadetec.adState = 5;
                break;

            case 2:
                BrokerConfig.brokerType = BrokerType.JIHSUN;
                Quadetec.adState = 6;
                break;
        }
        outer.activity.startDataDownload();
        BrokerConfig.applyServerConfig();
        dialogInterface.dismiss();
    }
}
