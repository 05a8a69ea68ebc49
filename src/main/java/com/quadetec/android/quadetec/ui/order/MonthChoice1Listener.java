/*
 * Applies a month picked in the first month dialog. It records the index and labels the button
 * from the current product's month list. When the pick resolves to a different near contract, it
 * moves quotes, the info view and the strike list over to that contract.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;

import java.util.List;

class MonthChoice1Listener implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    MonthChoice1Listener(OrderFormClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.month1Index = which;
        // The list is rebuilt from the selected product name, so which matches the rows the dialog
        // showed only while the product and contract names are unchanged.
        List months = owner.activity.getMonthsForProduct((String) owner.activity.productNames.get(owner.activity.productIndex), owner.activity.contractNames);
        owner.activity.month1Button.setText((CharSequence)months.get(which));
        OptionContract selectedContract = owner.activity.getContractAt(false, which);
        // Nothing switches when the month maps to no contract or to the one already selected; the
        // dialog still closes.
        if (!(owner.activity.nearContract == selectedContract || selectedContract == null)) {
            owner.activity.nearContract = selectedContract;
            QuoteManager.subscribe(owner.activity.nearContract, owner.activity.nearCallPut);
            owner.activity.optionInfoView.setOption(owner.activity.nearContract);
            // Keeps the label at the current strike index as the near strike text before that
            // index is reset. The check skips this when there are no names or the index is out of
            // range, such as Integer.MAX_VALUE left by an earlier switch.
            if (!(OptionFormatter.monthNames == null || OptionFormatter.monthIndex >= OptionFormatter.monthNames.length)) {
                owner.activity.nearStrikeText = OptionFormatter.monthNames[OptionFormatter.monthIndex].toString();
            }
            // Clear the current strike selection for the new month
            OptionFormatter.monthIndex = Integer.MAX_VALUE;
            // Passes false for the near leg.
            owner.activity.updateStrikeSelection(false);
        }
        dialog.dismiss();
    }
}
