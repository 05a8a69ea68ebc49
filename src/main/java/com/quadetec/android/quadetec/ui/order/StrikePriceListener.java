/*
 * Applies a month pick from a list dialog to the first leg. It stores monthIndex1, relabels the
 * month button from the product's month list, and asks findMatchingOption(false, i) for that leg's
 * contract. Only a non-null contract different from firstOption triggers the switch, subscription,
 * strike text copy and redraw; otherwise the dialog just closes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;

import java.util.List;

class StrikePriceListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    StrikePriceListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.activity.monthIndex1 = i;
        List<String> list = owner.activity.monthsForProduct(
                owner.activity.productNames.get(
                        owner.activity.productIndex), owner.activity.optionLabels);
        owner.activity.monthButton1.setText(list.get(i));
        OptionContract matched = owner.activity.findMatchingOption(false, i);
        if (owner.activity.firstOption != matched && matched != null) {
            owner.activity.firstOption = matched;
            QuoteManager.subscribe(
                    owner.activity.firstOption, owner.activity.rightType1);
            owner.activity.optionInfo.setOption(
                    owner.activity.firstOption);
            // Reads the shared monthIndex only when it falls inside monthNames, then sets it to
            // 0x7fffffff, which later lookups treat as out of range.
            if (OptionFormatter.monthNames != null && OptionFormatter.monthIndex < OptionFormatter.monthNames.length)
                owner.activity.callStrikeText = OptionFormatter.monthNames[OptionFormatter.monthIndex].toString();
            OptionFormatter.monthIndex = 0x7fffffff;
            owner.activity.syncStrikeSelection(false);
            owner.activity.optionInfo.refreshDisplay();
        }
        dialoginterface.dismiss();
    }
}
