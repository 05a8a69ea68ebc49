/*
 * UI-thread Runnable that shows the server_respond_error toast on the owner's activity, posted for
 * code 3 or a reply that does not parse.
 */
package com.quadetec.android.quadetec.data.format;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ErrorNotifier implements Runnable{
    final HttpRequestBase owner;
    ErrorNotifier(HttpRequestBase owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        ToastHelper.showToastById(owner.activity,ResourceIds2.server_respond_error);
    }
}
