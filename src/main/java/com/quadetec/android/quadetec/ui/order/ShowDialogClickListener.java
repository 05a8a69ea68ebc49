/*
 * Sets the static selectedAction to 0, which BackupRestoreClickListener treats as a restore
 * because it is not 3, then shows dialog 1.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final Q98OrderCAMgtActivity activity;

    ShowDialogClickListener(Q98OrderCAMgtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Q98OrderCAMgtActivity.selectedAction = 0;
        activity.showDialog(1);
    }
}
