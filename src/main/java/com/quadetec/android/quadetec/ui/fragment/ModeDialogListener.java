/*
 * Handles a choice in the mode dialog: index 0 calls showTaSetting, and any other index shows the
 * analysis fragment.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.DialogInterface;

class ModeDialogListener implements android.content.DialogInterface.OnClickListener
{

    ModeDialogListener(TabClickListener tabclicklistener)
    {
        dialogHost = tabclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The static tab state becomes main tab 1, sub tab 4 before the view is shown, and
        // thirdTab then records the chosen index.
        TabFragment.mainTab = 1;
        TabFragment.subTab = 4;
        if(i == 0)
            dialogHost.tabFragment.showTaSetting();
        else
            dialogHost.tabFragment.showAnalyzeFragment(true);
        dialogHost.tabFragment.selectPeriodButton(4);
        TabFragment.thirdTab = i;
        dialoginterface.dismiss();
    }

    final TabClickListener dialogHost;
}
