/*
 * Routes clicks on the futures order screen by view id. One button opens the commodity selector
 * for a result, and four buttons open single-choice dialogs whose choice listeners write back into
 * the activity. Cancel finishes the activity, and submit validates before showing the confirm
 * dialog. Each dialog opens preselected on the index its choice listener last stored, so the
 * activity fields are state shared between this class and those listeners. Submit checks login, a
 * chosen contract, a positive volume within the contract's limit and, when the loaded flag is set,
 * a non-FOK condition, stopping at the first failure with a toast.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

import java.util.Iterator;

class FutureSubmitClickListener implements View.OnClickListener {
	final Q98FutureSubmitActivity activity;
	FutureSubmitClickListener(Q98FutureSubmitActivity activity) {
		this.activity = activity;
	}
    public void onClick(View v) {
    	int id = v.getId();
        if(id == R.id.ButtonChangeOption) // 選擇期貨
        {
        	// Mode 11 goes to the selector in the extras, and the result returns to the activity
        	// under request code 0.
        	final Bundle extras = new Bundle();
    		extras.putInt("mode", 11);
    		final Intent data = new Intent();
    		data.putExtras(extras);
    		data.setClass(activity, Commodityselector_q98.class);
            activity.startActivityForResult(data, 0);
        }
    	else if(id == R.id.ButtonBuySell1)    	
    	{
    		new AlertDialog.Builder(activity)
			.setTitle("請選擇")
			.setSingleChoiceItems(activity.dealConditions, activity.buySellIndex, new BuySellChoiceListener(this))
			.setNegativeButton(activity.getResources().getString(R.string.cancal_btn), new BuySellCancelListener(this))		
			.create().show();
    	}
    	else if(id == R.id.SpinnerOffsetKind)
    	{
    		new AlertDialog.Builder(activity)
			.setTitle("請選擇")
			.setSingleChoiceItems(activity.offsetKinds, activity.offsetIndex, new OffsetKindChoiceListener(this))
			.setNegativeButton(activity.getResources().getString(R.string.cancal_btn), new OffsetKindCancelListener(this))		
			.create().show();
    	}
    	else if(id == R.id.SpinnerTrustCondition)
    	{
    		// The order-type and price choice listeners rebuild trustConditions and reset
    		// counterI, so this dialog shows whichever list they last loaded.
    		new AlertDialog.Builder(activity)
			.setTitle("請選擇")
			.setSingleChoiceItems(activity.trustConditions, activity.counterI, new TimeInForceChoiceListener(this))
			.setNegativeButton(activity.getResources().getString(R.string.cancal_btn), new TrustConditionCancelListener2(this))		
			.create().show();
    	}
    	else if(id == R.id.SpinnerPrice)
    	{
    		new AlertDialog.Builder(activity)
			.setTitle("請選擇")
			.setSingleChoiceItems(activity.futureTypes, activity.counterJ, new TrustConditionChoiceListener(this))
			.setNegativeButton(activity.getResources().getString(R.string.cancal_btn), new PriceCancelListener(this))		
			.create().show();
    	}
    	else if(id == R.id.Ordertype)
    	{
    		new AlertDialog.Builder(activity)
			.setTitle("請選擇")
			.setSingleChoiceItems(activity.orderTypes, activity.counterK, new OrderTypeChoiceListener(this))
			.setNegativeButton(activity.getResources().getString(R.string.cancal_btn), new OrderTypeCancelListener(this))		
			.create().show();
    	}
    	else if(id == R.id.futureSubmit)
    	{   		 
    		try
    		{
    			// Empty or non-numeric volume text becomes 0, so it fails the positive-volume
    			// check below instead of throwing.
    			activity.counterG = Integer.parseInt(activity.volumeEdit.getText().toString());
    		}
    		catch (Exception ex)
    		{
				activity.counterG = 0;
    		}
    		
           
    		// Checks run in order and only the first failure shows a toast; a name view holding
    		// "----" gets the same choose-future toast as an empty contractId.
    		if (!Client.isLoggedIn())
    			ToastHelper.showToast(activity, activity.getResources().getString(R.string.unlogin));    		
            else if(activity.optionNameView.getText().toString().equals("----"))
            {
            	ToastHelper.showToast(activity, activity.getResources().getString(R.string.choise_futrue));
           		
            }
            else
            {
            	// An empty contractId shows the choose-future toast and stops before the volume
            	// checks.
            	if( activity.contractId.length()==0)
            	{
                	ToastHelper.showToast(activity, activity.getResources().getString(R.string.choise_futrue)); 
                	return;
            	}
            	if(activity.counterG > 0) //邏輯正確可以秀Dialog
            	{
                	// The contract must be present in securitiesStore, because its sectors are
                	// read directly.
                	CommodityData wd = CommodityData.securitiesStore.get(activity.contractId);   
                	                	 
                	// 加入警告功能
                	int counterM=100;
                	// The limit is 100 lots unless any sector of the contract equals 18, which
                	// raises it to 499; for example, volume 150 passes for such a contract and is
                	// refused otherwise.
                	for (Iterator<Integer> itr=wd.getSectors().iterator();itr.hasNext();)
             		{
                		if (itr.next().intValue()==18)
                		{
                			counterM=499;    // 最大張口數
                			break;
                		}
                	}
                	// A volume equal to the limit is allowed; only a strictly greater volume is
                	// refused.
                	if (activity.counterG>counterM)
                	{
                		ToastHelper.showToast(activity, activity.getResources().getString(R.string.maximum_number)+" "+counterM);    // 通知張數要小於支援範圍
            			return;
                	}	 
            		// 禁止 FOK
                	if (Q98FutureSubmitActivity.loaded)
                	{
                		// FOK is refused only while the static loaded flag is set; otherwise any
                		// condition passes.
                		if (activity.priceCondition==TimeInForce.FOK)
                		{	
                        	ToastHelper.showToast(activity, activity.getResources().getString(R.string.Data_error_retry)+" "+activity.priceCondition.name());    // 新制禁止的狀況
                			return;
                		}
                	}
                	
                	// Removing dialog 3 before showing it makes the activity build it again
                	// through onCreateDialog for this submit, instead of reusing the cached one.
                	activity.removeDialog(3);
        			activity.showDialog(3);
            	}
            	else //邏輯錯誤
            	{
                	ToastHelper.showToast(activity, activity.getResources().getString(R.string.volume_need_biggerthan_0));
                	return;
            	}
                
            }
    	}
    	else if(id == R.id.futureCancel)
    	{
    		activity.finish();
    	}       
    }
}
