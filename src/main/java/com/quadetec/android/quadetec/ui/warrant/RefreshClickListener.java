/*
 * Opens the situational fragment's settings dialog through showSettingDialog when its view is
 * clicked.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final WarrantSituationalFragment fragment;

    RefreshClickListener(WarrantSituationalFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(View v) {
        fragment.showSettingDialog();
    }
}
