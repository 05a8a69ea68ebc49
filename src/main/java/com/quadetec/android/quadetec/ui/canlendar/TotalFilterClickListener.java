/*
 * Dialog button listener that turns the date filter flag off, sets filterMode from the total
 * radio, updates the select button text and re-sets the list adapter.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds2;

class TotalFilterClickListener implements DialogInterface.OnClickListener {
    final RegularCanlendarActivity activity;

    TotalFilterClickListener(RegularCanlendarActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dateFilterEnabled = false;
        if (activity.totalRadio.isChecked()) {
            activity.filterMode = 0;
        } else {
            activity.filterMode = 1;
        }
        if (activity.selectedDate.equals("")) {
            // An empty selectedDate shows the all-data label; otherwise the button shows the
            // padded date, as onCreate does.
            activity.selectButton.setText(ResourceIds2.total_data);
        } else {
            activity.selectButton.setText(activity.selectedDate);
        }
        activity.listView.setAdapter(activity.adapter);
    }
}
