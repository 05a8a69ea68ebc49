/*
 * Handles a pick in the compare-choice dialog: it closes the dialog, stores the picked position as
 * the table view's compare mode, and refills the compare column from the matching key of each row
 * map.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.content.DialogInterface;

class CompareChoiceListener implements DialogInterface.OnClickListener {
    final IndexTableView tableView;

    CompareChoiceListener(IndexTableView tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.tableView.compareMode = which;
        // Position 0 shows the change against the next row and 1 the change against the row a year
        // earlier; any other position only stores the mode.
        switch (which) {
            case 0: {
                this.tableView.fillColumn(this.tableView.dataList, "lastTimeCompare", this.tableView.compareViews);
                return;
            }
            case 1: {
                this.tableView.fillColumn(this.tableView.dataList, "lastYearCompare", this.tableView.compareViews);
                return;
            }
        }
    }
}
