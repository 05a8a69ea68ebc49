/*
 * Handler owned by ConsultLotteryActivity; message 1, sent after results are saved or loaded,
 * starts a new SlotProgressTask for that activity, and any other code is ignored.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final ConsultLotteryActivity consultActivity;

	MessageHandler(ConsultLotteryActivity activity) {
		consultActivity = activity;
	}

	@Override
	public void handleMessage(android.os.Message message) {
		switch (message.what) {
		case 1:
			// Results are available; start the progress task.
			SlotProgressTask progressTask = new SlotProgressTask(consultActivity);
			progressTask.execute();
			break;
		default:
			break;
		}
	}
}
