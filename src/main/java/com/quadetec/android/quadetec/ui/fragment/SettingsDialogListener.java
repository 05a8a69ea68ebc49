/*
 * When the dialog's button is pressed, copies four period values from the activity's edit texts
 * into the current indicator, then tells the settings list adapter to redraw.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.technicalanalysis.TaSettingsView;

class SettingsDialogListener implements android.content.DialogInterface.OnClickListener
{

    SettingsDialogListener(ConsultancyTabActivity consultancytabactivity)
    {
        settingsDialog = consultancytabactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Daily, weekly, monthly and minute values are written in that order before the single
        // adapter notification, so the list redraws once with all four.
        TaSettingsView.currentIndicator.setDailyValue(settingsDialog.dailyEditText);
        TaSettingsView.currentIndicator.setWeeklyValue(settingsDialog.weeklyEditText);
        TaSettingsView.currentIndicator.setMonthlyValue(settingsDialog.monthlyEditText);
        TaSettingsView.currentIndicator.setMinuteValue(settingsDialog.minutelyEditText);
        TaSettingsView.adapter.notifyDataSetChanged();
    }

    final ConsultancyTabActivity settingsDialog;
}
