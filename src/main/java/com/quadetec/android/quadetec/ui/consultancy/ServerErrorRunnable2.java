/*
 * Reacts to a failed screener query. It marks the screener as no longer running, shows the
 * server-error toast, and sends code 4 through the activity's handler, the code MainHandler uses
 * to close the loading dialog.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.os.Message;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ServerErrorRunnable2 implements Runnable
{
    final LongQueryWaitRunnable host;
    
    ServerErrorRunnable2(LongQueryWaitRunnable longquerywaitrunnable) {
		super();
		host = longquerywaitrunnable;
	}

	@Override
    public void run() {
		eq_paser.running = false;

        ToastHelper.showToast(host.host.activity, host.host.activity
                .getResources().getString(ResourceIds2.server_respond_error));
		Message msg = new Message();
		msg.what=4;
		host.host.handler.sendMessage(msg);
	}
}
