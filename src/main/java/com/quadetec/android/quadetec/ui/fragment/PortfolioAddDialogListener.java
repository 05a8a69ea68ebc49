/*
 * Adds the current symbol to the portfolio picked in a dialog unless the total item count has
 * reached the server's limit. Either outcome is then shown through runOnUiThread.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;

class PortfolioAddDialogListener implements android.content.DialogInterface.OnClickListener
{
    final ConsultancyTabFragment consultancyFragment;

    PortfolioAddDialogListener(ConsultancyTabFragment consultancytabfragment)
    {
        consultancyFragment = consultancytabfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // The strict less-than allows an add only below the limit: with a limit of 50, a count of
        // 49 accepts one more item and a count of 50 shows the full toast.
        if(PortfolioManager.countItems() < ServerConfig.getInstance().getMaxPortfolioItems())
        {
            // i is the chosen dialog row and indexes PortfolioManager.portfolios directly, so the
            // rows must list portfolios in that order.
            PortfolioManager.portfolios.get(i).addItem(PortfolioManager.getCurrentSymbol());
            WiselyNotifySetting.markNotifyChanged(PortfolioManager.getCurrentSymbol());
            consultancyFragment.getActivity().runOnUiThread(new HideViewRunnable(this));
        } else
        {
            consultancyFragment.getActivity().runOnUiThread(new PortfolioFullToastRunnable(this));
        }
    }
}
