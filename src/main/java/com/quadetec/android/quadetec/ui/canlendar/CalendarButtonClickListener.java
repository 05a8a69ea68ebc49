/*
 * Click listener for the calendar screen's select button that opens the filter dialog, which
 * RegularCanlendarActivity.onCreateDialog builds for id 8000.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class CalendarButtonClickListener implements View.OnClickListener {
    final RegularCanlendarActivity activity;

    CalendarButtonClickListener(RegularCanlendarActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored; only the select button's id opens the dialog.
        if (v.getId() == ViewIds.btnSelect) {
                // 8000 is the id of the filter dialog
                activity.showDialog(8000);
        }
    }
}
