/*
 * Opens the commodity selector screen with a "mode" extra of 6 when its view is clicked, after
 * resetting the activity's broker state and setting dataLoaded, which makes WarrantListAdapter
 * report no rows until WarrantListUpdater clears that flag.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class CommoditySelectorClickListener2 implements View.OnClickListener {
    final WarrantTActivity activity;

    CommoditySelectorClickListener2(WarrantTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, Commodityselector_q98.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 6);
        intent.putExtras(bundle);
        this.activity.resetBroker();
        this.activity.dataLoaded = true;
        // The flag is set before startActivity, so any adapter redraw while the selector opens
        // already reports zero rows.
        this.activity.activity.startActivity(intent);
    }
}
