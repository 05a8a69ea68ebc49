/*
 * Opens a single-choice dialog that lists the owning PortfolioView's groupNames, titled with the
 * Group_ string resource. The entry at WatchlistFragment.groupIndex is preselected, and the pick
 * is handed to GroupPickedListener.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.quadetec.ui.watchlist.WatchlistFragment;
import com.quadetec.android.resources.ResourceIds2;

// Referenced classes of package com.quadetec.android.quadetec.ui.commodityselector:
//            PortfolioView, GroupPickedListener

class GroupPickerClickListener2
    implements android.view.View.OnClickListener
{

    final PortfolioView owner;

    GroupPickerClickListener2(PortfolioView portfolioview)
    {
        owner = portfolioview;
    }

    public void onClick(View view)
    {
        // Set while the dialog is open; GroupPickedListener clears it again once a row is chosen.
        PortfolioActivity.progressPending = true;
        (new DialogHelper(owner.activity)).showSingleChoiceDialog(owner.groupNames, WatchlistFragment.groupIndex, owner.getResources().getString(ResourceIds2.Group_), new GroupPickedListener(this));
    }
}
