/*
 * Opens the link from isQ98L.getHttp() in a VIEW intent, only when Wi-Fi is enabled and
 * isTaiwanRegion is set, with the same gate and link as NewsHttpRunnable.
 */
package com.quadetec.android.quadetec;

import android.content.Intent;
import android.net.Uri;

class NewsTradeHttpRunnable
    implements Runnable
{
    final NewsTradeHttpClickListener listener;

    NewsTradeHttpRunnable(NewsTradeHttpClickListener newstradehttpclicklistener)
    {
        super();
        listener = newstradehttpclicklistener;
    }

    @Override
    public void run()
    {
        if (Quadetec.isWifiEnabled() && listener.quadetec.isTaiwanRegion) {
            String s = listener.quadetec.isQ98L.getHttp();
            Uri uri = Uri.parse(s);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            listener.quadetec.startActivity(intent);
        }
    }
}
