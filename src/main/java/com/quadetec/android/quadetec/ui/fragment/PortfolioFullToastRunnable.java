/*
 * Shows a toast saying the portfolio is full, with the server's item limit appended in
 * parentheses.
 */
package com.quadetec.android.quadetec.ui.fragment;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class PortfolioFullToastRunnable
    implements Runnable
{
    final PortfolioAddDialogListener owner;

    PortfolioFullToastRunnable(PortfolioAddDialogListener portfolioadddialoglistener)
    {
        owner = portfolioadddialoglistener;
    }

    @Override
    public void run()
    {
        // The message is the localized text followed by " (", the limit and ")", so a limit of 50
        // gives the text followed by " (50)".
        ToastHelper.showToast(owner.consultancyFragment.getActivity(), (new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.portfolioitem_full)))).append(" (").append(ServerConfig.getInstance().getMaxPortfolioItems()).append(")").toString());
    }
}
