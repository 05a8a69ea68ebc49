/*
 * Reset button handler that sets the editor's selectedType to 0 and then calls applyLineType(0),
 * so the stored selection and the applied type agree.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class ResetClickListener2 implements View.OnClickListener {

	final CandlestickAllEditerActivty activity;

	ResetClickListener2(CandlestickAllEditerActivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.selectedType = 0;
		activity.applyLineType(0);
	}
}
