/*
 * Switches the owner's trading session: the regular button sets session 0 and the extended button
 * sets 1, then the button selection is updated. Unlike the period filter, it does not refresh the
 * results.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;

class ModeClickListener2 implements View.OnClickListener {
    final CandlestickView owner;

    ModeClickListener2(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == owner.sessionButtonRegular.getId()) {
            // On a realtime-restricted US market, the regular session needs the account's Kchart
            // authority; without it, the upgrade prompt appears and both session and selection
            // stay unchanged.
            if (Quadetec.isUsMarket() && Quadetec.isRealtimeRestricted()) {
                Client client = Client.getInstance();
                if (!client.getAccount().getAuthority().isKchart()) {
                    Quadetec.showUpgradePrompt(owner.context);
                    return;
                } else
                    owner.session = 0;
            } else
                owner.session = 0;
        } else if (v.getId() == owner.sessionButtonExtended.getId())
            owner.session = 1;

        owner.setSessionSelected(owner.session);
    }
}
