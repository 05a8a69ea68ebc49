/*
 * Counts up to maxWaitSeconds in one-second sleeps on its own thread. It clears the shared static
 * defaultFlag at the start and raises it only if the count ends at exactly 60.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.util.Log;

class CountdownRunnable2 implements Runnable {
	final SlotMachineActivity host;

	CountdownRunnable2(SlotMachineActivity slotmachineactivity) {
		super();
		host = slotmachineactivity;
	}

	@Override
    public void run() {
		int counterLong = 0;
		SlotMachineActivity.defaultFlag = false;
		while (counterLong < SlotMachineActivity.maxWaitSeconds) {
			try {
				Log.e("tester", "counterLong:" + counterLong);
				Thread.sleep(1000);
				counterLong++;
			} catch (Exception e) {
				e.printStackTrace();
				// An interrupt or any other exception stops the count early.
				break;
			}
		}
		if (counterLong == 60)
			SlotMachineActivity.defaultFlag = true;
	}

}
