/*
 * UI-thread Runnable that shows the server_respond_latest toast on the owner's activity, posted
 * after a code 1 reply.
 */
package com.quadetec.android.quadetec.data.format;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class LatestNotifier implements Runnable{
    final HttpRequestBase owner;
    LatestNotifier(HttpRequestBase owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        ToastHelper.showToastById(owner.activity,ResourceIds2.server_respond_latest);
    }
}
