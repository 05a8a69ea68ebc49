/*
 * Applies a finished load on the UI side. It rebuilds the broker list, restarts the refresh task
 * and shows the first warrant's implied volatility. It then either jumps to the first row or shows
 * a no-warrant toast, depending on whether sortedWarrants has entries.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class LoadDoneRunnable implements Runnable
{
    final WarrantCalcActivity activity;

    LoadDoneRunnable(WarrantCalcActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void run()
    {
        activity.rebuildBrokerList();
        activity.startRefreshTask();

        if (WarrantList.getList().size() > 0)
        {
            activity.selectedWarrant = (WarrantQuote) WarrantList
                    .getList().get(0);
            // Implied volatility is shown as a percentage, so 0.25 is formatted for the underlying
            // as 25.
            activity.ivView.setText(Formatter.formatPriceForStock(
                    activity.selectedWarrant.getUnderlying(),
                    activity.selectedWarrant.getImpliedVolatility() * 100f));

            // The goal is refilled only while goalSet is false, which
            // CommoditySelectorClickListener ensures after a new pick, so a goal that is already
            // set is kept.
            if (!activity.goalSet)
            {
                activity.goalIv = Formatter.formatPriceForStock(
                        activity.selectedWarrant.getUnderlying(),
                        activity.selectedWarrant.getImpliedVolatility() * 100f);
                activity.goalIvButton.setText(activity.goalIv);
            }
        }

        // The jump to the first row happens once per selection, because autoSelect is set by
        // CommoditySelectorClickListener and cleared at the end of every run.
        if (WarrantCalcActivity.sortedWarrants.size() != 0
                && activity.autoSelect)
        {
            activity.headScroll.getListView().setSelection(0);
        }
        else if (WarrantCalcActivity.sortedWarrants.size() == 0) ToastHelper
                .showToast(activity.activity, activity.getResources()
                        .getString(ResourceIds2.no_warrant));
        activity.autoSelect = false;
    }
}
