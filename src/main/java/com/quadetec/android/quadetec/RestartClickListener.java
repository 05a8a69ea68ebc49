/*
 * Dialog button listener that calls Quadetec.restartApp with the activity captured at
 * construction, whichever button was pressed.
 */
package com.quadetec.android.quadetec;

import android.app.Activity;
import android.content.DialogInterface;

class RestartClickListener implements android.content.DialogInterface.OnClickListener
{
    private final Activity activity;

    RestartClickListener(Activity activity1)
    {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Quadetec.restartApp(activity);
    }
}
