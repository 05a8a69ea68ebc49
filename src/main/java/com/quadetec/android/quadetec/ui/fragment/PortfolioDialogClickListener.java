package com.quadetec.android.quadetec.ui.fragment;

import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Builds the portfolio name list afresh on every click, so added or removed portfolios show up;
 * the first entry is preselected.
 */
class PortfolioDialogClickListener implements android.view.View.OnClickListener
{
    final TabFragment tabFragment;

    PortfolioDialogClickListener(TabFragment tabfragment)
    {
        tabFragment = tabfragment;
    }

    @Override
    public void onClick(View view)
    {
        tabFragment.portfolioNames = new String[PortfolioManager.portfolios.size()];
        for(int i = 0; i < PortfolioManager.portfolios.size(); i++)
        {
            Log.d("test", (new StringBuilder("port")).append(((PortfolioManager)PortfolioManager.portfolios.get(i)).getPortfolioName()).toString());
            tabFragment.portfolioNames[i] = ((PortfolioManager)PortfolioManager.portfolios.get(i)).getPortfolioName();
        }

        // The activity is stored so portfolioDialogListener can use it once the dialog closes.
        tabFragment.hostActivity = tabFragment.getActivity();
        (new DialogHelper(tabFragment.hostActivity)).showSingleChoiceStrings(tabFragment.portfolioNames, 0, tabFragment.hostActivity.getString(ResourceIds2.btn_add_portfolio), tabFragment.portfolioDialogListener);
    }
}
