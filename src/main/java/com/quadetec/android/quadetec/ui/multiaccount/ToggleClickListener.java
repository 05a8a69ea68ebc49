/*
 * Re-enables the guided walkthrough when the setup toggle is clicked: it sets the showWalkThrough
 * preference and marks every GuideView.guideShown entry false.
 */
package com.quadetec.android.quadetec.ui.multiaccount;

import android.view.View;

import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.util.GuideView;
import com.quadetec.android.resources.ResourceIds2;

class ToggleClickListener implements View.OnClickListener {
    final MultiAccountSetupActivity activity;

    ToggleClickListener(MultiAccountSetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.getInstance(activity.activity).setShowWalkThrough(true);
        for (int index = 0; index < GuideView.guideShown.length; index++)
            GuideView.guideShown[index] = false;
        // ToggleButton flips its own state before this runs, so forcing it checked leaves it on
        // after any click. The text is reset afterwards because setChecked replaces it.
        activity.toggleButton.setChecked(true);
        activity.toggleButton.setText(activity.getResources().getString(ResourceIds2.setup_toggle));
    }
}
