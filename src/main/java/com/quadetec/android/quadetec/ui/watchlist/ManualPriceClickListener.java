/*
 * Opens a dialog where the user types a manual price for the stock in the clicked row. The
 * dialog's EditText is passed to ManualPriceOkListener, which reads, normalizes and stores the
 * value on confirmation, and ManualPriceCancelListener ignores it. The title text depends on
 * plan.isBtnMoreDown, the same flag the OK listener uses to choose between a note and a remark.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class ManualPriceClickListener implements View.OnClickListener
{
	final ActionPlanListAdapter owner;
	/**
	 * Row index fixed when the listener is created; the OK listener uses it to pick the stock from
	 * plan.watchedStocks.
	 */
	private final int position;
	
	ManualPriceClickListener(ActionPlanListAdapter actionPlanAdapter, int position)
	{
		this.owner = actionPlanAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View myView)
	{
		LayoutInflater factory = LayoutInflater.from(owner.plan.activity);
		View textEntryView = factory.inflate(LayoutIds.edit_text_pwd_dialog, null);
		TextView alert_text_1 = (TextView) textEntryView.findViewById(ViewIds.text_view_1);
		final EditText inputField = (EditText) textEntryView.findViewById(ViewIds.edit_text_1);
		// The number class with the decimal flag allows digits and a decimal point but no minus
		// sign, so negative prices can't be typed.
		inputField.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Seven characters allow values such as 1234.56.
		InputFilter[] filters = {new InputFilter.LengthFilter(7)};
		inputField.setFilters(filters);//设置7个字符长度
		
		// The positive slot carries the cancel text and the do-nothing listener, and the negative
		// slot carries the OK text and the listener that saves the value.
		new AlertDialog.Builder(owner.plan.activity)
		.setTitle(owner.plan.isBtnMoreDown() ? owner.plan.getResources().getString(ResourceIds2.Q98K_manual_price):owner.plan.getResources().getString(ResourceIds2.Q98K_manual_price_))
		.setView(textEntryView)
		.setPositiveButton(owner.plan.getResources().getString(ResourceIds2.cancal_btn),new ManualPriceCancelListener(this))
		.setNegativeButton(owner.plan.getResources().getString(ResourceIds2.ok_btn),new ManualPriceOkListener(this, position, inputField))
		.create().show();
	}
}
