/*
 * Routes messages for CompareIndexActivity. A mata_data_update message makes the activity reload,
 * while index_data_update and all other codes are ignored.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.resources.ViewIds;

class CompareIndexHandler extends Handler {
	final CompareIndexActivity activity;

	CompareIndexHandler(CompareIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ViewIds.mata_data_update) {
			this.activity.reload();
		} else if (msg.what == ViewIds.index_data_update) {
			// 指數資料更新時不需處理
		}
	}
}
