/*
 * Handles messages for the activity. For what values 0 and 1 it posts freeMenu.advanceTask to the
 * UI thread, cancels isTradingEdition and sets isTaiwanRegion, which ChartLinkRunnable needs.
 * Values 2 and 3 only cancel isTradingEdition, and other values are ignored.
 */
package com.quadetec.android.quadetec;

import android.os.Handler;
import android.os.Message;

class QuadetecMessageHandler extends Handler
{
    final Quadetec quadetec;

    QuadetecMessageHandler(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void handleMessage(Message message)
    {
        // The default label sits between the cases but catches only unmatched values; every case
        // returns, so none falls through.
        switch (message.what) {
        case 2:
            quadetec.isTradingEdition.cancel();
            return;

        case 3:
            quadetec.isTradingEdition.cancel();
            return;

        default:
            return;
        
        case 0:
            quadetec.runOnUiThread(quadetec.freeMenu.advanceTask);
            quadetec.isTradingEdition.cancel();
            quadetec.isTaiwanRegion = true;
            return;

        case 1:
            quadetec.runOnUiThread(quadetec.freeMenu.advanceTask);
            quadetec.isTradingEdition.cancel();
            quadetec.isTaiwanRegion = true;
            return;
        }
    }
}
