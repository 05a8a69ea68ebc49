/*
 * Click handler that finishes the host DiyTrendActivity whatever view was clicked.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

final DiyTrendActivity host;

FinishClickListener(DiyTrendActivity diytrend) {
    host = diytrend;
}

@Override
public void onClick(View v) {
    host.finish();
}
}
