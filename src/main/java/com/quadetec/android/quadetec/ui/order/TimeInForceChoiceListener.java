/*
 * Maps a trust-condition pick to a TimeInForce using counterM, which records the list last loaded
 * by the order-type or price choice listeners.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.TimeInForce;

class TimeInForceChoiceListener implements DialogInterface.OnClickListener {
		final FutureSubmitClickListener parent;
		TimeInForceChoiceListener(FutureSubmitClickListener parent) {
			this.parent = parent;
		}
		public void onClick(DialogInterface dialog, int which) {
			// The label and counterI update for any pick, even one that no case below maps, and
			// then priceCondition stays as before.
			parent.activity.trustConditionSpinner.setText(parent.activity.trustConditions[which]);
			parent.activity.counterI = which;
			// List 0 is ROD, IOC, FOK; list 1 is ROD, IOC; list 2 is FOK, IOC; list 3 is IOC only.
			// For example, counterM 2 with pick 1 gives IOC.
			if (parent.activity.counterM==0)
			{			
				switch (which)
				{
					case 0:
						parent.activity.priceCondition=TimeInForce.ROD;
						break;
					case 1:
						parent.activity.priceCondition=TimeInForce.IOC;
						break;		
					case 2:
						parent.activity.priceCondition=TimeInForce.FOK;
						break;			
				}
			}
			else if (parent.activity.counterM==1)
			{			
				switch (which)
				{
					case 0:
						parent.activity.priceCondition=TimeInForce.ROD;
						break;
					case 1:
						parent.activity.priceCondition=TimeInForce.IOC;
						break;	
				}
			}
			else if (parent.activity.counterM==2)
			{			
				switch (which)
				{
					case 0:
						parent.activity.priceCondition=TimeInForce.FOK;
						break;
					case 1:
						parent.activity.priceCondition=TimeInForce.IOC;
						break;		
				}
			}
			else if (parent.activity.counterM==3)
			{			
				switch (which)
				{
					case 0:
						parent.activity.priceCondition=TimeInForce.IOC;
						break;
				}
			}				
			dialog.dismiss();
		}
}
