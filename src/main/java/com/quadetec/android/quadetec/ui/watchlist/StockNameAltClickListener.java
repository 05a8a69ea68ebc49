/*
 * Handles a tap on a disabled second-level entry. It colours the tapped cell, loads third-level
 * items for the position, records the position as gridPadding and reveals level3Grid with
 * level4GridAdapter.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.TextView;

class StockNameAltClickListener
  implements View.OnClickListener
{
  StockNameAltClickListener( StockNameAdapter adapter, TextView textView, int position )
  {
    this.adapter = adapter;
    this.textView = textView;
    this.position = position;
  }
  
  public void onClick( View view )
  {
    this.textView
        .setTextColor( -25289 );
    this.adapter.activity.loadLevel3Items( position );
    // gridPadding is what CategoryClickListener2 later sends as extra sp2.
    this.adapter.activity.gridPadding= position;
    this.adapter.activity.level3Grid
        .setVisibility( View.VISIBLE );
    this.adapter.activity.level3Grid
        .setAdapter(this.adapter.activity.level4GridAdapter );
  }
  
  final StockNameAdapter adapter;
  private final TextView textView;
  private final int position;
}
