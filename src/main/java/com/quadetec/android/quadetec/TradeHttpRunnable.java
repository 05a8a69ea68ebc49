/*
 * Opens the link from isDivergenceTips.getHttp() in a VIEW intent, only when Wi-Fi is enabled and
 * isTaiwanRegion is set, with the same gate and link as ChartHttpRunnable.
 */
package com.quadetec.android.quadetec;

import android.content.Intent;
import android.net.Uri;

class TradeHttpRunnable
    implements Runnable
{
    final TradeHttpClickListener listener;

    TradeHttpRunnable(TradeHttpClickListener tradehttpclicklistener)
    {
        super();
        listener = tradehttpclicklistener;
    }

    @Override
    public void run()
    {
        if (Quadetec.isWifiEnabled() && listener.quadetec.isTaiwanRegion) {
            String s = listener.quadetec.isDivergenceTips.getHttp();
            Uri uri = Uri.parse(s);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            listener.quadetec.startActivity(intent);
        }
    }
}
