/*
 * Receives a futures order result for Q98FutureSubmitActivity. It dismisses any showing progress
 * dialog and stores the message in cachedSide. For type 0 it resumes quote handling, then either
 * reports success and finishes the screen or reports the failure.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.order.ResultCallback2;

class OrderSubmitCallback6 implements ResultCallback2 {
    
    OrderSubmitCallback6(final Q98FutureSubmitActivity activity) {
        this._main = activity;
    }
    
    @Override
    public void onResult(final int type, final boolean result,
            final String message) {
        if (_main.progressIndicator != null
                && _main.progressIndicator.isShowing()) {
            _main.progressIndicator.dismiss();
        }
        
        _main.cachedSide = message;
        
        // Only type 0 goes further; other types just close the dialog and keep the message.
        if(type == 0) {
            if(Quadetec.isLpcbLayout()) {
                StockRecord.subscribeItem(_main.quote);
            } else {
                StockRecord.stopBidAskQuery();
            }
            
            if (result) {
                _main.runOnUiThread(new ShowOrderSuccess(this));
                _main.finish();
            } else {
                _main.runOnUiThread(new ShowOrderFailure(this));
            }
        }
    }
    
    final Q98FutureSubmitActivity _main;
    
}
