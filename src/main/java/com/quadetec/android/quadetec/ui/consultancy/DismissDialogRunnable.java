/*
 * Closes the activity's loading dialog on the UI thread and nulls the dialog and its progress bar.
 * It reaches them through ProgressRunnable, its SearchResultCallback and their
 * SlotMachineActivity.
 */
package com.quadetec.android.quadetec.ui.consultancy;

class DismissDialogRunnable implements Runnable
{
    final ProgressRunnable host;
    
    DismissDialogRunnable(ProgressRunnable progressrunnable) {
	super();
	host = progressrunnable;
    }

    @Override
    public void run() {
	// The null check makes a second dismissal, such as MainHandler code 4, do nothing.
	if (host.host.host.loadingDialog != null) {
	    host.host.host.loadingDialog.dismiss();
	    host.host.host.progressBar = null;
	    host.host.host.loadingDialog = null;
	}
    }
}
