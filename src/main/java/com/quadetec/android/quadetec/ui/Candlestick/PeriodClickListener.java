/*
 * Maps the filter buttons to owner.period, with all giving 0, up giving 1 and any other view
 * giving 2. It then updates the selection and reloads the results for the new period.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

public class PeriodClickListener implements View.OnClickListener {
    final CandlestickView owner;

    public PeriodClickListener(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == owner.filterButtonAll.getId())
            owner.period = 0;
        else if (v.getId() == owner.filterButtonUp.getId())
            owner.period = 1;
        else
            owner.period = 2;

        owner.setPeriodSelected(owner.period);
        owner.refreshResults();
    }
}
