/*
 * Runnable that shows the network_err string as a toast on the commodity screen owned by the given
 * wait task.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class RelatedNetworkErrorNotifier implements Runnable {
    final RelatedNewsWaitTask waitTask;

    RelatedNetworkErrorNotifier(RelatedNewsWaitTask newswaittask) {
        super();
        waitTask = newswaittask;
    }

    @Override
    public void run() {
        ToastHelper.showToast(waitTask.commodity,
                waitTask.commodity.getResources().getString(ResourceIds2.network_err));
    }
}
