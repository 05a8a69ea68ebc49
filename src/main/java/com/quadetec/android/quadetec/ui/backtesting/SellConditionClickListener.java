/*
 * Opens BackTestingEditerActivity2 for the sell side of the shown tactic. It passes the tactic id
 * under "id" and type 1, while the buy listener passes 0.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SellConditionClickListener implements View.OnClickListener {
	final BackTestingTacticsActivity owner;
	SellConditionClickListener(BackTestingTacticsActivity o){
		owner=o;
	}
	@Override
	public void onClick(View v) {
		Bundle setBundle = new Bundle();
		setBundle.putInt("id", owner.tacticsId);
		setBundle.putInt("type", 1);
		Intent setIntent = new Intent();
		setIntent.putExtras(setBundle);
		setIntent.setClass(owner, BackTestingEditerActivity2.class);
		owner.startActivity(setIntent);
	}
	
}
