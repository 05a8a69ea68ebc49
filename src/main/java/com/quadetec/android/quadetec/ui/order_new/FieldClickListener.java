/*
 * On click, opens the number-input fragment for the price field that matches the activity's
 * current commodity type.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

class FieldClickListener implements View.OnClickListener
{
	final TradeManagementActivity parent;

	FieldClickListener(TradeManagementActivity loginactivity)
	{
		super();
		parent = loginactivity;
	}

	@Override
	public void onClick(View view)
	{
		// Types 0, 1, 2 and 3 choose the stock, future, option and other price field; any other
		// type opens nothing.
		if (parent.getCommodityType() == 0)
		{
			parent.pushInputNumberFragment(parent.stockPriceField);
		} else if (parent.getCommodityType() == 1)
		{
			parent.pushInputNumberFragment(parent.futurePriceField);
		} else if (parent.getCommodityType() == 2)
		{
			parent.pushInputNumberFragment(parent.optionPriceField);
		} else if (parent.getCommodityType() == 3)
		{
			parent.pushInputNumberFragment(parent.otherPriceField);
		}
	}
}
