/*
 * Opens FragmentTabActivity for the stock in the clicked row. It first makes that stock
 * PortfolioManager's current symbol and writes false to the tred_compard_flag preference. It then
 * passes a Location extra of 1:0, and also action_isLandscape when the plan is in landscape.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class OpenTabClickListener implements View.OnClickListener
{
	final ActionPlanListAdapter owner;
	private final int position;
	
	OpenTabClickListener(ActionPlanListAdapter actionPlanAdapter, int position)
	{
		this.owner = actionPlanAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v)
	{
		// The current symbol is set before the new activity is started.
		PortfolioManager.setCurrentSymbol((String)owner.plan.watchedStocks.get(position));
		SharedPreferences sp = owner.plan.activity.getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("tred_compard_flag",false);
		// commit writes synchronously, so the false flag is stored before startActivity runs.
		editor.commit();
		Bundle buddle = new Bundle();
		Intent intent = new Intent();
		buddle.putString("Location","1:0");
		// action_isLandscape is added only in landscape; in portrait the bundle holds Location
		// alone.
		if(owner.plan.isLandscape)
		{
			buddle.putString("action_isLandscape","1:0");
		}
		intent.setClass(owner.plan.activity, FragmentTabActivity.class);
		//將Bundle物件assign給intent
		intent.putExtras(buddle);
		owner.plan.startActivity(intent);
	}
}
