/*
 * Applies a month picked in the second month dialog to the far leg. When the pick resolves to a
 * different far contract, it points the info view at that contract, saves the far strike text and
 * clears the far strike index before refreshing the strike list.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;

import java.util.List;

class MonthChoice2Listener implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    MonthChoice2Listener(OrderFormClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.month2Index = which;
        // The list is rebuilt from the current product, so which lines up with the dialog rows
        // only while the product and contract names stay the same.
        List months = owner.activity.getMonthsForProduct((String) owner.activity.productNames.get(owner.activity.productIndex), owner.activity.contractNames);
        owner.activity.month2Button.setText((CharSequence)months.get(which));
        OptionContract selectedContract = owner.activity.getContractAt(true, which);
        // A null contract or the already selected one leaves everything as it is, apart from the
        // index and the button text.
        if (!(owner.activity.farContract == selectedContract || selectedContract == null)) {
            owner.activity.farContract = selectedContract;
            QuoteManager.unsubscribe(owner.activity.farContract, owner.activity.farCallPut);
            owner.activity.optionInfoView.setOption(owner.activity.farContract);
            // Saves the label at dayIndex before it is cleared. The check skips this when dayNames
            // is null or dayIndex is out of range, for example Integer.MAX_VALUE from a previous
            // month switch.
            if (!(OptionFormatter.dayNames == null || OptionFormatter.dayIndex >= OptionFormatter.dayNames.length)) {
                owner.activity.farStrikeText = OptionFormatter.dayNames[OptionFormatter.dayIndex].toString();
            }
            // Clear the current strike selection for the new month
            OptionFormatter.dayIndex = Integer.MAX_VALUE;
            // Passes true for the far leg.
            owner.activity.updateStrikeSelection(true);
        }
        dialog.dismiss();
    }
}
