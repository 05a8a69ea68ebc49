/*
 * Opens the track list with column index 0 for the getSn() value of the track at the bound
 * position. The track is read from visibleTracks at click time.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class FirstColumnClickListener implements View.OnClickListener {
       
       private final int position;
       final PatternTrackAdapter adapter;
       
    FirstColumnClickListener(PatternTrackAdapter adapter, int position) {
        this.adapter = adapter;
               this.position = position;
          }

          @Override
    public void onClick(View v) {
           adapter.activity.openTrackList(adapter.activity.visibleTracks .get(position).getSn(), 0);
        }
}
