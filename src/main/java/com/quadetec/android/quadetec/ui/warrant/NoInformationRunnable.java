/*
 * Shows a toast with the activity's no_information resource string, in whatever thread context the
 * Runnable is run.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NoInformationRunnable implements Runnable
{
    final WarrantCalcActivity activity;

    NoInformationRunnable(WarrantCalcActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void run()
    {
        String s = activity.activity.getResources().getString(
                ResourceIds2.no_information);
        ToastHelper.showToast(activity.activity, s);
    }
}
