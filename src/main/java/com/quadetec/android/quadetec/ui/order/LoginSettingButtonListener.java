/*
 * Handles the login settings buttons: setting saves and closes, moditify closes without saving,
 * and broker_list reopens broker dialog 300 built afresh.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class LoginSettingButtonListener implements View.OnClickListener {
	final Q98LogininSettingActivity activity;
	LoginSettingButtonListener(Q98LogininSettingActivity activity) {
		this.activity = activity;
	}
	public void onClick(View view) {
	
		int i = view.getId();

		if(i==R.id.setting)
		{			
			// 做 ID 測試
			 if (activity.brokerNum!=activity.selectedIndex)
			 {
				 SQLiteDatabase db = activity.openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
				 
	 	         if (activity.accountExists(db, activity.selectedIndex, activity.cpId))
	 	         {         	 
	 	             ToastHelper.showToast(activity.activity, "id exit");   
	 	         }
	 	         else
	 	         {	 	        	             
	 	             activity.savePassword();
				     activity.finish();  // 存檔
	 	         } 
	 	         // The database is closed on both branches, after savePassword and finish have
	 	         // been called.
	 	         db.close();	 				 
			 }
			 else	// 存檔
			 {				 
				 activity.savePassword();
				 activity.finish();  // 存檔
			 }	
			
		}
		else if(i==R.id.moditify)
			activity.finish();
		else if(i==R.id.broker_list)
		{
			activity.removeDialog(300);
			activity.showDialog(300);
		}
	}
}
