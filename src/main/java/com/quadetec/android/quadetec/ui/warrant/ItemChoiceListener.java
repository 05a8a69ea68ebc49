package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

class ItemChoiceListener implements DialogInterface.OnClickListener {
    final WarrantTActivity activity;
    private final String[] choices;

    ItemChoiceListener(WarrantTActivity activity, String[] choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chosen index is stored in the activity and the saved settings, and the broker manager
        // filters the list by it; choices must line up with the dialog items.
        activity.selectedBrokerIndex = which;
        WarrantSettings.setBroker(activity.selectedBrokerIndex);
        activity.brokerManager.filterByIssuer(which);
        activity.brokerButton.setText(choices[which]);
        activity.updateBrokerPositions();
        dialog.dismiss();
    }
}
