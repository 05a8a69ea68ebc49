/*
 * Launches the commodity selector screen for a result when the view is clicked.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class CommoditySelectorClickListener implements android.view.View.OnClickListener
{
    final TabFragment tabFragment;

    CommoditySelectorClickListener(TabFragment tabfragment)
    {
        tabFragment = tabfragment;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        // Mode 2 is passed in the extras, and request code 1 is the code the fragment gets back
        // with the selector's result.
        bundle.putInt("mode", 2);
        tabFragment.startActivityForResult((new Intent(tabFragment.getActivity(), Commodityselector_q98.class)).putExtras(bundle), 1);
    }
}
