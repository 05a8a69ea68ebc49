/*
 * Opens the tab activity at location "1:2" for the tapped row's stock. First it makes that stock
 * PortfolioManager's current symbol and writes false for "tred_compard_flag" in the private
 * "tabfragment" preferences.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class WatchListTabClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter2 adapter;
  
  WatchListTabClick(final ActionPlanAdapter2 adapter, final int position)
  {
	  this.adapter = adapter;
      this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    PortfolioManager.setCurrentSymbol((String)adapter.actionPlan.watchedIds.get(this.position));
    SharedPreferences.Editor editor = adapter.actionPlan.activity.getSharedPreferences("tabfragment", Context.MODE_PRIVATE).edit();
    editor.putBoolean("tred_compard_flag", false);
    // commit() writes synchronously, so the flag is stored before the activity is started.
    editor.commit();
    Bundle bundle = new Bundle();
    bundle.putString("Location", "1:2");
    Intent intent = new Intent();
    intent.setClass(adapter.actionPlan.activity, FragmentTabActivity.class);
    intent.putExtras(bundle);
    adapter.actionPlan.startActivity(intent);
  }
}
