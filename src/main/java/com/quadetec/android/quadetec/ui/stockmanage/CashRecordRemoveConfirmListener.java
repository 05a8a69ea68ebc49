/*
 * Removes a confirmed cash record, but only if the cash total left afterwards stays positive;
 * otherwise it shows an info dialog and changes nothing. It takes the current total from the
 * activity's getCashTotal for its choice and deletes the trade through portfolioDao. It then
 * reloads the rows and refreshes the list.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.resources.ResourceIds2;

class CashRecordRemoveConfirmListener implements android.content.DialogInterface.OnClickListener {

    /**
     * The row index captured when the remove button was bound.
     */
    private final int position;

    final CashRecordRemoveClickListener removeClickListener;

    CashRecordRemoveConfirmListener(CashRecordRemoveClickListener removeClickListener, int position) {
        this.removeClickListener = removeClickListener;
        this.position = position;
    }

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Long cashtotal = 0l;
		Long cash = 0l;
		String addCash = removeClickListener.adapter.activity.getResources().getString(
			    ResourceIds2.stockmanage_portfolio_management_addCash_type);
		String reduceCash = removeClickListener.adapter.activity.getResources().getString(
			    ResourceIds2.stockmanage_portfolio_management_reduceCash_type);
		// Choices 0 and 1 run the same steps; any other choice does nothing.
		switch (removeClickListener.adapter.activity.choice){   
        case 0:
        	cashtotal = removeClickListener.adapter.activity.getCashTotal(removeClickListener.adapter.activity.choice);
            cash = (Long)removeClickListener.adapter.activity.rows.get(position).get("Cash");
            String temp =removeClickListener.adapter.activity.rows.get(position).get("Name").toString();
            // Both the add and reduce labels flip the row's sign before it is added to the total;
            // a row with neither label is added as stored.
            if (temp.equals(addCash)){
                cash = -cash;  
            } else if (temp.equals(reduceCash)){
               cash = -cash;
            }
            cashtotal = cashtotal + cash;
            // For example, a total of 10000 and a row of 3000 leaves 7000, so the trade is
            // removed; a total of 3000 and the same row leaves 0, and the removal is refused.
            if (cashtotal>0) {
            	// The row's "timestamp" entry is parsed to a Long and used as the trade's key.
            	removeClickListener.adapter.activity.portfolioDao.removeTrade(Long.valueOf(removeClickListener.adapter.activity.rows.get(position).get("timestamp").toString())); 
            	// Rows are reloaded before notifyDataSetChanged so the adapter counts and binds
            	// the new list.
            	removeClickListener.adapter.activity.reloadRows();
           		removeClickListener.adapter.activity.adapter.notifyDataSetChanged();
            } else{
            	String cashinfo = removeClickListener.adapter.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message19);
            	Formats.showInfoDialog(removeClickListener.adapter.activity, cashinfo);
            } 
            break;
        case 1:
        	cashtotal = removeClickListener.adapter.activity.getCashTotal(removeClickListener.adapter.activity.choice);
            cash = (Long)removeClickListener.adapter.activity.rows.get(position).get("Cash");
            String cashType =removeClickListener.adapter.activity.rows.get(position).get("Name").toString();
            if (cashType.equals(addCash)){
                cash = -cash;  
            } else if (cashType.equals(reduceCash)){
               cash = -cash;
            }
            cashtotal = cashtotal + cash;
            if (cashtotal>0) {
            	removeClickListener.adapter.activity.portfolioDao.removeTrade(Long.valueOf(removeClickListener.adapter.activity.rows.get(position).get("timestamp").toString())); 
            	removeClickListener.adapter.activity.reloadRows();
            	removeClickListener.adapter.activity.adapter.notifyDataSetChanged();
            } else{
            	String cashinfo = removeClickListener.adapter.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message19);
            	Formats.showInfoDialog(removeClickListener.adapter.activity, cashinfo);
            } 
            break;
		}
		
	}
    
}
