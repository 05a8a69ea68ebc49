/*
 * Handles the back button on the other-news titles screen. It recolours the button as feedback,
 * finishes this screen and starts MainNewsActivity.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.quadetec.android.resources.ColorIds;

class OtherNewsBackClickListener extends Object implements View.OnClickListener {
    final OtherNewsTitles activity;
    
    OtherNewsBackClickListener(OtherNewsTitles othernewstitles) {
        super();
        activity = othernewstitles;
    }
    
    @Override
    public void onClick(View v) {
        activity.backButton.setBackgroundColor(ColorIds.gray);
        activity.backButton.setTextColor(Color.WHITE);
        Intent intent = new Intent();
        intent.setClass(activity, MainNewsActivity.class);
        // Finishing before starting the main screen keeps this screen off the back stack.
        activity.finish();
        activity.startActivity(intent);
    }
}
