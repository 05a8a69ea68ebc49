/*
 * Opens CandleStickFlatTrendActivity for the current pattern, passing its id in the "Id" extra,
 * then switches this editor to line type 2, the mid line in ModeClickListener's mapping.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.view.View;

class FlatTrendClickListener implements android.view.View.OnClickListener {

    final CandlestickAllEditerActivty activity;

    FlatTrendClickListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("Id", activity.patternId);
        intent.setClass(activity, CandleStickFlatTrendActivity.class);
        activity.context.startActivity(intent);
        activity.selectedType = 2;
        activity.applyLineType(activity.selectedType);
    }
}
