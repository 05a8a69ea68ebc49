/*
 * Handles update messages. For what values 0 and 1 it posts the advanceTask of both
 * isDivergenceTips and isQ98L to the UI thread, invalidates both, cancels adLoader and sets
 * isTaiwanRegion, which the Wi-Fi-gated link runnables check. Values 2 and 3 only cancel adLoader,
 * and any other value does nothing.
 */
package com.quadetec.android.quadetec;

import android.os.Handler;
import android.os.Message;

class QuadetecUpdateHandler extends Handler
{
    final Quadetec quadetec;

    QuadetecUpdateHandler(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Cases 0 and 1 do identical work, as do 2 and 3; every case returns, so nothing falls
        // through, whatever the order of the labels.
        switch (message.what) {
        case 2:
            quadetec.adLoader.cancel();
            return;

        case 3:
            quadetec.adLoader.cancel();
            return;

        case 0:
            quadetec.runOnUiThread(quadetec.isDivergenceTips.advanceTask);
            quadetec.isDivergenceTips.invalidate();
            quadetec.runOnUiThread(quadetec.isQ98L.advanceTask);
            quadetec.isQ98L.invalidate();
            quadetec.adLoader.cancel();
            quadetec.isTaiwanRegion = true;
            return;

        default:
            return;

        case 1:
            quadetec.runOnUiThread(quadetec.isDivergenceTips.advanceTask);
            quadetec.isDivergenceTips.invalidate();
            quadetec.runOnUiThread(quadetec.isQ98L.advanceTask);
            quadetec.isQ98L.invalidate();
            quadetec.adLoader.cancel();
            quadetec.isTaiwanRegion = true;
            return;
        }
    }
}
