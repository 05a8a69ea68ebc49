package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

import java.util.List;

/**
	Applies the company chosen in the company dialog.
 */
class CompanySelectListener implements android.content.DialogInterface.OnClickListener
{
	final CompanySpinnerListener owner;

	CompanySelectListener(CompanySpinnerListener owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{		
		// turn auto scrolling and price auto filling back on
		owner.owner.autoScroll = true;
		OptionCalcPanel.autoFillPrice=true;
		// save the selected component
		owner.owner.setCompanyIndex(which);
		owner.owner.views.sellPutButton.setText((CharSequence)owner.owner.companyList.get(which));
		// fill the new set of months into the months spinner button
		List months=owner.owner.monthsOf(owner.owner.companyList.get(which), owner.owner.optionList);
		// The months list must not be empty, or get(0) throws.
		owner.owner.views.switchButton.setText((CharSequence)months.get(0));	
		
		// select the contract of the new company and its first month
		owner.owner.quoteData.selectContract(owner.owner.companyList.get(owner.owner.getCompanyIndex()),(String) months.get(0));
		owner.owner.setMonthIndex(0);
		// save the selected company 
		owner.owner.saveSelectedCompany();
		dialog.dismiss();
		
	}
}
