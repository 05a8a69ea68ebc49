/*
 * Turns each received list into a delay icon refresh on the UI thread; the list contents are
 * ignored, and nothing happens while the fragment has no activity.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.app.Activity;

import com.quadetec.android.quadetec.data.tick.ListUpdateListener;

import java.util.List;

class TabDataListener implements ListUpdateListener
{
    final TabFragment tabFragment;

    TabDataListener(TabFragment tabfragment)
    {
        tabFragment = tabfragment;
    }

    @Override
    public void onListReceived(List list)
    {
        Activity activity = tabFragment.getActivity();
        if(activity != null)
            activity.runOnUiThread(new TabRefreshTask(this));
    }
}
