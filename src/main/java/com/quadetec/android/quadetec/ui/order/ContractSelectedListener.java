/*
 * Reacts to a contract choice on the order screen by looking up the contract for the chosen
 * position. When that contract differs from the current first contract, it stores it, subscribes
 * to its quotes and shows it in the contract panel. It also copies the current month name into
 * strikeText, then asks the activity to reload strikes and refresh the quote.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;

/**
 * Contract selection listener.
 */
class ContractSelectedListener implements AdapterView.OnItemSelectedListener {
    final OrderSubmitActivity activity;
    ContractSelectedListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view,
                               final int position, final long id) {

        final OptionContract optionContract = activity.findContract(false, position);
        // Reselecting the current contract, or a position with no contract, returns at once and
        // leaves the subscription and panel untouched.
        if (activity.firstContract == optionContract || optionContract == null) {
            return;
        }

        activity.firstContract = optionContract;
        QuoteManager.subscribe(activity.firstContract, activity.firstCallPut);
        activity.contractPanel.setOption(activity.firstContract);

        int index = OptionFormatter.monthIndex;
        if (OptionFormatter.monthNames != null &&
                index < OptionFormatter.monthNames.length) {
            activity.strikeText = OptionFormatter.monthNames[index].toString();
        }
        // The shared month index is then set to Integer.MAX_VALUE, which fails the bounds check
        // above until other code sets the index again.
        index = Integer.MAX_VALUE;
        OptionFormatter.monthIndex = index;

        activity.reloadStrikes(false);
        activity.refreshQuote();
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
