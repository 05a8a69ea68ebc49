/*
 * Runnable that shows the order-success text as a toast on the activity held by
 * OrderSubmitCallback6; it changes no state.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class ShowOrderSuccess implements Runnable {
        
        ShowOrderSuccess(final OrderSubmitCallback6 callback) {
            this._callback = callback;
        }
        
        @Override
        public void run() {
            ToastHelper.showToast(_callback._main,
            		_callback._main.getResources().getString(
                            R.string.order_success));
        }
        
        final OrderSubmitCallback6 _callback;
}
