/*
 * Runnable that, each time it runs, shows a toast with the pattern-rule tip string, using the
 * context field of the editor activity it was built with.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.resources.ResourceIds2;

//--说明 显示形态规则提示

class EditerTipRunnable implements Runnable {
	
	final CandlestickAllEditerActivty activity;
	
	EditerTipRunnable(CandlestickAllEditerActivty activity) {
		this.activity = activity;
	}
	
	public void run() {
		com.quadetec.android.quadetec.ui.util.ToastHelper.showToastById(activity.context, ResourceIds2.diy_pattern_tip_role);
	}
}
