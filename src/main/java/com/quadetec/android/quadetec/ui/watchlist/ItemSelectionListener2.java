/*
 * On a selection, shows a toast, lets the list take focus before its children, and moves focus
 * into the selected row's item2_2 field, storing that field as the screen's focused EditText.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ViewIds;

final class ItemSelectionListener2 implements AdapterView.OnItemSelectedListener
{
	final Q98_ActionPlan_T actionPlan;
	
	
	ItemSelectionListener2(final Q98_ActionPlan_T p_q98_ap)
	{
		actionPlan = p_q98_ap;
	}
	
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		ToastHelper.showToast(actionPlan.activity,"mOnitemSelected");
    	// With FOCUS_BEFORE_DESCENDANTS, the list takes focus before its children are offered it.
    	parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);  
    	
    	// The selected row must contain an item2_2 view that is an EditText, or the cast fails.
    	Q98_ActionPlan_T.focusedEditText = (EditText) view.findViewById(ViewIds.item2_2);
    	Q98_ActionPlan_T.focusedEditText.requestFocus();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
    	parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS); 	
	}	
}
