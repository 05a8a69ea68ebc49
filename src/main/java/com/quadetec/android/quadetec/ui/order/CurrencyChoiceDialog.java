/*
 * Builds and shows a currency picker for the current sub-account. It finds the first record in
 * RequestManager.fallbackRecords whose description equals UserInfoStore.getSubAccount() and lists
 * that record's base entries, then its detail children. A tap goes to CurrencyItemClickListener
 * and the negative button goes to CurrencyDialogCancelListener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResponseData;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.resources.ResourceIds2;

class CurrencyChoiceDialog implements Runnable {
    final Q98OptionQueryActivity activity;

    CurrencyChoiceDialog(Q98OptionQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stays null when no record's description matches the sub-account.
        String[] items = null;
        ResponseData selected = null;
        for (ResponseData d : RequestManager.fallbackRecords) {
            if (d.description.equals(UserInfoStore.getSubAccount())) {
                selected = d;
                // Entries come first and children after them. With 2 entries and 3 children the
                // array has 5 slots and slot 3 is children.get(1). CurrencyItemClickListener maps
                // a tap back to a currency by the same order.
                items = new String[selected.entries.size() + selected.children.size()];
                int index = 0;
                for (int i = 0; i < selected.entries.size(); i++) {
                    items[index] = "基本幣別:" + selected.entries.get(i).toString();
                    index++;
                }
                for (int i = 0; i < selected.children.size(); i++) {
                    items[index] = "明細幣別:" + selected.children.get(i).toString();
                    index++;
                }
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle("請選擇幣別").setItems(items, new CurrencyItemClickListener(this))
                .setNegativeButton(ResourceIds2.alert_dialog_cancel, new CurrencyDialogCancelListener(this))
                .create().show();
    }
}
