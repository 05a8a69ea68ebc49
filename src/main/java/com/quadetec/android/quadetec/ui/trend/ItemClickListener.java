/*
 * Opens the chart tab screen for a tapped trend row. It sets the row's symbol as the portfolio's
 * current symbol, then starts FragmentTabActivity with trend-line mode "1:1".
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final CandlestickQuickActivity activity;

    ItemClickListener(CandlestickQuickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Taps at or beyond the end of visibleItems do nothing.
        if (position < activity.visibleItems.size()) {
            String key = ((TrendItem) activity.visibleItems.get(position)).getCode();
            Bundle bundle = new Bundle();
            // The symbol is not in the bundle; the next screen only gets it through this shared
            // current-symbol setting.
            PortfolioManager.setCurrentSymbol(key);
            bundle.putString(FragmentTabActivity.trendLineModeExtra, "1:1");
            activity.context.startActivity((new Intent(activity.context, FragmentTabActivity.class)).putExtras(bundle));
        }
    }
}
