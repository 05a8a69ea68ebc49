/*
 * Opens the help page for Eod_Action_Activity: a tap packs a title string and a page address into
 * a bundle and starts ExplanationActivity from the activity's context.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.ResourceIds2;

class ActionHelpClickListener implements View.OnClickListener {
    final Eod_Action_Activity activity;

    ActionHelpClickListener(Eod_Action_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title_bdkey", activity.getString(ResourceIds2.EOD_Action_Check));
        // The TW edition always gets one fixed page, while any other edition builds the page path
        // from the client code, so each client gets its own copy.
        if(Quadetec.isTwEdition()) {
            bundle.putString("url", "http://www.vendor.example/app/twcharttrade/edu/5.html");
        } else {
            bundle.putString("url", "http://www.vendor.example/app/" + Client.getClientCode() + "/edu/5.html");
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this.activity.context, ExplanationActivity.class);
        this.activity.context.startActivity(intent);
    }
}
