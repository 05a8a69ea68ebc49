/*
 * Save-button listener for the rename dialog. It compares each name field with the portfolio at
 * the same position, renames the changed ones and reports them to PortfolioManager, then reloads
 * the names and drops the dialog.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * 儲存修改後的投資組合名稱
 */
class SaveChangesClickListener implements DialogInterface.OnClickListener
{
    SaveChangesClickListener(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        int i = 0;
        boolean changed = false;

        // Fields are matched to portfolios by position i, so portfolioNames2 must hold no more
        // fields than there are portfolios, and in the same order.
        for (EditText nameText : (List<EditText>) activity.portfolioNames2)
        {
            if (!nameText.getText().toString().equals(
                PortfolioManager.portfolios.get(i).getPortfolioName()))
            {
                PortfolioManager.portfolios.get(i).setPortfolioName(nameText.getText().toString());

                // The update uses the portfolio's own index, which need not equal its list
                // position i.
                PortfolioManager.updatePortfolioName(
                        PortfolioManager.portfolios.get(i).getPortfolioIndex().intValue(),
                        PortfolioManager.portfolios.get(i).getPortfolioName());
                changed = true;
            }

            i++;
        }

        if (changed)
        {
            ToastHelper.showToast(activity.activity,
                    activity.getResources().getString(ResourceIds2.server_respond_update));
        }

        dialog.cancel();
        activity.loadPortfolioNames();
        // Removing dialog 990 makes the next showDialog build it anew from the reloaded names
        // instead of reusing the old fields.
        activity.removeDialog(990);
    }

    final ManagePortfolio_add_q98k activity;
}
