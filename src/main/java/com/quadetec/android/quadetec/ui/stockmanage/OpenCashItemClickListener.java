/*
 * Opens StockManage_zh_tw_add_or_reduce_item on click, passing the activity's current choice as
 * the "type_choice" extra; it is started without asking for a result.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenCashItemClickListener implements View.OnClickListener {
	
	final StockManage_zh_tw_add_or_reduceCash activity;
	OpenCashItemClickListener(StockManage_zh_tw_add_or_reduceCash activity){
		this.activity = activity;
	}
	@Override
	public void onClick (View v){
		Bundle bundle = new Bundle();		
		bundle.putInt("type_choice", activity.choice);
        Intent intent = new Intent();
        intent.setClass(activity, StockManage_zh_tw_add_or_reduce_item.class);			
        intent.putExtras(bundle);
        activity.startActivity(intent);  
	}
	
}
