/*
 * Opens the detail tabs for the symbol of the tapped chart strip.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class OpenTabClickListener implements View.OnClickListener {

  final RowLoadTask task;

  OpenTabClickListener(RowLoadTask task) {
    this.task = task;
  }

	@Override
	public void onClick(View view) {
		// The tag is the list position RowLoadTask gave the strip; a position no longer inside
		// visibleItems is ignored.
		int position = (Integer)view.getTag();
		if(position < task.adapter.activity.visibleItems.size()){
			PortfolioManager.setCurrentSymbol(task.adapter.activity.visibleItems.get(position).getCode());
	        // Clears tred_compard_flag before launching; commit writes it synchronously, before
	        // the activity is started.
	        SharedPreferences pre = task.adapter.activity.context.getSharedPreferences("tabfragment", Activity.MODE_PRIVATE);
	        SharedPreferences.Editor editor = pre.edit();
	        editor.putBoolean("tred_compard_flag", false);
	        editor.commit();
	        Bundle bundle = new Bundle();
	        // The symbol travels through PortfolioManager, not the intent; the bundle carries only
	        // Location.
	        bundle.putString("Location", "1:2");
	        Intent intent = new Intent();
	        intent.setClass(task.adapter.activity.context, FragmentTabActivity.class);
	        intent.putExtras(bundle);
	        task.adapter.activity.startActivity(intent);

		}
	}
}
