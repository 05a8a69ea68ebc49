/*
 * Turns warrant history columns on or off from checkboxes, then refreshes the warrant chart's zoom
 * mode. Each checkbox id maps to one fixed index in the shared static WarrantHistoryLoader.columns
 * array, so a change is seen by every reader of that array.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.widget.CompoundButton;

import com.quadetec.android.quadetec.data.warrant.WarrantHistoryLoader;
import com.quadetec.android.quadetec.ui.technicalanalysis.WarrntChartFragment;
import com.quadetec.android.resources.ViewIds;

public class IndicatorCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    public IndicatorCheckListener(TabFragment tabfragment)
    {
        tabFragment = tabfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        int i = compoundbutton.getId();
        // checkBox2 to checkBox4 map to columns 4 to 6, and checkBox5 to checkBox8 map to columns
        // 0 to 3; any other id changes no column.
        if(i == ViewIds.checkBox2)
            WarrantHistoryLoader.columns[4].setEnabled(flag);
        else
        if(i == ViewIds.checkBox3)
            WarrantHistoryLoader.columns[5].setEnabled(flag);
        else
        if(i == ViewIds.checkBox4)
            WarrantHistoryLoader.columns[6].setEnabled(flag);
        else
        if(i == ViewIds.checkBox5)
            WarrantHistoryLoader.columns[0].setEnabled(flag);
        else
        if(i == ViewIds.checkBox6)
            WarrantHistoryLoader.columns[1].setEnabled(flag);
        else
        if(i == ViewIds.checkBox7)
            WarrantHistoryLoader.columns[2].setEnabled(flag);
        else
        if(i == ViewIds.checkBox8)
            WarrantHistoryLoader.columns[3].setEnabled(flag);
        // enableZoomMode runs after every checked change, unmatched ids included, but only while
        // the warrant chart fragment exists.
        if(tabFragment.warrantChartFragment != null)
            ((WarrntChartFragment)tabFragment.warrantChartFragment).enableZoomMode();
    }

    final TabFragment tabFragment;
}
