/*
 * Applies a price-type pick: index 0 selects FIXING and shows the price box, and index 1 selects
 * CURRENT and hides it. Either way it reloads the trust-condition list according to the static
 * loaded flag, sets counterM and counterI to match and resets priceCondition. This keeps the state
 * that TimeInForceChoiceListener reads consistent with the loaded list.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.resources.R;

class TrustConditionChoiceListener implements DialogInterface.OnClickListener {
			final FutureSubmitClickListener parent;
			TrustConditionChoiceListener(FutureSubmitClickListener parent) {
				this.parent = parent;
			}
			public void onClick(DialogInterface dialog, int which) {
				parent.activity.priceSpinner.setText(parent.activity.futureTypes[which]);
				parent.activity.counterJ = which;
				switch (which)
				{
					case 0:
						parent.activity.priceType = PriceMode.FIXING;
						parent.activity.priceEdit.setVisibility(View.VISIBLE);
						// For a fixing price, the flag off loads future_Trust_Condition with
						// counterM 0 and the flag on loads RODIOC with counterM 1; both start on
						// ROD.
						if (!Q98FutureSubmitActivity.loaded)
						{
							parent.activity.trustConditions = parent.activity.getResources().getStringArray(R.array.future_Trust_Condition);
							parent.activity.counterM=0;
		    				parent.activity.counterI=0;
		    				parent.activity.trustConditionSpinner.setText(parent.activity.trustConditions[0]);
		    				parent.activity.priceCondition=TimeInForce.ROD;    // 將條件改成ROD
						}					
	    				else if (Q98FutureSubmitActivity.loaded)
						{
	    					parent.activity.trustConditions = parent.activity.getResources().getStringArray(R.array.RODIOC);
	    					parent.activity.counterM=1;
	    					parent.activity.counterI=0;
	    					parent.activity.trustConditionSpinner.setText(parent.activity.trustConditions[0]);
	    					parent.activity.priceCondition=TimeInForce.ROD;    // 將條件改成ROD
						}
						break;
					case 1:
						parent.activity.priceType = PriceMode.CURRENT;
						// INVISIBLE keeps the box's layout space and its text, but
						// OrderConfirmListener3 reads the box only for FIXING.
						parent.activity.priceEdit.setVisibility(View.INVISIBLE);
						// For a current price with the flag off, the FOK list is loaded but its
						// second entry is preselected (counterI 1), which
						// TimeInForceChoiceListener maps to IOC under counterM 2. With the flag
						// on, the IOC list starts at entry 0.
						if (!Q98FutureSubmitActivity.loaded)
						{
							parent.activity.trustConditions = parent.activity.getResources().getStringArray(R.array.FOK);
							parent.activity.counterM=2;
		    				parent.activity.counterI=1;
		    				parent.activity.trustConditionSpinner.setText(parent.activity.trustConditions[1]);
		    				parent.activity.priceCondition=TimeInForce.IOC;    // 將條件改成IOC
						}
						else if (Q98FutureSubmitActivity.loaded)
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
