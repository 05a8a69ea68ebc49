/*
 * Handles a tap on a third-level category. If the Sector at that position in level3Items is
 * enabled, it packs the chosen indexes into launchExtras as sp0 to sp4, returns them with the
 * launch intent as a result and closes the activity. Otherwise it loads fourth-level items and
 * reveals level4Grid with titleGridAdapter.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;

class CategoryClickListener2 implements View.OnClickListener
{
  CategoryClickListener2( CategoryAdapter adapter, int position )
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick( View v )
  {
    if( ((Sector) this.adapter.activity.level3Items
            .get( position ))
            .getEnabled() )
    {
      // gridSpacing must be set first because it is written as sp3 just below. On this path sp4 is
      // always -1.
      this.adapter.activity.gridSpacing = position;
      this.adapter.activity.launchExtras
          .putInt( "sp0",
              this.adapter.activity.gridColumnCount );
      this.adapter.activity.launchExtras
          .putInt( "sp1",
              this.adapter.activity.gridRowCount );
      this.adapter.activity.launchExtras
          .putInt( "sp2", this.adapter.activity.gridPadding );
      this.adapter.activity.launchExtras
          .putInt( "sp3", this.adapter.activity.gridSpacing );
      this.adapter.activity.launchExtras
          .putInt( "sp4", -1 );
      this.adapter.activity.launchIntent
          .putExtras( this.adapter.activity.launchExtras );
      // -1 is the value of Activity.RESULT_OK, so the caller receives these extras as a successful
      // result before finish() closes the screen.
      this.adapter.activity.setResult( -1,
          this.adapter.activity.launchIntent );
      this.adapter.activity.finish();
    }
    else
    {
      // The disabled path stores the same position in gridSpacing but returns nothing yet.
      this.adapter.activity
          .loadLevel4Items( position );
      this.adapter.activity.gridSpacing = this.position;
      
      this.adapter.activity.level4Grid.setVisibility(
          View.VISIBLE );
      
      this.adapter.activity.level4Grid
          .setAdapter( this.adapter.activity.titleGridAdapter );
    }
  }
  
  final CategoryAdapter adapter;
  private final int position;
}
