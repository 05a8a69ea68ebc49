/*
 * Starts BackTestingRange2 for one tactic row and passes its id under "Id". It does so only when
 * the row has a commodity set; otherwise a localized toast asks the user to pick a target.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.HashMap;

class RunBacktestClickListener implements View.OnClickListener{
	final BackTestingAdapter2 owner;
	private final int position;

	RunBacktestClickListener(BackTestingAdapter2 a, int i){
		owner = a;
		position = i;
	}

	@Override
	public void onClick(View v) {
		// A non-empty "Commodity" string is the only check made before the launch. The "Id" string
		// is parsed to an int for the extra.
		if(((String)((HashMap)owner.activity.tacticsList.get(position)).get("Commodity")).length()> 0 ){
			// "Id", "TacticsName","Commodity"
			Bundle set = new Bundle();
			Intent intent = new Intent(owner.activity, BackTestingRange2.class);
			set.putInt("Id", Integer.valueOf((String)((HashMap)owner.activity.tacticsList.get(position)).get("Id")));
			intent.putExtras(set);
			owner.activity.startActivity(intent);
		}else{
			ToastHelper.showToast(owner.activity,owner.activity.getResources().getString(ResourceIds2.backtesting_plz_select_tagart));
		}
		
	}
}
