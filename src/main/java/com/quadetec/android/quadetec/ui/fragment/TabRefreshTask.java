/*
 * Runs on the UI thread to update the tab fragment's delay icon after new list data arrives.
 */
package com.quadetec.android.quadetec.ui.fragment;

class TabRefreshTask
    implements Runnable
{
    final TabDataListener tabDataListener;

    TabRefreshTask(TabDataListener tabdatalistener)
    {
        tabDataListener = tabdatalistener;
    }

    @Override
    public void run()
    {
        tabDataListener.tabFragment.updateDelayIcon();
    }
}
