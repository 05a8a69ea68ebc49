/*
 * Handles a pick in the date dialog. It dismisses the dialog, stores the tapped index as
 * dateIndex, and relabels the date button with the option at the list's checked position. The next
 * search turns that index into a date code.
 */
package com.quadetec.android.q98.ui.recommendationOfSecurity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DateChoiceListener implements android.content.DialogInterface.OnClickListener
{
    final ActivityRecommendationOfSecurity activity;

    DateChoiceListener(ActivityRecommendationOfSecurity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.dateIndex = i;
        activity.dateButton.setText(activity.dateOptions[((AlertDialog) dialoginterface)
                .getListView().getCheckedItemPosition()]);
    }
}
