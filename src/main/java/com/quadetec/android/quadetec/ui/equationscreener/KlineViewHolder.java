/*
 * View holder for a kline row. It keeps the row's image and title views, found once at inflation.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.widget.ImageView;
import android.widget.TextView;

class KlineViewHolder {

    ImageView imageView;
    final klineActivity activity;
    TextView titleView;

    KlineViewHolder(klineActivity klineactivity)
    {
        super();
        activity = klineactivity;
    }
}
