/*
 * Enables or disables columns of the shared WarrantHistoryLoader.columns array as consultancy-tab
 * check boxes change. checkBox1 is a master for columns 0 to 3: it shows or hides checkBox5 to
 * checkBox8, which each control one of those columns, and sets them all at once; checkBox2 to
 * checkBox4 control columns 4 to 6. After any change the owner's chart fragment, when present, has
 * zoom mode enabled.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.quadetec.android.quadetec.data.warrant.WarrantHistoryLoader;
import com.quadetec.android.quadetec.ui.technicalanalysis.WarrntChartFragment;
import com.quadetec.android.resources.ViewIds;

public class ConsultancyCheckChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  public ConsultancyCheckChangeListener(ConsultancyTabFragment consFrag) {
    owner=consFrag;
  }
  
  final ConsultancyTabFragment owner;

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    int i = button.getId();
    if (i == ViewIds.checkBox1)
    {
      // The first box shows or hides the four sub-indicator boxes and toggles them together
      if (isChecked)
      {
        ConsultancyTabFragment.checkBox5.setVisibility(View.VISIBLE);
        ConsultancyTabFragment.checkBox6.setVisibility(View.VISIBLE);
        ConsultancyTabFragment.checkBox7.setVisibility(View.VISIBLE);
        ConsultancyTabFragment.checkBox8.setVisibility(View.VISIBLE);
      }
      else
      {
        ConsultancyTabFragment.checkBox5.setVisibility(View.GONE);
        ConsultancyTabFragment.checkBox6.setVisibility(View.GONE);
        ConsultancyTabFragment.checkBox7.setVisibility(View.GONE);
        ConsultancyTabFragment.checkBox8.setVisibility(View.GONE);
      }
      // Columns 0 to 3 are set here as well, so they follow the master box whether or not the
      // sub-boxes' own callbacks run.
      WarrantHistoryLoader.columns[0].setEnabled(isChecked);
      WarrantHistoryLoader.columns[1].setEnabled(isChecked);
      WarrantHistoryLoader.columns[2].setEnabled(isChecked);
      WarrantHistoryLoader.columns[3].setEnabled(isChecked);
      // Sub-boxes take the master's state, so checking the master leaves all four visible and
      // checked, and unchecking leaves them hidden and unchecked.
      ConsultancyTabFragment.checkBox5.setChecked(isChecked);
      ConsultancyTabFragment.checkBox6.setChecked(isChecked);
      ConsultancyTabFragment.checkBox7.setChecked(isChecked);
      ConsultancyTabFragment.checkBox8.setChecked(isChecked);
      
    }
    else if (i == ViewIds.checkBox2)
    {
      WarrantHistoryLoader.columns[4].setEnabled(isChecked);
    }
    else if (i == ViewIds.checkBox3)
    {
      WarrantHistoryLoader.columns[5].setEnabled(isChecked);
    }
    else if (i == ViewIds.checkBox4)
    {
      WarrantHistoryLoader.columns[6].setEnabled(isChecked);
    }
    else if (i == ViewIds.checkBox5)
    {
      WarrantHistoryLoader.columns[0].setEnabled(isChecked);
    }
    else if (i == ViewIds.checkBox6)
    {
      WarrantHistoryLoader.columns[1].setEnabled(isChecked);
    }
    else if (i == ViewIds.checkBox7)
    {
      WarrantHistoryLoader.columns[2].setEnabled(isChecked);
    }
    else if (i == ViewIds.checkBox8)
    {
      WarrantHistoryLoader.columns[3].setEnabled(isChecked);
    }
    // Reached after every branch, and also for an id matching none of them.
    if (owner.warrantFlushChartFragment != null) {
      ((WarrntChartFragment) owner.warrantFlushChartFragment).enableZoomMode();
    }
  }
}
