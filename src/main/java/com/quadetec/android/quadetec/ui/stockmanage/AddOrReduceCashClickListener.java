/*
 * Checks the cash amount typed into the add-or-reduce screen and records it as a Cash trade keyed
 * by the packed year, month and day of that screen. When selectedType is 0 the amount is stored as
 * a positive value. Otherwise the listener totals the earlier Cash trades and stores the amount
 * negated, but only if that total covers it. Rejections appear in an info dialog, and a successful
 * save finishes the activity and then shows a toast.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

class AddOrReduceCashClickListener implements OnClickListener{
	
	final StockManage_zh_tw_add_or_reduce_item activity;
	/**
	 * Set only when the text is non-empty; empty text is rejected by the length check before this
	 * value is read.
	 */
	int quantity;
		
	AddOrReduceCashClickListener(final StockManage_zh_tw_add_or_reduce_item activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.amountEdit = (EditText)activity.findViewById(ViewIds.amount_cash);
        activity.cashText = activity.amountEdit.getText().toString();
        // Strips leading zeros, so "007" becomes "7" and "000" becomes "", which the empty-text
        // check below rejects.
        activity.cashText = activity.cashText.replaceFirst("^0*", "");
    	// Commas are removed after the zero strip, so "0,05" becomes "05" and is caught by the
    	// zero-leading pattern below.
    	activity.cashText = activity.cashText.replace(",", "");	
    	if(!activity.cashText.equals("")){
    		if(activity.cashText.matches("^[0]{1}[0-9]*\\.?[0]*$")){
        		Formats.showInfoDialog(activity,activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message8));
        		return;
        	}
    		else{
        		// Parsed as an int, so only whole-number text within int range gets past this
        		// line.
        		quantity = Integer.valueOf(activity.cashText);
        	}
    	}
    	if(activity.cashText.length()<1 || activity.dateEdit.length()<1){
        	Formats.showInfoDialog(activity,activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message_cash));
        }
    	else if(quantity == 0){
        	Formats.showInfoDialog(activity,activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message8));
        }
        else{
        	// Packed date passed as the trade's first argument and used below as the cutoff for
        	// the balance sum.
        	activity.stepCounter = DataUtils.packDate(activity.year, activity.month, activity.day);
    		activity.amountValue = Double.parseDouble(activity.cashText);
    		// Type 0 is the add case: the amount is stored positive with no balance check.
    		if(StockManage_zh_tw_add_or_reduce_item.selectedType == 0){
    			activity.portfolioDao.addTrade(activity.stepCounter, null, TradeAction.Cash, 0, activity.amountValue);
    			activity.finish();
    			ToastHelper.showToast(activity, 		
    					String.format(activity.getText(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message10).toString(), 
    					Formats.formatGrouped(Integer.valueOf(activity.cashText))));
    		}
    		else{
    			List<TradeDetailBean> allCash = activity.portfolioDao.getAllTrades();
    			activity.stepCounter = DataUtils.packDate(activity.year, activity.month, activity.day);
    			long sumOfCash = 0;
    			// Sums the amounts of Cash trades whose getQuantity() does not exceed the packed
    			// date; negative entries from earlier withdrawals lower the total.
    			for(int i=0; i< allCash.size(); i++){ 
    				TradeDetailBean cashbook = allCash.get(i);
    				if(cashbook .getAction().toString().equals("Cash") && cashbook.getQuantity()<=activity.stepCounter){
    					// Each amount is truncated toward zero before adding, so 100.9 adds 100
    					// and -50.7 adds -50.
    					sumOfCash += Double.valueOf(cashbook.getPrice()).intValue();
    				}
    			}    			
    			// A withdrawal passes only if it does not exceed the total; with a total of 300,
    			// 300 is accepted and 301 shows Message11.
    			if(activity.amountValue <= sumOfCash){
    				activity.amountValue = -activity.amountValue;
    				activity.portfolioDao.addTrade(activity.stepCounter, null, TradeAction.Cash, 0, activity.amountValue);
        			activity.finish();
        			ToastHelper.showToast(activity, 		
        					String.format(activity.getText(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message12).toString(), 
        					Formats.formatGrouped(Integer.valueOf(activity.cashText))));
    			}
    			else{
    				Formats.showInfoDialog(activity,activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message11));
    			}
    		}
        	    		
        	
        }
	}
	
}
