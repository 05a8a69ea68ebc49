/*
 * Opens DiyTrendActivity for the list's trend, passing trendId as the "id" extra. trendId is read
 * at click time, so the current value is always sent.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final TrendListActivity trend;

    DetailClickListener(TrendListActivity trend) {
        this.trend = trend;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", trend.trendId);
        trend.startActivity((new Intent(trend, DiyTrendActivity.class)).putExtras(bundle));
    }
}
