package com.quadetec.android.quadetec.ui.consultancy;

import android.os.AsyncTask;

import com.quadetec.android.resources.ViewIds;

/**
 * One pull of the slot machine: the three reels spin for two seconds, then the next picked symbol
 * is taken; the reels' scroll listener shows it when they stop.
 */
class QueryTask extends AsyncTask {
	final SlotMachineActivity host;

	QueryTask(SlotMachineActivity host) {
		this.host = host;
	}

	@Override
	protected void onPreExecute() {
		host.spinWheel(ViewIds.slot_1);
		host.spinWheel(ViewIds.slot_2);
		host.spinWheel(ViewIds.slot_3);
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		host.advanceSymbol();
	}
}
