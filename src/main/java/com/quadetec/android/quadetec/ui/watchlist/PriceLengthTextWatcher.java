/*
 * onTextChanged only sets the over flag, and afterTextChanged does the cutting. This split is
 * needed because TextWatcher forbids changing the text in onTextChanged. The flag carries the
 * decision from the first callback to the second.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.text.Editable;
import android.text.TextWatcher;

/*
 * Cuts the entered price to 7 characters with a decimal point, 6 without
 */

class PriceLengthTextWatcher implements TextWatcher
{
	final Q98_ActionPlan_T actionPlan;
	boolean over = false;
	PriceLengthTextWatcher(final Q98_ActionPlan_T q98_ap)
	{
		actionPlan = q98_ap;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count)
	{
		if(s.toString().contains(".") && s.toString().length() > 7)
		{
			over = true;
		}
		else if(!s.toString().contains(".") && s.toString().length() > 6)
		{
			over = true;
		}
		else
		{
			over = false;
		}
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start,int count, int after){}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		// The point is checked again on the current text. For example, 12345.678 (9 characters)
		// becomes 12345.6, and 1234567 becomes 123456. The replace call fires the watcher again,
		// and on the shorter text over turns false, so the recursion stops.
		if(over == true && s.toString().contains("."))
		{
			s.replace(0, s.toString().length(), s.toString().substring(0,7));
		}
		else if(over == true && !s.toString().contains("."))
		{
			s.replace(0, s.toString().length(), s.toString().substring(0,6));
		}
	}
}
