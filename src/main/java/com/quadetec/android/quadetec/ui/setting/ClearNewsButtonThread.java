/*
 * Clears the news cache off the UI thread; any exception is printed, and the loading dialog is
 * dismissed in finally so it closes whether or not clearing succeeds.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.news.NewsCache2;

class ClearNewsButtonThread extends Thread {
    final ClearNewsButtonConfirmListener confirmListener;

    ClearNewsButtonThread(ClearNewsButtonConfirmListener confirmListener) {
        super();
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        try {
            NewsCache2.clearAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            confirmListener.clickListener.data.progressDialog.dismiss();
        }
    }
}
