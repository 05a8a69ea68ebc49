package com.quadetec.android.quadetec.ui.news;

import android.view.View;

/**
 * Click listener that jumps the other-news titles list back to its first row with setSelection(0).
 */
class OtherNewsScrollTopClickListener extends Object implements View.OnClickListener {
    final OtherNewsTitles activity;
    
    OtherNewsScrollTopClickListener(OtherNewsTitles othernewstitles) {
        super();
        activity = othernewstitles;
    }
    
    @Override
    public void onClick(View v) {
        activity.listView.setSelection(0);
    }
}
