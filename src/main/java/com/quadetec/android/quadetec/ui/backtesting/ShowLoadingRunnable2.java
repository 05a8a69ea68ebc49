/*
 * Posted by LoadDataRunnable to the UI thread; it sets the fixed loading message and shows the
 * progress dialog.
 */
package com.quadetec.android.quadetec.ui.backtesting;

class ShowLoadingRunnable2 implements Runnable {
    ShowLoadingRunnable2(LoadDataRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {    	
        if (loader.range.progressDialog != null) {
        	loader.range.progressDialog.setMessage("載入資料中...");
            // show is skipped when the dialog is already up, for example when a second run starts
            // before the first one finishes.
            if (!loader.range.progressDialog.isShowing()) {
            	loader.range.progressDialog.show();
            }
        }
    }

    final LoadDataRunnable loader;
}
