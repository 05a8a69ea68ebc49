/*
 * Opens the warrant screen for the current portfolio symbol, first storing that symbol as the
 * warrant target (with false as the second argument) and as the selector's static selected symbol.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.warrant.WarrantActivity;
import com.quadetec.android.quadetec.ui.warrant.WarrantSettings;

class WarrantClickListener implements android.view.View.OnClickListener
{
    final TabFragment tabFragment;

    WarrantClickListener(TabFragment tabfragment)
    {
        tabFragment = tabfragment;
    }

    @Override
    public void onClick(View view)
    {
        // Both static values are assigned before startActivity, so they are already in place when
        // the warrant activity is created.
        WarrantSettings.setTarget(PortfolioManager.getCurrentSymbol(), false);
        CommoditySelectorView.selectedSymbol = PortfolioManager.getCurrentSymbol();
        tabFragment.startActivity(new Intent(tabFragment.getActivity(), WarrantActivity.class));
    }
}
