/*
 * Runs on the UI thread when SearchWatchdog gives up. It detaches EodSearchCallback from
 * EquationScreenerRequest, closes the progress dialog and shows a server error toast.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.equationscreener.EquationScreenerRequest;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ServerErrorRunnable implements Runnable
{

	final SearchWatchdog watchdog;

	ServerErrorRunnable(SearchWatchdog thread)
	{
		watchdog = thread;
	}

	@Override
	public void run()
	{
		EquationScreenerRequest.setListener(null);
		watchdog.host.progressDialog.cancel();
		ToastHelper.showToast(watchdog.host.context, watchdog.host.context.getResources().getString(ResourceIds2.server_respond_error));
	}

}
