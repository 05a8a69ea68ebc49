/*
 * Handler for the other-news screen. It builds the list adapter when the feed loader sends message
 * code 1 and ignores any other code.
 */
package com.quadetec.android.quadetec.ui.news;

import android.os.Handler;
import android.os.Message;

class OtherNewsTitlesHandler extends Handler {
    final OtherNewsTitles activity;
    
    OtherNewsTitlesHandler(OtherNewsTitles othernewstitles) {
        super();
        activity = othernewstitles;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.setupAdapter();
                break;
        }
    }
}
