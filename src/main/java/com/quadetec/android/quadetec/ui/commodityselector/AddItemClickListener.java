/*
 * Click handler for the add button in the portrait layout. It first sets
 * WatchlistFragment.refreshPending, then starts the Commodityselector_q98 activity from the owning
 * PortfolioView's activity.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.watchlist.WatchlistFragment;

// Referenced classes of package com.quadetec.android.quadetec.ui.commodityselector:
//            PortfolioView

class AddItemClickListener
    implements android.view.View.OnClickListener
{

    final PortfolioView owner;

    AddItemClickListener(PortfolioView portfolioview)
    {
        owner = portfolioview;
    }

    public void onClick(View view)
    {
        WatchlistFragment.refreshPending = true;
        Bundle bundle = new Bundle();
        // The started screen receives the integer extra "mode", set to 1, through this bundle.
        bundle.putInt("mode", 1);
        owner.activity.startActivity((new Intent(owner.activity, Commodityselector_q98.class)).putExtras(bundle));
    }
}
