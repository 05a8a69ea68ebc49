/*
 * Dialog handler for choosing a group: when the choice differs from the current group index it
 * stores it, rewrites the count text and group label, and redraws the list. The dialog closes in
 * every case.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class MarketSelectListener implements DialogInterface.OnClickListener {
    final Commodityselector_q98 activity;

    MarketSelectListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != this.activity.getGroupIndex()) {
            this.activity.setGroupIndex(which);
            // The count reads as portfolio items, a slash, then the commodity count: 3 and 20 give
            // "3/20".
            String countText = String.valueOf(PortfolioManager.countItems());
            countText = countText + "/" + this.activity.getCommodityCount();
            this.activity.countText.setText(countText);
            // which indexes portfolioGroupNames, so the dialog's options must follow that list's
            // order.
            this.activity.addPortfolioGroupSpinner.setText((CharSequence) this.activity.portfolioGroupNames.get(which));
            this.activity.commodityAdapter.notifyDataSetChanged();
        }

        dialog.cancel();
    }
}
