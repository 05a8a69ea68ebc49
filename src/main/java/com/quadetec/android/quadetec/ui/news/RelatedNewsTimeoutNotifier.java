/*
 * Runnable that shows the searchTimeOut string, read from the application context, as a toast on
 * the commodity screen.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class RelatedNewsTimeoutNotifier implements Runnable {
    final RelatedNewsCommodity commodity;

    RelatedNewsTimeoutNotifier(RelatedNewsCommodity newscommodity) {
        super();
        commodity = newscommodity;
    }

    @Override
    public void run() {
        ToastHelper.showToast(commodity,
                Quadetec.getAppContext().getString(ResourceIds2.searchTimeOut));
    }
}
