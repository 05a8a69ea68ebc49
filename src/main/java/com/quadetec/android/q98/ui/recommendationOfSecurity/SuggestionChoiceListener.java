/*
 * Handles a pick in the suggestion dialog. It dismisses the dialog, stores the tapped index as
 * suggestionIndex, and relabels the suggestion button with the option at the list's checked
 * position. The next search sends that suggestion.
 */
package com.quadetec.android.q98.ui.recommendationOfSecurity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class SuggestionChoiceListener implements android.content.DialogInterface.OnClickListener
{
    final ActivityRecommendationOfSecurity activity;

    SuggestionChoiceListener(ActivityRecommendationOfSecurity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.suggestionIndex = i;
        activity.suggestionButton.setText(activity.suggestionOptions[((AlertDialog) dialoginterface)
                .getListView().getCheckedItemPosition()]);
    }
}
