/*
 * TermLoader calls this when terms change. It touches no views; it posts message 1 through the
 * owner's handler so UpdateHandler2 does the work.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.os.Message;
import android.util.Log;

import com.quadetec.android.quadetec.data.cache.TermUpdateListener;

class UpdateListener2 implements TermUpdateListener
{
	final TaSettingsView owner;

	UpdateListener2(TaSettingsView owner)
	{
		this.owner = owner;
	}

	public final void onTermsUpdated()
	{
		Log.e("devlog", "update1");
		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
	}
}
