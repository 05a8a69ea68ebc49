/*
 * Opens the detail screen for the underlying of a tapped warrant row. The row position indexes the
 * static sortedWarrants list, so that list must match the displayed row order. Before starting
 * FragmentTabActivity it points PortfolioManager at the underlying's full code, records
 * warrantCode as the current index and the warrant as the price source. It then passes the name
 * and code in the bundle.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class WarrantItemClickListener implements AdapterView.OnItemClickListener
{
    final WarrantCalcActivity activity;

    WarrantItemClickListener(WarrantCalcActivity warrantcalcactivity)
    {
        activity = warrantcalcactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // A tap while dataPending is set is ignored, and the flag is cleared after every tap, so
        // only one tap is swallowed.
        if (!activity.dataPending)
        {
            WarrantQuote warrant = (WarrantQuote) WarrantCalcActivity.sortedWarrants
                    .get(i);
            // Rows without a warrant or underlying do nothing, though the tap still clears
            // dataPending.
            if (warrant != null && warrant.getUnderlying() != null)
            {
                Bundle bundle = new Bundle();
                PortfolioManager.ensureEntry(warrant.getUnderlying().getFullCode());
                PortfolioManager.setCurrentSymbol(warrant.getUnderlying().getFullCode());
                PortfolioManager
                        .setCurrentIndex(activity.warrantCode);
                PortfolioManager.setPriceSource(warrant);
                bundle.putString("StockName", warrant.getUnderlying().getName()
                        .toString());
                bundle.putString("Id", warrant.getUnderlying().getFullCode());

                activity.activity.startActivity((new Intent(activity.activity, FragmentTabActivity.class))
                        .putExtras(bundle));
                // These static flags are set only after the launch call, and only when a row
                // actually opened the detail screen.
                WarrantRankingActivity.loaded = false;
                WarrantItemListener.navigated = true;
            }
        }
        activity.dataPending = false;
    }
}
