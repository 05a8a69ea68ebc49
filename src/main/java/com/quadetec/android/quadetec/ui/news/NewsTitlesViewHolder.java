/*
 * Holds a news title row's three text views so they are looked up once per inflated row.
 */
package com.quadetec.android.quadetec.ui.news;

import android.widget.TextView;

class NewsTitlesViewHolder {
    TextView dateView;
    TextView titleView;
    TextView timeView;
    final NewsTitlesAdapter adapter;
    
    NewsTitlesViewHolder(NewsTitlesAdapter newstitlesadapter) {
        super();
        adapter = newstitlesadapter;
    }
}
