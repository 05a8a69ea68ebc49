/*
 * Applies a minute period chosen from a time-line dialog, then switches the tab fragment to the
 * technical chart. The constructor's second argument names which item list the dialog showed, and
 * that decides how a chosen index maps to minutes. After the period, it sets the static tab state,
 * the screen orientation, the chart fragment and the trend-line drawing flags, and only then
 * dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart;
import com.quadetec.android.resources.ResourceIds;

class TimeLineDialogListener implements android.content.DialogInterface.OnClickListener
{

    TimeLineDialogListener(TabClickListener tabclicklistener, int i)
    {
        dialogHost = tabclicklistener;
        lineKind = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Period button 3 is selected before any period change, even when the index matches no
        // case.
        dialogHost.tabFragment.selectPeriodButton(3);
        // For time_line, indices 0 to 3 map to 5, 15, 30 and 60 minutes, so index 2 sets 30.
        if(lineKind == ResourceIds.time_line)
            switch(i)
            {
            case 0:
                dialogHost.tabFragment.setMinutePeriod(5);
                break;

            case 1:
                dialogHost.tabFragment.setMinutePeriod(15);
                break;

            case 2:
                dialogHost.tabFragment.setMinutePeriod(30);
                break;

            case 3:
                dialogHost.tabFragment.setMinutePeriod(60);
                break;
            }
        else
        if(lineKind == ResourceIds.future_time_line)
            switch(i)
            {
            default:
                break;

            // For future_time_line, a 1-minute entry comes first and shifts the rest: indices 0 to
            // 4 give 1, 5, 15, 30 and 60, so index 2 sets 15 here. Any other kind or index leaves
            // the period unchanged.
            case 0:
                dialogHost.tabFragment.setMinutePeriod(1);
                break;

            case 1:
                dialogHost.tabFragment.setMinutePeriod(5);
                break;

            case 2:
                dialogHost.tabFragment.setMinutePeriod(15);
                break;

            case 3:
                dialogHost.tabFragment.setMinutePeriod(30);
                break;

            case 4:
                dialogHost.tabFragment.setMinutePeriod(60);
                break;
            }
        // The static tab state becomes main tab 1, sub tab 0 on every choice, and the delay flags
        // are reset.
        TabFragment.mainTab = 1;
        TabFragment.subTab = 0;
        dialogHost.tabFragment.resetDelayFlags();
        // UNSPECIFIED lets the sensor decide, used when neither landscape nor
        // portrait is forced.
        if(TabFragment.activity != null)
            if(TabFragment.landscapeLock)
                TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else
            if(TabFragment.trendLineMode)
                TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                TabFragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        dialogHost.tabFragment.tableRow2.setVisibility(View.VISIBLE);
        boolean flag;
        // The chart fragment is created once and then reused: a new one is passed to
        // switchFragment with false, while an existing one is refreshed first and passed with
        // true.
        if(dialogHost.tabFragment.taChartFragment == null)
        {
            dialogHost.tabFragment.taChartFragment = new TechnicalChartFragment();
            flag = false;
        } else
        {
            if(dialogHost.tabFragment.taChartFragment != null)
                ((TechnicalChartFragment)dialogHost.tabFragment.taChartFragment).refreshChart();
            flag = true;
        }
        dialogHost.tabFragment.switchFragment(dialogHost.tabFragment.taChartFragment, "TaChartFragment", flag);
        if(!Quadetec.isQ98F())
            dialogHost.tabFragment.multiChartButton.setEnabled(false);
        // Delete and draw modes are cleared and both buttons are deselected to match; in
        // trend-line mode, drawing is turned back on only after the buttons have been updated.
        trendlinechart.deleteMode = false;
        trendlinechart.drawEnabled = false;
        dialogHost.tabFragment.easerButton.setSelected(trendlinechart.deleteMode);
        dialogHost.tabFragment.paintButton.setSelected(trendlinechart.drawEnabled);
        if(TabFragment.trendLineMode)
            trendlinechart.drawEnabled = true;
        dialoginterface.dismiss();
    }

    final TabClickListener dialogHost;
    private final int lineKind;
}
