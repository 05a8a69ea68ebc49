/*
 * Handles a tap on a brokerage row by storing a per-row value in the shared Quadetec.adState and
 * marking the menu page type as Order. It then opens either the order setup screen or the stock
 * menu for a result, depending on Q98MenuConfig.showHidden.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;

class BrokerageItemClickListener implements AdapterView.OnItemClickListener {
    final Q98BrokerageSelectLIstActivity activity;
    BrokerageItemClickListener(Q98BrokerageSelectLIstActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Position 0 stores 2 and position 1 stores 5; any other position leaves adState as it
        // was.
        switch (position) {
            case 0:
                Quadetec.adState = 2;
                break;
            case 1:
                Quadetec.adState = 5;
                break;

            default:
                break;
        }

        Intent mIntent = new Intent();
        // Set before the activity starts, so the value is already in place when either target
        // screen is created.
        stockmenuActivity.pageType = MenuFunction.Order;
        if (!Q98MenuConfig.showHidden) {
            mIntent.setClass(activity, Q98OrderSetupActivity.class);
        } else {
            mIntent.setClass(activity, stockmenuActivity.class);
        }
        activity.startActivityForResult(mIntent, 0);
    }
}
