/*
 * Dialog button listener that turns the date filter flag on, copies the select button's current
 * text into selectedLabel, and re-sets the list adapter so the list view rebuilds its rows.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import android.content.DialogInterface;

class DateFilterClickListener implements DialogInterface.OnClickListener {
    final RegularCanlendarActivity activity;

    DateFilterClickListener(RegularCanlendarActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dateFilterEnabled = true;
        activity.selectedLabel = activity.selectButton.getText().toString();
        activity.listView.setAdapter(activity.adapter);
    }
}
