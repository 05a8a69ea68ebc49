/*
 * Receives messages for the divergence screen from the AdLoader, which onCreate wires to this
 * handler. Every handled code cancels the loader. Codes 0 and 1 also redraw the pager and set
 * CommercialFragment.loaded, while codes 2 and 3 do nothing more.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.ui.Q98.menu.CommercialFragment;

class ActivityHandler extends Handler
{
    final DivergenceStockFragmentActivity owner;
    
    ActivityHandler(DivergenceStockFragmentActivity activity)
    {
        super();
        owner = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 0:
            owner.adLoader.cancel();
            // The adapter returns POSITION_NONE, so this rebuilds every page, including the ad
            // fragments.
            owner.pagerAdapter.notifyDataSetChanged();
            CommercialFragment.loaded = true;
              break;

        case 1:
            owner.adLoader.cancel();
            owner.pagerAdapter.notifyDataSetChanged();
            CommercialFragment.loaded = true;
              break;

        case 2:
            owner.adLoader.cancel();
            break;

        case 3:
            owner.adLoader.cancel();
              break;
        }
    }
}
