/*
 * Opens the stop-at-profit dialog for the stock in the clicked row. It resets plan.pendingCount,
 * loads the option labels for the current side into plan.pendingItems, and puts the dialog's
 * EditText into plan.inputField. ProfitTextWatcher and StopProfitOkListener then read and rewrite
 * the field through the plan. The field is prefilled from the alert item's high text when
 * isBtnMoreDown is true and from its low text otherwise.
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
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class StopProfitClickListener implements View.OnClickListener
{
	final ActionPlanListAdapter owner;
	private final int position;
	
	StopProfitClickListener(ActionPlanListAdapter actionPlanAdapter, int position)
	{
		this.owner = actionPlanAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View par1)
	{
		// pendingCount decides the mode in StopProfitOkListener: 1 treats the field as a price,
		// and any other value, including this 0, treats it as a percentage.
		owner.plan.pendingCount = 0;// 若一跳出此dialog pendingCount歸零 
		owner.plan.pendingItems = (owner.plan.isBtnMoreDown())?owner.plan.getResources().getStringArray(ResourceIds.action_plan_pl_out_type_long):owner.plan.getResources().getStringArray(ResourceIds.action_plan_pl_out_type_short);
		
		LayoutInflater factory = LayoutInflater.from(owner.plan.activity);
		View textEntryView = factory.inflate(LayoutIds.edit_text_action_dialog, null);
		TextView textvTitle = (TextView) textEntryView.findViewById(ViewIds.text_view_1);
		TextView textvFormula = (TextView) textEntryView.findViewById(ViewIds.textview_formula);
		// The field is shared through plan, so opening the dialog again replaces the reference
		// that the watcher and the OK listener use.
		owner.plan.inputField = (EditText) textEntryView.findViewById(ViewIds.edit_text_1);
		owner.plan.inputField.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		
		// With no watched stocks, no dialog is shown.
		if(owner.plan.watchedStocks.size() != 0)
		{
			String stockcode = (String) owner.plan.watchedStocks.get(position);
			AlertItem ai = WiselyNotifySetting.alertItems.get(stockcode);
			
			InputFilter[] filters = {new InputFilter.LengthFilter(6)};
			owner.plan.inputField.setFilters(filters);//設置6個字符長度
			// A stored 999.0 is shown as 999; for example, a high text of 12.5 is shown as is, and
			// 999.0 becomes 999.
			String suggestPrice = owner.plan.isBtnMoreDown()? ((!ai.getHighText().equals("999.0"))?ai.getHighText():"999"):((!ai.getLowText().equals("999.0"))?ai.getLowText():"999");
			owner.plan.inputField.setText(suggestPrice);
			// The cursor goes to the end of the text. The clamp at 6 matches the length filter,
			// which also shortens text passed to setText.
			owner.plan.inputField.setSelection((suggestPrice.length() >= 6) ?6:suggestPrice.length());
			textvFormula.setText(owner.plan.isBtnMoreDown()?owner.plan.getResources().getString(ResourceIds2.Q98K_tip_long_profit):owner.plan.getResources().getString(ResourceIds2.Q98K_tip_short_profit));
			
			textvTitle.setVisibility(View.GONE);
			// The watcher is added after the prefill, so the suggested value isn't checked or
			// rewritten by it.
			owner.plan.inputField.addTextChangedListener(new ProfitTextWatcher(this));
			// The positive slot carries the cancel text, and the negative slot carries the OK text
			// and the listener that saves the value.
			new AlertDialog.Builder(owner.plan.activity)
			.setTitle(owner.plan.getResources().getString(ResourceIds2.Q98K_stopAtProfit))
			.setView(textEntryView)
			.setPositiveButton(owner.plan.getResources().getString(ResourceIds2.cancal_btn), new StopProfitCancelListener(this))
			.setNegativeButton(owner.plan.getResources().getString(ResourceIds2.ok_btn),new StopProfitOkListener(this, position))
			.create().show();
		}
	}
}
