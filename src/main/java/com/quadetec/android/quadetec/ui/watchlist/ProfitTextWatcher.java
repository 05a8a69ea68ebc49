/*
 * Limits the stop-at-profit field as the user types, so its integer part is at most 999 and at
 * most one digit follows the point. When the text goes past either bound, the watcher rewrites
 * plan.inputField and moves the cursor to the end. Each rewrite fires the watcher again, but the
 * shortened text passes both checks, so the repeat stops after one pass.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.text.Editable;
import android.text.TextWatcher;

class ProfitTextWatcher implements TextWatcher
{
	final StopProfitClickListener owner;
	
	ProfitTextWatcher(StopProfitClickListener stopProfitClickListener)
	{
		this.owner = stopProfitClickListener;
	}
	
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Empty text is treated as 0 so the integer parse below succeeds.
		String newText = s.toString().equals("")?"0":s.toString();
		if(newText.contains("."))
		{
			// The exact text 999. loses its point and is set back to 999.
			if(newText.equals("999."))
			{
				newText = "999";
				owner.owner.plan.inputField.setText("999");
				owner.owner.plan.inputField.setSelection(("999").length());
			}
			else
			{
				// Keeps one digit after the point: for 12.345 the point is at 2, 2+2 < 6, so the
				// text becomes 12.3.
				int index = 2;
				int x = newText.indexOf(".");
				if(x+index < newText.length())
				{
					newText = newText.substring(0,x+index);
					owner.owner.plan.inputField.setText(newText);
					owner.owner.plan.inputField.setSelection(newText.length());
				}
			}
		}
		
		// Text whose integer part doesn't parse, such as .5 with an empty integer part, throws
		// NumberFormatException, and the empty catch leaves that text as it is.
		try
		{
			// Only the integer part is checked, so "1000" becomes "100" and "1000.5" becomes
			// "100.5".
			String intPart = newText.contains(".")?newText.substring(0,newText.indexOf(".")):newText;
			int num = Integer.parseInt(intPart);
			if(num>999)
			{
				// Keeps the first three integer digits plus whatever followed the integer part, so
				// 12345.6 becomes 123.6.
				newText = newText.substring(0,3) + newText.substring(intPart.length());
				owner.owner.plan.inputField.setText(newText);
				owner.owner.plan.inputField.setSelection(newText.length());
			}
		}
		catch(NumberFormatException e)
		{}
	}
	
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k){}
	public void afterTextChanged(Editable editable){}
}
