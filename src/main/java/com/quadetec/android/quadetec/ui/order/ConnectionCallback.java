/*
 * Completion listener for Q98FutureSubmitActivity; onComplete posts a LoadFirstFutureTask to the
 * UI thread, so the follow-up work runs there whatever thread makes the call.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class ConnectionCallback implements
CompletionListener {
    
    ConnectionCallback(final Q98FutureSubmitActivity activity) {
        this._main = activity;
    }
    
    @Override
    public void onComplete() {
        _main.runOnUiThread(new LoadFirstFutureTask(this));
    }
    
    final Q98FutureSubmitActivity _main;
    
}
