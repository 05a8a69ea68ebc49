/*
 * Saves the manual price typed in the dialog to the stock's alert item when the OK-labelled button
 * is clicked. It adds the stock to plan.pendingStocks, rewrites the field into a plain number, and
 * stores that text as a note when isBtnMoreDown is true or as a remark otherwise. It then saves
 * the conditions, reloads them for side 1 or 2, and refreshes the list adapter.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Locale;

class ManualPriceOkListener implements DialogInterface.OnClickListener
{
	final ManualPriceClickListener owner;
	private final int position;
	private final EditText inputField;
	
	ManualPriceOkListener(ManualPriceClickListener manualPriceClickListener, int position, EditText inputField)
	{
		this.owner = manualPriceClickListener;
		this.position = position;
		this.inputField = inputField;
	}
	
	public void onClick(DialogInterface dialog, int whichButton)
	{
		String stockcode = (String) owner.owner.plan.watchedStocks.get(position);
		
		// The contains check keeps each stock code in pendingStocks only once.
		if(!owner.owner.plan.pendingStocks.contains(stockcode))
			owner.owner.plan.pendingStocks.add(stockcode);
		
		String notes = inputField.getText().toString();
		// A leading point is given a zero, so .5 becomes 0.5.
		if(notes.length()>0 && notes.charAt(0)=='.')
		{
			notes = "0"+notes;
			inputField.setText(notes);
		}
		
		// A trailing point is completed to two decimals, so 12. becomes 12.00, and the next step
		// shortens that to 12.0.
		if(notes.length()>0 && notes.charAt(notes.length()-1)=='.')
		{
			inputField.setText(String.format(Locale.US, "%.2f", Float.valueOf(notes)));
		}
		
		// Text with a point is passed through Float (0.50 becomes 0.5); other text is passed
		// through Integer (007 becomes 7).
		if(!inputField.getText().toString().equals(""))
		{
			if(inputField.getText().toString().contains("."))
				inputField.setText(""+Float.valueOf(inputField.getText().toString()));
			else
				inputField.setText(""+ Integer.valueOf(inputField.getText().toString()));
		}
		
		// Any zero value, such as 0 or 0.0, is cleared, so a zero price is stored as an empty
		// string.
		if((inputField.getText().length() > 0) && (Float.valueOf(inputField.getText().toString()) == 0))
		{
			inputField.setText("");
		}
		if(notes.equals(""))
		{
			notes = "0";
		}
		
		// The stored value is the rewritten field text, not the local notes string.
		if(stockcode!=null )
		{
			if(WiselyNotifySetting.alertItems.containsKey(stockcode))
			{
				if(owner.owner.plan.isBtnMoreDown())
				{
					WiselyNotifySetting.alertItems.get(stockcode).setNote(inputField.getText().toString());//備註是String
				}
				else
				{
					WiselyNotifySetting.alertItems.get(stockcode).setRemark(inputField.getText().toString());
				}
			}
		}
		
		owner.owner.plan.saveNotifyConditions();
		// loadConditions gets 1 when isBtnMoreDown is true and 2 otherwise, matching the side just
		// saved.
		owner.owner.plan.notifyDb4.loadConditions((owner.owner.plan.isBtnMoreDown()) ? 1 : 2);
		owner.owner.notifyDataSetChanged();
	}
}
