/*
 * Stores the far strike pick in the static OptionFormatter.dayIndex, refreshes the info view for
 * the far contract and labels the second strike button.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.option.OptionFormatter;

class PerfPrice2ChoiceListener implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    PerfPrice2ChoiceListener(OrderFormClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        OptionFormatter.dayIndex = which;
        owner.activity.optionInfoView.setOption(owner.activity.farContract);
        // The flag comes from the tap that opened this dialog.
        owner.activity.updateOptionInfo(owner.activity.updatingFar);
        owner.activity.performancePrice2Button.setText(OptionFormatter.dayNames[which]);
        dialog.dismiss();
    }
}
