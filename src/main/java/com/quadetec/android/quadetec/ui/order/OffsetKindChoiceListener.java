/*
 * Applies an offset-kind pick by showing its label and storing the index for reselection. Picks 0
 * to 3 map in order onto AUTO_TRADE, NEW, CLOSE_POSITION and DAY_TRADE.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.OrderCategory;

class OffsetKindChoiceListener implements DialogInterface.OnClickListener {
	final FutureSubmitClickListener parent;
	OffsetKindChoiceListener(FutureSubmitClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.offsetKindSpinner.setText(parent.activity.offsetKinds[which]);
		parent.activity.offsetIndex = which;
		// Any other index updates the label and index but leaves positionType as it was.
		switch (which)
		{
		case 0:
			parent.activity.positionType=OrderCategory.AUTO_TRADE;
			break;
		case 1:
			parent.activity.positionType=OrderCategory.NEW;
			break;		
		case 2:
			parent.activity.positionType=OrderCategory.CLOSE_POSITION;
			break;	
		case 3:
			parent.activity.positionType=OrderCategory.DAY_TRADE;
			break;		
		}
		dialog.dismiss();
	}
}
