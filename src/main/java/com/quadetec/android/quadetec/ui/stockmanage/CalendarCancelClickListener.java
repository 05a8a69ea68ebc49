/*
 * Clears the isRefreshing flag on the page reached through the CalendarDialogClickListener that
 * built it, so the next OK press in CalendarOkClickListener takes its today's-date branch until
 * the flag is set again.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class CalendarCancelClickListener implements DialogInterface.OnClickListener {
    final CalendarDialogClickListener parent;

    /**
     * @param listener Calendar
     */
    CalendarCancelClickListener(CalendarDialogClickListener listener) {
        parent = listener;
    }

    /**
     * reset flag isRefreshing
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.page.isRefreshing = false;
    }
}
