/*
 * Reacts to portfolio entry updates only when the entry key equals the activity's warrantCode,
 * then runs the activity's refreshTask on the UI thread. Other keys only trigger the console
 * print.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QuoteUpdateListener implements ItemUpdatedListener
{
    final WarrantCalcActivity activity;

    QuoteUpdateListener(WarrantCalcActivity warrantcalcactivity)
    {
        activity = warrantcalcactivity;
    }

    @Override
    public void onItemUpdated(PortfolioEntry portfolioentry)
    {
        System.out.println("onUpdate");
        if (portfolioentry.getKey().compareTo(activity.warrantCode) == 0) activity.activity
                .runOnUiThread(activity.refreshTask);
    }
}
