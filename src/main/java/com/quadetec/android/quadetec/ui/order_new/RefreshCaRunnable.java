/*
 * Runnable that CaReplyListener posts to the UI thread to reload the certificate list after a
 * successful reply.
 */
package com.quadetec.android.quadetec.ui.order_new;

class RefreshCaRunnable implements Runnable {
    final CaReplyListener owner;

    RefreshCaRunnable(CaReplyListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.loadCertificates();
    }
}
