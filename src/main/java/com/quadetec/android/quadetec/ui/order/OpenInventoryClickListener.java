/*
 * Opens InventoryManagementActivity from the order query screen, passing the current stockType as
 * the integer extra "type_index" so the new screen gets the type the filter shows.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.order_new.InventoryManagementActivity;

class OpenInventoryClickListener implements View.OnClickListener {

    OpenInventoryClickListener(Q98OrderQueryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        // An existing instance is brought
        // forward instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(this.activity.context, InventoryManagementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type_index", this.activity.stockType);
        intent.putExtras(bundle);
        this.activity.context.startActivity(intent);
    }

    final Q98OrderQueryActivity activity;
}
