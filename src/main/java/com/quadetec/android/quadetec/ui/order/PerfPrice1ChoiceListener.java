/*
 * Stores the near strike pick in the static OptionFormatter.monthIndex, refreshes the info view
 * for the near contract and labels the first strike button with the picked name.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.option.OptionFormatter;

class PerfPrice1ChoiceListener implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    PerfPrice1ChoiceListener(OrderFormClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        OptionFormatter.monthIndex = which;
        owner.activity.optionInfoView.setOption(owner.activity.nearContract);
        // Passes updatingFar as set by the tap that opened this dialog, not a fixed near value.
        owner.activity.updateOptionInfo(owner.activity.updatingFar);
        owner.activity.performancePrice1Button.setText(OptionFormatter.monthNames[which]);
        dialog.dismiss();
    }
}
