/*
 * Acts on the choice made in the settings dialog for one tactic row. Item 0 opens
 * BackTestingSettingActivity and item 1 opens BackTestingTacticsActivity, each given the row's id
 * under "Id". Any other index only closes the dialog. The activity is reached through the dialog
 * listener's adapter.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

class SettingChoiceListener implements DialogInterface.OnClickListener{
	final SettingsDialogClickListener owner;
	private final int position;
	SettingChoiceListener(SettingsDialogClickListener o, int i){
		owner = o;
		position =i;
	}

	public void onClick(DialogInterface dialog, int which) {
		if(which == 0){
			Bundle set = new Bundle();
			Intent intent = new Intent(owner.owner.activity, BackTestingSettingActivity.class);
			set.putInt("Id", Integer.valueOf((String)((HashMap)owner.owner.activity.tacticsList.get(position)).get("Id")));
			intent.putExtras(set);
			owner.owner.activity.startActivity(intent);
		}else if(which == 1){
			Bundle set = new Bundle();
			Intent intent = new Intent(owner.owner.activity, BackTestingTacticsActivity.class);
			set.putInt("Id", Integer.valueOf((String)((HashMap)owner.owner.activity.tacticsList.get(position)).get("Id")));
			intent.putExtras(set);
			owner.owner.activity.startActivity(intent);
			
		}
		// Dismissed for every choice, including those that start a screen.
		dialog.dismiss();
	}
}
