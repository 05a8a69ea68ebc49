/*
 * Copies the owning activity's four edited period values (daily, weekly, monthly, minute) into the
 * indicator open in the TA settings view, then notifies that view's shared adapter so the list
 * redraws them.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.technicalanalysis.TaSettingsView;

class ConfirmTabSettingsListener
  implements DialogInterface.OnClickListener
{
  final FragmentTabActivity owner;

  ConfirmTabSettingsListener(FragmentTabActivity t)
  {
    owner = t;
  }
  
  @Override
  public void onClick(DialogInterface v, int which)
  {
    TaSettingsView.currentIndicator.setDailyValue(owner.dailyEdit);
    TaSettingsView.currentIndicator.setWeeklyValue(owner.weeklyEdit);
    TaSettingsView.currentIndicator.setMonthlyValue(owner.monthlyEdit);
    TaSettingsView.currentIndicator.setMinuteValue(owner.minutelyEdit);
    TaSettingsView.adapter.notifyDataSetChanged();
  }
}
