/*
 * Collects the portfolio names into the fragment and shows them in a single-choice dialog titled
 * with the add-portfolio string, with the first row preselected.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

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
        // Names are copied in list order, so dialog row i names portfolio i; an empty portfolio
        // list gives an empty array and a dialog with no rows.
        tabFragment.itemNames = new String[PortfolioManager.portfolios.size()];
        for(int i = 0; i < PortfolioManager.portfolios.size(); i++)
        {
            // Each name is also written to the debug log under the "test" tag.
            Log.d("test", (new StringBuilder("port")).append(PortfolioManager.portfolios.get(i).getPortfolioName()).toString());
            tabFragment.itemNames[i] = PortfolioManager.portfolios.get(i).getPortfolioName();
        }

        // The activity is stored so addToPortfolioDialogListener can use it once the dialog closes.
        tabFragment.context = tabFragment.getActivity();
        (new DialogHelper(tabFragment.context)).showSingleChoiceStrings(tabFragment.itemNames, 0, tabFragment.context.getString(ResourceIds2.btn_add_portfolio), tabFragment.addToPortfolioDialogListener);
    }
}
