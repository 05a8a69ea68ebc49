/*
 * Starts the screen for a tapped order-menu row. It builds an Intent for the target class and
 * launches it with startActivityForResult under request code 0 for every row. Only the account and
 * trade rows add extras, each a single boolean. A position outside 0 to 5 launches nothing.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Maps menu positions to screens. The order must match the labels in OrderMenuAdapter: 0 trade, 1
 * inventory, 2 financial, 3 account, 4 subscription, 5 performance.
 */
class OrderMenuItemClickListener
implements AdapterView.OnItemClickListener {
    final Q98OrderMenueActivity activity;

    OrderMenuItemClickListener(Q98OrderMenueActivity q98OrderMenueActivity) {
        this.activity = q98OrderMenueActivity;
    }

    /**
     * Each Intent uses this.activity.activity as its context, while the launch goes through the
     * menu activity itself.
     */
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        Intent intent = new Intent();
        switch (n) {
            case 2: {
                intent.setClass(this.activity.activity, FinancialManagementActivity.class);
                this.activity.startActivityForResult(intent, 0);
                return;
            }
            case 3: {
                // The account screen receives haveData set to true through a Bundle copied into
                // the Intent's extras.
                Bundle bundle = new Bundle();
                bundle.putBoolean("haveData", true);
                intent.putExtras(bundle);
                intent.setClass(this.activity.activity, Q98AccountManagenentActivity.class);
                this.activity.startActivityForResult(intent, 0);
                return;
            }
            case 0: {
                // The trade screen receives the boolean MENU_FROM_TAG set to true in the same way.
                Bundle bundle = new Bundle();
                bundle.putBoolean("MENU_FROM_TAG", true);
                intent.putExtras(bundle);
                intent.setClass(this.activity.activity, TradeManagementActivity.class);
                this.activity.startActivityForResult(intent, 0);
                return;
            }
            case 4: {
                intent.setClass(this.activity.activity, SubscriptionActivity.class);
                this.activity.startActivityForResult(intent, 0);
                return;
            }
            case 1: {
                intent.setClass(this.activity.activity, InventoryManagementActivity.class);
                this.activity.startActivityForResult(intent, 0);
                return;
            }
            case 5: {
                intent.setClass(this.activity.activity, Q98PerformanceManagementActivity.class);
                this.activity.startActivityForResult(intent, 0);
                return;
            }
        }
    }
}
