/*
 * Runs on the UI thread after ImpVolCalcTask: it clears the loading flag and has the activity
 * refresh its adapter from the new caches.
 */
package com.quadetec.android.quadetec.ui.warrant;

class ImpVolDoneRunnable implements Runnable
{
    final ImpVolCalcTask task;

    ImpVolDoneRunnable(ImpVolCalcTask impvoltask)
    {
        task = impvoltask;
    }

    @Override
    public void run()
    {
        task.activity.loading = false;
        task.activity.notifyAdapter();
    }
}
