/*
 * Holds the Quadetec activity whose packageChangeListener receives each event.
 */
package com.quadetec.android.quadetec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Forwards package install and removal broadcasts to the activity's packageChangeListener, for the
 * Q98S, QuadetecFs and Q98KFs editions only.
 */
class PackageChangeReceiver extends BroadcastReceiver
{
    final Quadetec quadetec;

    PackageChangeReceiver(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Other editions and other actions are ignored without reading the intent data.
        if (Quadetec.isQ98S() || Quadetec.isQuadetecFs() || Quadetec.isQ98KFs())
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED") || intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                Uri uri = intent.getData();
                // Package broadcasts carry a package:name data URI, so the scheme-specific part is
                // the package name; a null URI passes null instead.
                String s = uri != null ? uri.getSchemeSpecificPart() : null;
                // When no listener is set, the event is dropped.
                if (quadetec.packageChangeListener != null)
                    quadetec.packageChangeListener.onPackageChanged(s, intent.getAction());
            }
    }
}
