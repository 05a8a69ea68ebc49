/*
 * Dispatches the order screen's button clicks by view id and reads and writes fields on the shared
 * Q98DuplicatedSubmitActivity. The market and fill-option buttons open single-choice dialogs.
 * Their listeners get this object as owner and reach the activity through it. The plus and minus
 * buttons step the quantity field. The search button opens the commodity selector. The submit
 * button runs its checks and then shows dialog 360.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class ButtonClickListener2 implements View.OnClickListener{
	Q98DuplicatedSubmitActivity activity;
	ButtonClickListener2(Q98DuplicatedSubmitActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		int switchV = v.getId();
		
			if(switchV == R.id.btnChangeStock){	
				// The current marketIndex is preselected, and MarketChoiceListener applies the
				// user's pick.
				AlertDialog.Builder builder =new AlertDialog.Builder(activity,R.style.BaseTheme)
				.setTitle("請選擇盤別")
				.setSingleChoiceItems(activity.markets, activity.marketIndex, new MarketChoiceListener(this))	
				.setNegativeButton(activity.getResources()
						.getString(R.string.cancal_btn),
						new CancelDialogListener3(this));
				builder.create().show();
			}else if(switchV == R.id.btnSearchStock){
				Intent intent = new Intent();  
				Bundle bundle= new Bundle();
				
				// The selector gets mode 10 for the non-US market and 9 for the US market. Request
				// code 1 comes back with the selector's result to the activity.
				int mode=0;
				if(!activity.isUsMarket){
					mode=10;
				}else{
					mode=9;
				}
				
				bundle.putInt("mode", mode);
				intent.putExtras(bundle);
				intent.setClass(activity, Commodityselector_q98.class);
				activity.startActivityForResult(intent,1);  
			}else if(switchV == R.id.ButtonPlusD){
				try{
					// A parse failure, including an empty field, counts as 0 before stepping.
					activity.orderUnits=Integer.parseInt(activity.quantityEdit.getText().toString());
					
			    }catch (Exception ex){
			    	activity.orderUnits=0;
			    }
				
				// Non-US quantities move up to the next lot multiple. With lotSize 100, 50 becomes
				// 100, 250 becomes 2*100+100 = 300, and 300 becomes 400.
				if(!activity.isUsMarket){
					if(activity.orderUnits < activity.lotSize){
						activity.orderUnits = activity.lotSize;
					}else{
						activity.orderUnits = (activity.orderUnits/activity.lotSize * activity.lotSize) + activity.lotSize;
					}
				}else{
					// US quantities step by one, with a cap of 999999. 999998 becomes 999999, and
					// anything at or above the cap stays 999999.
					if(activity.orderUnits < 999999){
						activity.orderUnits ++;
					}else{
						activity.orderUnits = 999999;
					}
				}
				
				activity.quantityEdit.setText(String.valueOf(activity.orderUnits));
			}else if(switchV == R.id.ButtonMinsD){
				try{
					activity.orderUnits=Integer.parseInt(activity.quantityEdit.getText().toString());
					
			    }catch (Exception ex){
			    	activity.orderUnits=0;
			    }
			
				// The result goes only into the text field, and it stays "0" when the parsed
				// quantity is zero or negative.
				String resultVol = "0";
			   
				
				if(activity.orderUnits > 0){
					if(activity.isUsMarket){
						resultVol = String.valueOf(activity.orderUnits - 1);
						activity.orderUnits -- ;
					}else{
						if(activity.orderUnits > 0){
							// Non-US quantities drop one lot, with a floor of zero. With lotSize
							// 100, 250 becomes 150 and 50 becomes 0.
							resultVol = String.valueOf( (activity.orderUnits - activity.lotSize) >= 0 ? (activity.orderUnits - activity.lotSize) : 0 );
						}
					}
				}
				
				activity.quantityEdit.setText(String.valueOf(resultVol));
				
			}else if(switchV == R.id.btnStatus){	
				AlertDialog.Builder stateBuilder =new AlertDialog.Builder(activity,R.style.BaseTheme)
				.setTitle("成交設定")
				.setSingleChoiceItems(activity.aonTypes, activity.aonTypeIndex, new StatusChoiceListener(this))	
				.setNegativeButton(activity.getResources()
						.getString(R.string.cancal_btn),
						new StatusCancelListener(this));
				stateBuilder.create().show();
				
			}else if(switchV == R.id.OrderSubmit){
				
				try{
					// The quantity is read again because the user may have typed it. A parse
					// failure gives 0, which the quantity check below rejects.
					activity.orderUnits=Integer.parseInt(activity.quantityEdit.getText().toString());
					
			    }catch (Exception ex){
			    	activity.orderUnits=0;
			    }
			
				// The checks run in order: login, then sector, then quantity. Each one shows a
				// toast and returns before the price is parsed or the dialog is shown.
				if(! Client.isLoggedIn()){
					ToastHelper.showToast(activity,
							Quadetec.getAppContext().getString(R.string.unlogin) );
					return;
				}
				
				CommodityData currentCommodity = CommodityData.securitiesStore.get(
						activity.stockKey);
					//新興公司股票不可交易
				if( currentCommodity.getSectorId().intValue() == 28 )
				{
					ToastHelper.showToast(activity,
							Quadetec.getAppContext().getString(R.string.order_not_emerging) );
					return;
				}
					//數量為0不可交易
				if(activity.orderUnits <= 0)
				{
					ToastHelper.showToast(activity,
							Quadetec.getAppContext().getString(R.string.volume_need_biggerthan_0) );
					return;
				}
				
				try{
					// An unparseable price is stored as 0.0f rather than rejected.
					activity.orderPrice=Float.parseFloat(activity.priceEdit.getText().toString());
				}catch (Exception ex){
					activity.orderPrice=0.0f;
				}
				
				// Removing the managed dialog first makes showDialog build a fresh one instead of
				// reusing the cached instance.
				activity.removeDialog(360);
				activity.showDialog(360);
				
			}else if(switchV == R.id.OrderCancel){
				
				// This closes the form without submitting anything.
				activity.finish();
			}
	}
	
	
	
	
	
}
