/*
 * Applies a broker picked in the single-choice dialog by storing the index on the view and in
 * WarrantSettings, refiltering and rebuilding the warrant list, and putting the chosen name on the
 * spinner.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.warrant.WarrantSettings;

class BrokerSelectListener implements DialogInterface.OnClickListener
{
    BrokerSelectListener(final WarrantPortfolioView owner, final String[] names)
    {
        this.owner = owner;
        this.names = names;
    }

    public void onClick(final DialogInterface dialog, final int selected)
    {
        // Index 0 is the all-items entry that showBrokerMenu places first in the names array.
        owner.selectedBrokerIndex = selected;
        WarrantSettings.setBroker(owner.selectedBrokerIndex);
        owner.warrantFilter.filterByIssuer(selected);
        owner.rebuildWarrantList();
        // names is the same array the dialog displayed, so selected always points at the entry the
        // user tapped.
        owner.brokerSpinner.setText(names[selected]);
        dialog.dismiss();
    }

    final WarrantPortfolioView owner;
    private final String[] names;
}
