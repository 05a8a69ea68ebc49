/*
 * Handles a pick in the institute dialog. It dismisses the dialog, stores the tapped index as
 * instituteIndex, and relabels the institute button with the option at the list's checked
 * position. The next search sends that institute name.
 */
package com.quadetec.android.q98.ui.recommendationOfSecurity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class InstituteChoiceListener implements android.content.DialogInterface.OnClickListener
{
    final ActivityRecommendationOfSecurity activity;

    InstituteChoiceListener(ActivityRecommendationOfSecurity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.instituteIndex = i;
        activity.instituteButton.setText(activity.instituteOptions[((AlertDialog) dialoginterface)
                .getListView().getCheckedItemPosition()]);
    }
}
