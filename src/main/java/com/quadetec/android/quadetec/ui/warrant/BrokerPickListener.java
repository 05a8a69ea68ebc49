/*
 * Handles a pick in the broker dialog: stores the chosen index on the calculator activity and in
 * the saved settings, narrows the issuer filter to it, relabels the broker button, and re-sorts
 * the warrants in the current sort mode.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

/**
 * Applies the selected broker/issuer filter after a broker has been selected
 */
class BrokerPickListener implements DialogInterface.OnClickListener {

    final WarrantCalcActivity activity;
    private final String[] brokers;

    /**
     * Creates a new broker pick listener
     */
    BrokerPickListener(WarrantCalcActivity activity, String[] brokers) {
        this.activity = activity;
        this.brokers = brokers;
    }

    @Override
    public void onClick(DialogInterface di, int index) {
        this.activity.brokerIndex = index;
        WarrantSettings.setBroker(this.activity.brokerIndex);
        this.activity.filter.filterByIssuer(index);
        // The index must fall inside brokers, the same array the dialog listed.
        this.activity.brokerButton.setText(brokers[index]);
        WarrantCalcActivity.sortWarrants(this.activity,
                WarrantCalcActivity.sortMode);

        di.dismiss();
    }
}
