/*
 * Keeps the activity's buySell field in step with the radio group, 0 for the buy radio and 1 for
 * the sell radio. It then passes the value to selectBuySell. Any other checked id is ignored.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.RadioGroup;

class OrderTypeCheckedListener implements RadioGroup.OnCheckedChangeListener{
	
	Q98DuplicatedSubmitActivity activity;
	OrderTypeCheckedListener(Q98DuplicatedSubmitActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==activity.buyRadio.getId()){
			activity.buySell=0;
			activity.selectBuySell(activity.buySell);
		}else if(checkedId==activity.sellRadio.getId()){
			activity.buySell=1;
			activity.selectBuySell(activity.buySell);
		}
	}
}
