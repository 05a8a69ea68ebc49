/*
 * Opens freeMenu.getHttp() in a VIEW intent when isTaiwanRegion is set; unlike the other link
 * runnables, it does not check Wi-Fi.
 */
package com.quadetec.android.quadetec;

import android.content.Intent;
import android.net.Uri;

class ChartLinkRunnable
    implements Runnable
{

    final ChartLinkClickListener listener;

    ChartLinkRunnable(ChartLinkClickListener chartlinkclicklistener)
    {
        super();
        listener = chartlinkclicklistener;
    }

    @Override
    public void run()
    {
        if (listener.quadetec.isTaiwanRegion)
        {
            // QuadetecMessageHandler advances freeMenu for ids 0 and 1, the same messages that set
            // isTaiwanRegion.
            String s = listener.quadetec.freeMenu.getHttp();
            Uri uri = Uri.parse(s);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            listener.quadetec.startActivity(intent);
        }
    }
}
