/*
 * Click handler that opens the host activity's rename dialog whichever view was clicked.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

final DiyTrendActivity host;

ActionClickListener(DiyTrendActivity diytrend) {
    host = diytrend;
}

@Override
public void onClick(View v) {
    host.showRenameDialog();
}
}
