/*
 * Receives option chain callbacks and, when one concerns the contracts this order screen shows,
 * posts a refresh runnable through runOnUiThread so views change only on the UI thread. Matches
 * use reference equality: list updates are checked against firstOption and secondOption, quote
 * updates against optionInfo's contract, and row status changes against optionInfo's current row.
 * Row updates and contract status changes are ignored.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.chain.ChainListener;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteRow;

class OptionUpdateListener implements ChainListener {
    final Q98OptionSubmitActivity activity;

    OptionUpdateListener(Q98OptionSubmitActivity activity) { this.activity = activity; }

    @Override
    public void onListUpdated(OptionContract optioncontract, OptionType type) {

        if (optioncontract == activity.firstOption || optioncontract == activity.secondOption) {
            activity.runOnUiThread(new RefreshOnUiRunnable(this));
        }
    }

    @Override
    public void onRowUpdated(OptionContract optioncontract, OptionType type, QuoteRow optioncontractitem) {
    }

    @Override
    public void onQuoteUpdated(OptionContract optioncontract) {
        if (activity.optionInfo.getOption() == optioncontract) {
            activity.runOnUiThread(new RefreshAndResetRunnable(this));
        }
    }

    @Override
    public void onContractStatusChanged(OptionContract optioncontract) {
    }

    @Override
    public void onRowStatusChanged(OptionContract optioncontract, OptionType type, QuoteRow quoteRow) {
        if (activity.optionInfo.getOptionItem() == quoteRow) {
            activity.runOnUiThread(new RefreshOptionRunnable(this));
        }

    }
}
