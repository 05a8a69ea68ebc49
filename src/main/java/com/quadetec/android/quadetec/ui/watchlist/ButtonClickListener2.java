/*
 * Handles a tap on a first-level button. It hides the third- and fourth-level grids, reloads
 * second-level items for the tapped position, shows them through level3GridAdapter, and records
 * that spinner entry's text as level2Label.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

class ButtonClickListener2 implements View.OnClickListener
{
  ButtonClickListener2( ButtonGridAdapter adapter, int position )
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick( View view )
  {
    this.adapter.activity.level3Grid
        .setVisibility( View.GONE );
    this.adapter.activity.level4Grid
        .setVisibility( View.GONE );
    
    // gridRowCount is set before loadLevel2Items, which receives the same value. The stored value
    // is later sent as extra sp1.
    this.adapter.activity.gridRowCount = position;
    this.adapter.activity.loadLevel2Items(
        true, this.adapter.activity.gridRowCount );
    this.adapter.activity.contentGrid
        .setAdapter( this.adapter.activity.level3GridAdapter );
    
    this.adapter.activity.level2Label = ((String) this.adapter.activity.level1Spinner
        .getItem( position ));
  }
  
  final ButtonGridAdapter adapter;
  private final int position;
}
