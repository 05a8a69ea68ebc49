/*
 * Tab handler for klineActivity. It selects one of the two buttons and switches the list between
 * the two slot ranges that mode encodes.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

public class TabClickListener
        implements android.view.View.OnClickListener
{

    final klineActivity activity;

    public TabClickListener(klineActivity klineactivity)
    {
        super();
        activity = klineactivity;
    }

    public void onClick(View view)
    {
        // Any view other than the "more" button is treated as the "zero" tab.
        if(view.getId() == activity.moreButton.getId())
        {
            activity.moreButton.setSelected(true);
            activity.zeroButton.setSelected(false);
            activity.mode = 0;
        } else
        {
            activity.moreButton.setSelected(false);
            activity.zeroButton.setSelected(true);
            // 100 is the slot offset that ShowTopResultClickListener adds to a row position.
            activity.mode = 100;
        }
        activity.reloadItems(activity.mode);
    }

}
