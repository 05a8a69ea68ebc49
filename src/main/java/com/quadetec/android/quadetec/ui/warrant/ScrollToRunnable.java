/*
 * Restores the header's horizontal scroll from the static savedScrollX and always resets the
 * vertical offset to 0.
 */
package com.quadetec.android.quadetec.ui.warrant;

class ScrollToRunnable implements Runnable
{
    final WarrantCalcActivity activity;

    ScrollToRunnable(WarrantCalcActivity warrantcalcactivity)
    {
        activity = warrantcalcactivity;
    }

    @Override
    public void run()
    {
        activity.headScroll.scrollTo(WarrantCalcActivity.savedScrollX, 0);
    }
}
