/*
 * Opens TrackListActivity for the current screener function when the grid has results. Otherwise
 * an alert explains that there is nothing to track.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

public class TrackClickListener implements View.OnClickListener {

    final CandlestickView owner;

    public TrackClickListener(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.gridAdapter.getCount() > 0) {
            Bundle bundle = new Bundle();
            // Datatype is 0 in type mode and 1 in DIY mode, and Dtype carries the period filter
            // value of 0, 1 or 2.
            bundle.putInt("Id", owner.functionIndex);
            if (owner.typeMode)
                bundle.putInt("Datatype", 0);
            else
                bundle.putInt("Datatype", 1);
            bundle.putInt("Dtype", owner.period);
            // Type-mode names come from the KlineManager label resource for the function, and DIY
            // names come from diyScreener.
            if (owner.typeMode)
                bundle.putString("name", owner.context.getString(KlineManager.getLabelStringId(owner.functionIndex)));
            else
                bundle.putString("name", owner.diyScreener.getName(owner.functionIndex));

            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(owner.context, TrackListActivity.class);
            owner.context.startActivity(intent);
        } else {
            // Uses the same title choice as ResultDialogRunnable; the OK button has no listener,
            // so it only closes the alert.
            String title = owner.typeMode ? owner.context.getResources().getString(ResourceIds2.q98_menu3_7) : owner.context
                    .getResources().getString(ResourceIds2.Kline_myprofile);

            new AlertDialogBuilder(owner.context).setTitleCompat(title)
                    .setMessageCompat(owner.context.getResources().getString(ResourceIds2.track_empty_msg)).setPositiveButton(ResourceIds2.alert_dialog_ok, null)
                    .create().show();
        }
    }
}
