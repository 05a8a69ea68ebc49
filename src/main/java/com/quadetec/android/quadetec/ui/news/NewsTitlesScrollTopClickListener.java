/*
 * Click listener that scrolls the news titles list back to its first row with setSelection(0).
 */
package com.quadetec.android.quadetec.ui.news;

import android.view.View;

class NewsTitlesScrollTopClickListener extends Object implements View.OnClickListener {
    final NewsTitles activity;
    
    NewsTitlesScrollTopClickListener(NewsTitles newstitles) {
        super();
        activity = newstitles;
    }
    
    @Override
    public void onClick(View v) {
        activity.listView.setSelection(0);
    }
}
