/*
 * Stores a guide's walkthrough preference whenever its checkbox changes.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.CompoundButton;

import com.quadetec.android.quadetec.data.format.AppPreferences;

class GuideCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GuideView guideView;
    
    GuideCheckListener(GuideView guideView) {
        this.guideView = guideView;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // getType must be a valid GuideTarget ordinal. A checked box stores false and an unchecked
        // box stores true under that target's name.
        final GuideTarget currentType = GuideTarget.values()[this.guideView.guide.getType()];
        AppPreferences.getInstance(this.guideView.context)
                .setWalkThroughShown(currentType.name(), !checked);
    }
}
