/*
 * Opens BackTestingEditerActivity2 for the buy side of the shown tactic. It passes the tactic id
 * under "id" and type 0, while the sell listener passes 1.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BuyConditionClickListener implements View.OnClickListener {
	final BackTestingTacticsActivity owner;
	BuyConditionClickListener(BackTestingTacticsActivity o){
		owner = o;
	}
	@Override
	public void onClick(View v) {
		Bundle setBundle = new Bundle();
		setBundle.putInt("id", owner.tacticsId);
		setBundle.putInt("type", 0);
		Intent setIntent = new Intent();
		setIntent.setClass(owner, BackTestingEditerActivity2.class);
		setIntent.putExtras(setBundle);
		owner.startActivity(setIntent);
	}
	
}
