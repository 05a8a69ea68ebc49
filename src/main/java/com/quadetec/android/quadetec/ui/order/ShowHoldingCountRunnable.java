/*
 * On the UI thread, copies the resolved lotSize into the quantity field and a unit label; for
 * lotSize 1000 the label reads 一手=1000股.
 */
package com.quadetec.android.quadetec.ui.order;

class ShowHoldingCountRunnable implements Runnable {
	final SubmitCountCallback callback;
	
	ShowHoldingCountRunnable(SubmitCountCallback cb) {
		this.callback = cb;
	}

	@Override
	public void run() {
		callback.activity.quantityEdit.setText(String.valueOf(callback.activity.lotSize));
		String s = "一手="+callback.activity.lotSize+"股";
		callback.activity.unitText.setText(s);
		
	}
}
