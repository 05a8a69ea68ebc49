/*
 * Handles the back button on the news titles screen. It recolours the button as feedback, finishes
 * the current screen and starts MainNewsActivity.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.quadetec.android.resources.ColorIds;

class NewsTitlesBackClickListener extends Object implements View.OnClickListener {
    final NewsTitles activity;
    
    NewsTitlesBackClickListener(NewsTitles newstitles) {
        super();
        activity = newstitles;
    }
    
    @Override
    public void onClick(View v) {
        activity.backButton.setBackgroundColor(ColorIds.gray);
        activity.backButton.setTextColor(Color.WHITE);
        Intent intent = new Intent();
        intent.setClass(activity, MainNewsActivity.class);
        // The titles screen is finished before the main news screen starts, so it does not stay on
        // the back stack.
        activity.finish();
        activity.startActivity(intent);
    }
}
