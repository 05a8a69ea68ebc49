/*
 * Handles the row picked in the group dialog that GroupPickerClickListener2 opens. It stores the
 * row as the shared group index, shows that row's name on the owner's group button and selects the
 * matching portfolio. It then reloads the notify conditions and the item list, and closes the
 * dialog.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.quadetec.ui.watchlist.WatchListView;
import com.quadetec.android.quadetec.ui.watchlist.WatchlistFragment;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

// Referenced classes of package com.quadetec.android.quadetec.ui.commodityselector:
//            GroupPickerClickListener2

class GroupPickedListener
    implements android.content.DialogInterface.OnClickListener
{

    final GroupPickerClickListener2 owner;

    GroupPickedListener(GroupPickerClickListener2 grouppickerclicklistener2)
    {
        owner = grouppickerclicklistener2;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Clears the flag that GroupPickerClickListener2 set when it opened the dialog.
        PortfolioActivity.progressPending = false;
        WatchlistFragment.groupIndex = i;
        owner.owner.groupButton.setText(owner.owner.groupNames[i]);
        // Row 0 is the "all items" label in groupNames and maps to portfolio index 99. Any other
        // row i maps to portfolio i - 1, so row 3 selects portfolio 2.
        if(i == 0)
        {
            WatchListView.currentPortfolioIndex = 99;
            PortfolioManager.selectPortfolio(99);
        } else
        {
            WatchListView.currentPortfolioIndex = i - 1;
            PortfolioManager.selectPortfolio(i - 1);
        }
        WiselyNotifySetting.reloadConditions();
        com.quadetec.android.quadetec.ui.commodityselector.PortfolioView.refreshItemList();
        dialoginterface.dismiss();
    }
}
