/*
 * Click handler on the trend list's drawn DIY trend view. It opens DiyTrendActivity for the
 * current trend and passes the trend id as the "id" extra that activity reads.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DiyTrendOpenListener implements View.OnClickListener {

    public void onClick(View view) {
    	
        Bundle bundle = new Bundle();
        bundle.putInt("id", trendActivity.trendId);
        trendActivity.startActivity((new Intent(trendActivity, DiyTrendActivity.class)).putExtras(bundle));
    }

    final TrendListActivity trendActivity;

    DiyTrendOpenListener(TrendListActivity trendactivity) {
        trendActivity = trendactivity;
    }
}
