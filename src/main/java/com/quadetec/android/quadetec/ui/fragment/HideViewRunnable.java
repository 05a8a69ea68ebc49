/*
 * Hides the consultancy fragment's add-portfolio button on the UI thread after an item has been
 * added.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.view.View;

class HideViewRunnable
    implements Runnable
{
    final PortfolioAddDialogListener owner;

    HideViewRunnable(PortfolioAddDialogListener portfolioadddialoglistener)
    {
        owner = portfolioadddialoglistener;
    }

    @Override
    public void run()
    {
        owner.consultancyFragment.addPortfolioButton.setVisibility(View.GONE);
    }
}
