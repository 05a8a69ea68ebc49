/*
 * Closes its guide view by calling dismiss, whichever view was clicked.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final GuideView guideView;
    
    GuideClickListener(GuideView guideView) {
        this.guideView = guideView;
    }
    
    @Override
    public void onClick(View view) {
        this.guideView.dismiss();
    }
}
