/*
 * Switches between two order modes: index 0 clears the static loaded flag and index 1 sets it. For
 * a FIXING or CURRENT price type it then reloads the trust-condition list, resets the selection to
 * the first entry and sets a matching priceCondition. counterM records which list is loaded, so
 * TimeInForceChoiceListener can map later picks.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.resources.R;

class OrderTypeChoiceListener implements DialogInterface.OnClickListener {
	final FutureSubmitClickListener parent;
	OrderTypeChoiceListener(FutureSubmitClickListener parent) {
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int which) {	
		
		parent.activity.orderTypeSpinner.setText(parent.activity.orderTypes[which]);
		parent.activity.counterK = which;
		// 二重功能調整
		switch (which)
	    {   
	
			// In mode 0, FIXING loads future_Trust_Condition with counterM 0 and ROD, and CURRENT
			// loads the FOK list with counterM 2 and FOK.
			case 0:
				// 原來舊制
				Q98FutureSubmitActivity.loaded = false;
				// Any other price type keeps the old list, although the flag has already changed.
				if (parent.activity.priceType==PriceMode.FIXING)    // 長什麼模樣就動什麼
				{
					parent.activity.trustConditions = parent.activity.getResources().getStringArray(R.array.future_Trust_Condition);
					parent.activity.counterM=0;
					parent.activity.counterI=0;
		
					parent.activity.trustConditionSpinner.setText(parent.activity.trustConditions[0]);
					parent.activity.priceCondition=TimeInForce.ROD;    // 將條件改成ROD
				}
				else if (parent.activity.priceType==PriceMode.CURRENT)
				{
					parent.activity.trustConditions = parent.activity.getResources().getStringArray(R.array.FOK);
					parent.activity.counterM=2;
					parent.activity.counterI=0;
		
					parent.activity.trustConditionSpinner.setText(parent.activity.trustConditions[0]);
					parent.activity.priceCondition=TimeInForce.FOK;    // 將條件改成FOK
				}
				break;
		
			// In mode 1, FIXING gets RODIOC with counterM 1 and ROD, and CURRENT gets the IOC list
			// with counterM 3 and IOC, so FOK is never preselected in this mode.
			case 1:
				// 二重
				Q98FutureSubmitActivity.loaded = true;
				if (parent.activity.priceType==PriceMode.FIXING)    // 長什麼模樣就動什麼
				{
					parent.activity.trustConditions = parent.activity.getResources().getStringArray(R.array.RODIOC);
					parent.activity.counterM=1;
					parent.activity.counterI=0;
					parent.activity.trustConditionSpinner.setText(parent.activity.trustConditions[0]);
					parent.activity.priceCondition=TimeInForce.ROD;    // 將條件改成ROD
				}
				else if (parent.activity.priceType==PriceMode.CURRENT)
				{
					parent.activity.trustConditions = parent.activity.getResources().getStringArray(R.array.IOC);
					parent.activity.counterM=3;
					parent.activity.counterI=0;
					parent.activity.trustConditionSpinner.setText(parent.activity.trustConditions[0]);
					parent.activity.priceCondition=TimeInForce.IOC;    // 將條件改成IOC
				}
				break;
	    }
		dialog.dismiss();
	}
}
